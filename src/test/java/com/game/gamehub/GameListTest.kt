/*
 * Drives the game-list page of MainActivity under Robolectric against a freshly started
 * StubServer, and also checks the adapters and utilities behind that page directly. setUp restarts
 * the server before every test. Most tests then launch the activity and use waitUntil until the
 * server's answers fill the left category column and the right-hand sections, then assert on views
 * found by id. The private helpers gamePage, section and badge find the fragment's root view, a
 * right-hand GameItemView by its heading, and a left row's update-count text. Several checks read
 * the saved click data through Utils.getSPDataList, so the order of clicks and waits matters.
 */
package com.game.gamehub

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.activity.MainActivity
import com.game.gamehub.adapter.GameLeftItemAdapter
import com.game.gamehub.adapter.GameRightItemItemAdapter
import com.game.gamehub.bean.AppInfo
import com.game.gamehub.bean.ItemIsClick
import com.game.gamehub.dialog.GameDownLoadDialog
import com.game.gamehub.fragment.GameListFragment
import com.game.gamehub.gsonbean.RightGameData
import com.game.gamehub.gsonbean.RightGameList
import com.game.gamehub.utlis.APPInfoUtil
import com.game.gamehub.utlis.DateUtil
import com.game.gamehub.utlis.SharedPreferenceUtil
import com.game.gamehub.utlis.Utils
import com.game.gamehub.view.GameItemView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class GameListTest {
    /**
     * Set again before every test; tests change its data, status and maintenance fields to choose
     * the next answers, and read its bodies map to see what the app sent.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Restarts the server from its data file, so changes one test makes to server.data do not
        // carry over into the next test.
        server = StandIn.prepare()
    }

    /**
     * Searches the activity's fragments and their child fragments. first throws
     * NoSuchElementException if no GameListFragment is attached, and requireView fails if that
     * fragment has no view yet.
     */
    private fun gamePage(activity: MainActivity) =
        activity.fragments().first { it is GameListFragment }.requireView()

    /**
     * Only GameItemViews that the RecyclerView has laid out can be found here, so callers wait
     * until the heading is on screen before calling this. first fails if no section has that name.
     */
    private fun section(page: View, name: String) = page.findViewById<RecyclerView>(R.id.rv_right)
        .findAll(GameItemView::class.java).first { it.findViewById<TextView>(R.id.tv_item_name).text == name }

    /**
     * index counts from the first child laid out in rv_left, so it matches the category position
     * only while every row is on screen.
     */
    private fun badge(page: View, index: Int) =
        page.findViewById<RecyclerView>(R.id.rv_left).getChildAt(index).findViewById<TextView>(R.id.tv_update_number)

    @Test
    fun categoriesFillBothColumnsPageByPageAndFollowEachOther() {
        val page = gamePage(launchMain())
        val left = page.findViewById<RecyclerView>(R.id.rv_left)
        // The server holds four categories, so four rows appear; waiting on childCount makes the
        // getChildAt calls below safe.
        waitUntil { left.childCount == 4 }
        // The first category request asks for page 1 with a page size of 10, which is why each
        // section below starts with ten rows.
        assertEquals("{\"body\":{\"pageNum\":1,\"pageSize\":10}}", server.bodies["article/index"])
        assertEquals(listOf("角色扮演", "休闲益智", "动作冒险", "策略"),
            (0 until 4).map { left.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() })
        // On start the first category is selected, and its name heads the right column.
        assertEquals("角色扮演", page.findViewById<TextView>(R.id.tv_mian_type).text.toString())

        val role = section(page, "角色扮演")
        val games = role.findViewById<RecyclerView>(R.id.rv_game_item)
        assertEquals(10, games.adapter!!.itemCount)
        val first = games.getChildAt(0)
        // texts collects the visible TextViews in order: name, update time, type and network tag.
        // The time uses today's date from Utils.dayTime, so this game counts as updated today.
        assertEquals(listOf("勇者传说", "更新时间：${Utils.dayTime()} 10:03:00", "角色扮演", "联网"), texts(first))
        assertEquals(View.VISIBLE, first.findViewById<ImageView>(R.id.is_today_image).visibility)
        // The today icon follows the update date: the first row has it and the third row does not.
        assertEquals(View.GONE, games.getChildAt(2).findViewById<ImageView>(R.id.is_today_image).visibility)
        val more = role.findViewById<Button>(R.id.btn_more)
        val inserted = mutableListOf<String>()
        // Records each inserted range, so the test can show that the more button appends rows
        // rather than replacing the list.
        games.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += "$positionStart+$itemCount" }
        })
        more.performClick()
        waitUntil { games.adapter!!.itemCount == 12 }
        // There is one insertion of two rows at position 10. The second page returned only two
        // games, so itemCount goes from 10 to 12.
        assertEquals(listOf("10+2"), inserted)
        // After a page with fewer than ten games, the more button is hidden.
        assertEquals(View.GONE, more.visibility)

        // The second category starts with a badge showing one new game.
        assertEquals("1", badge(page, 1).text.toString())
        left.getChildAt(1).findViewById<TextView>(R.id.tv_name).performClick()
        // Tapping the category hides its badge and saves the shown count as oldPopNumber, so the
        // same games are not counted again.
        waitUntil { badge(page, 1).visibility == View.GONE && Utils.getSPDataList()[1].oldPopNumber == 1 }
        assertEquals("休闲益智", page.findViewById<TextView>(R.id.tv_mian_type).text.toString())

        // view_left marks the selected row in the left column.
        assertEquals(View.VISIBLE, left.getChildAt(1).findViewById<View>(R.id.view_left).visibility)

        left.getChildAt(3).findViewById<TextView>(R.id.tv_name).performClick()
        // Waits until the 策略 heading is laid out in rv_right before section looks it up.
        waitUntil { texts(page.findViewById(R.id.rv_right)).contains("策略") }
        val empty = section(page, "策略").findViewById<Button>(R.id.btn_more)
        // The fourth category has no games, so its button reads 暂无数据 and is disabled.
        assertEquals("暂无数据", empty.text.toString())
        assertFalse(empty.isEnabled)
    }

    @Test
    fun badgesKeepTheirStateAcrossRestartsAndFollowNewCategories() {
        // The first launch saves click data for the four starting categories.
        launchMain()
        // Before the second launch, game 16 becomes updated today and a fifth category is added on
        // the server.
        server.data.games.first { it.id == 16 }.daysAgo = 0
        server.data.categories.add(StubServer.Category(7, "模拟经营"))
        val page = gamePage(launchMain())
        waitUntil { page.findViewById<RecyclerView>(R.id.rv_left).childCount == 5 }
        // With game 16 now counted as new, the second row's badge reads two, and the saved
        // showPopNUmber holds the same count.
        assertEquals("2", badge(page, 1).text.toString())
        // The new category is added at the end of the saved list, after the four categories from
        // the first launch.
        assertEquals(listOf("角色扮演", "休闲益智", "动作冒险", "策略", "模拟经营"), Utils.getSPDataList().map { it.typeName })
        assertEquals(2, Utils.getSPDataList()[1].showPopNUmber)
    }

    @Test
    fun refreshQqShopAndGameButtonsDoWhatTheySay() {
        // Installs a package whose label matches a game name, so that game's download icon later
        // starts the app.
        installGame("com.example.puzzle", "消消乐大师")
        val page = gamePage(launchMain())
        waitUntil { page.findViewById<RecyclerView>(R.id.rv_left).childCount == 4 }
        val refresh = page.findViewById<ImageView>(R.id.iv_refresh)
        fun more(name: String) = section(page, name).findViewById<Button>(R.id.btn_more)
        fun count(name: String) = section(page, name).findViewById<RecyclerView>(R.id.rv_game_item).adapter!!.itemCount
        more("角色扮演").performClick()
        waitUntil { count("角色扮演") == 12 }
        // Sleeps past the 1.5-second refresh limit checked by DateUtil.doubleClick; a tap inside
        // that window is refused.
        Thread.sleep(1600)
        refresh.performClick()
        // A successful refresh reloads page one, which drops the two extra rows from 12 back to
        // 10, and keeps the selected category.
        waitUntil { ShadowToast.getTextOfLatestToast() == "数据刷新成功" && count("角色扮演") == 10 }
        assertEquals("角色扮演", page.findViewById<TextView>(R.id.tv_mian_type).text.toString())
        more("角色扮演").performClick()
        waitUntil { count("角色扮演") == 12 }
        refresh.performClick()
        // This tap comes less than 1.5 seconds after the last refresh, so the refusal toast
        // appears at once with no wait.
        assertEquals("刷新太频繁啦", ShadowToast.getTextOfLatestToast())

        val pull = page.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        pull.autoRefresh()
        // Pull-to-refresh must end its spinner, which brings the layout back to RefreshState.None.
        waitUntil { pull.state == RefreshState.None }

        page.findViewById<ImageView>(R.id.iv_qq).performClick()
        // The iv_qq tap starts an intent whose data URI ends with the URL-encoded k parameter.
        assertTrue(started().data.toString().endsWith("k%3DQQGROUPKEY2026"))
        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // so the second tap shows the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        page.findViewById<ImageView>(R.id.iv_qq).performClick()
        assertEquals("未安装手Q或安装的版本不支持...", ShadowToast.getTextOfLatestToast())
        // Restores the default, so later starts are recorded without needing to resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)

        page.findViewById<ImageView>(R.id.iv_index).performClick()
        // iv_index opens the shop address with ACTION_VIEW.
        started().run { assertEquals(Intent.ACTION_VIEW, action); assertEquals("http://shop.example/", dataString) }

        val games = section(page, "角色扮演").findViewById<RecyclerView>(R.id.rv_game_item)
        games.getChildAt(0).findViewById<ImageView>(R.id.img_download).performClick()
        // For a game that is not installed, the download icon opens a dialog named after the game.
        assertEquals("勇者传说", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_game_name).text.toString())
        page.findViewById<RecyclerView>(R.id.rv_left).getChildAt(1).findViewById<TextView>(R.id.tv_name).performClick()
        waitUntil { texts(page.findViewById(R.id.rv_right)).contains("消消乐大师") }
        // For the game installed above, the same icon starts its launcher activity instead of
        // opening a dialog.
        section(page, "休闲益智").findViewById<RecyclerView>(R.id.rv_game_item).getChildAt(0)
            .findViewById<ImageView>(R.id.img_download).performClick()
        assertEquals("com.example.puzzle", started().component!!.packageName)

        Thread.sleep(1600)
        refresh.performClick()
        // After the time limit has passed, a refresh while the second category is selected shows
        // 刷新成功, not the 数据刷新成功 seen on the first category.
        waitUntil { ShadowToast.getTextOfLatestToast() == "刷新成功" }
    }

    @Test
    fun badgeArithmeticOfTheLeftColumn() {
        // Seeds the saved data with three categories, each of which has already seen three games.
        Utils.setSPDataList(List(3) { ItemIsClick(oldPopNumber = 3, typeID = it) })
        // setData compares each server updateCount with the saved oldPopNumber and writes the
        // result back to preferences.
        GameLeftItemAdapter().setData(listOf(5, 1, 3).map { RightGameList.Data(updateCount = it) })
        val saved = Utils.getSPDataList()
        // Worked case, old count 3 in each: 5 shows 5−3=2 and keeps old at 3; 1 shows 0, lowers
        // old to 1 and sets isNotShow; 3 shows 0 and keeps old at 3 with isNotShow false.
        assertEquals(listOf(2, 0, 0), saved.map { it.showPopNUmber })
        assertEquals(listOf(3, 1, 3), saved.map { it.oldPopNumber })
        assertEquals(listOf(false, true, false), saved.map { it.isNotShow })
    }

    @Test
    fun aSectionThatWasEmptyOffersMoreOnceItHasGames() {
        // No apps are installed, so no game in the section is marked as installed.
        APPInfoUtil.instance.setAppInfo(listOf())
        val section = GameItemView(RuntimeEnvironment.getApplication())
        // The empty list first disables the button; the second call, with ten games, must enable
        // it again.
        section.setData(listOf(), "策略", 6)
        section.setData(List(10) { RightGameList.GameEntity(id = it) }, "策略", 6)
        val more = section.findViewById<Button>(R.id.btn_more)
        assertTrue(more.isEnabled)
        assertEquals("更多", more.text.toString())
    }

    @Test
    fun refreshTapsCloserThanOneAndAHalfSecondsAreRefused() {
        // Sleeps so that no earlier call to doubleClick can leave its window open at the start.
        Thread.sleep(1600)
        assertTrue(DateUtil.doubleClick())
        // The first call after the sleep is accepted; an immediate second call is refused.
        assertFalse(DateUtil.doubleClick())
        Thread.sleep(1600)
        assertTrue(DateUtil.doubleClick())
    }

    @Test
    fun installedGamesMatchByNameAndByPackageWhenGiven() {
        // One installed app: 甲 with package com.a.
        APPInfoUtil.instance.setAppInfo(listOf(AppInfo("甲", "com.a")))
        val rows = mutableListOf(RightGameData(gameName = "甲"), RightGameData(gameName = "甲", packageName = "com.b"),
            RightGameData(gameName = "乙", packageName = "com.a"), RightGameData(gameName = "甲", packageName = "com.a"))
        // Row by row: name alone matches and gets com.a filled in; 甲/com.b fails on the package;
        // 乙/com.a fails on the name; 甲/com.a matches on both.
        GameRightItemItemAdapter().isInstall(rows)
        assertEquals(listOf(true, false, false, true), rows.map { it.isInstall })
        assertEquals("com.a", rows[0].packageName)
    }

    @Test
    fun preferencesAnswerAMessageForMissingKeysAndUnknownTypes() {
        val prefs = SharedPreferenceUtil.instance
        assertEquals(listOf<ItemIsClick>(), Utils.getSPDataList())
        // For a missing key, getData returns a fixed message string, not the default passed in.
        assertEquals("nonexistence this key , please check this key", prefs.getData("missing", 0))
        prefs.setData("count", 3)
        assertEquals(3, prefs.getData("count", 0))
        // A Double default is not a handled type, so the answer is "is null" even though the key
        // exists.
        assertEquals("is null", prefs.getData("count", 0.0))
    }
}
