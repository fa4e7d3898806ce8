package com.game.gamehub

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.game.gamehub.activity.SearchActivity
import com.game.gamehub.dialog.GameDownLoadDialog
import com.game.gamehub.fragment.FatherNewMainFragment
import com.game.gamehub.fragment.GameListFragment
import com.game.gamehub.fragment.NewMainFragment
import com.game.gamehub.fragment.YangJiFragment
import com.game.gamehub.utlis.Utils
import com.game.gamehub.view.EveryDayStarView
import com.game.gamehub.view.LatestHotView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zhengsr.tablib.view.flow.TabVpFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DiscoverTest {
    private lateinit var server: stubserver.StubServer

    @Before
    fun setUp() {
        server = StandIn.prepare()
    }

    @Test
    fun tabsSwitchThePagerAndEverySearchBarOpensSearch() {
        val activity = launchMain()
        val father = activity.fragments().first { it is FatherNewMainFragment }.requireView()
        val tabs = father.findViewById<TabVpFlowLayout>(R.id.tab_flow_layout)
        val pager = father.findViewById<ViewPager2>(R.id.new_main_vp2)
        assertEquals(listOf("发现", "养鸡专区"), texts(tabs))
        tabs.getChildAt(1).performClick()
        waitUntil { pager.currentItem == 1 }
        tabs.getChildAt(0).performClick()
        waitUntil { pager.currentItem == 0 }
        pager.currentItem = 1
        waitUntil { activity.fragments().any { it is YangJiFragment && it.view != null } }
        assertEquals(activity.resources.getColor(R.color.bottom_blue), (tabs.getChildAt(1) as TextView).currentTextColor)

        for (page in listOf(FatherNewMainFragment::class, YangJiFragment::class, GameListFragment::class)) {
            val view = activity.fragments().first { page.isInstance(it) }.requireView()
            view.findViewById<LinearLayout>(R.id.search_bar).performClick()
            assertEquals(SearchActivity::class.java.name, started().component!!.className)
        }
    }

    @Test
    fun everyDayStarShowsAStarGameAndPlaysOrOpensIt() {
        server.data.games.forEach { it.star = it.id == 15 }
        val star = launchMain().window.decorView.find<EveryDayStarView>()
        waitUntil { star.findViewById<TextView>(R.id.game_name).text == "消消乐大师" }
        assertEquals("9M", star.findViewById<TextView>(R.id.tv_apk_size).text.toString())
        assertTrue(star.findViewById<TextView>(R.id.tv_time).text.startsWith(Utils.dayTime() + " 10:"))
        assertEquals(listOf("休闲", "单机"), texts(star.findViewById<RecyclerView>(R.id.new_game_rv)))
        assertTrue(star.findViewById<TextView>(R.id.tv_star).text.matches(Regex("8\\.[1-9]")))
        val button = star.findViewById<Button>(R.id.btn_download)
        assertEquals("立即玩", button.text.toString())
        button.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is GameDownLoadDialog)

        installGame("com.example.puzzle", "消消乐大师")
        star.findViewById<TextView>(R.id.tv_next).performClick()
        assertEquals("打开", button.text.toString())
        button.performClick()
        assertEquals("com.example.puzzle", started().component!!.packageName)

        server.data.games.forEach { it.star = false }
        star.setRefresh()
        waitUntil {
            star.findViewById<ImageView>(R.id.re_fresh).performClick()
            ShadowToast.getTextOfLatestToast() == "没有今日星游"
        }
        star.findViewById<TextView>(R.id.tv_next).performClick()
        assertEquals("消消乐大师", star.findViewById<TextView>(R.id.game_name).text.toString())
    }

    @Test
    fun hotAndLatestListsLoadPageByPageAndPullToRefreshReloadsAllThree() {
        val activity = launchMain()
        val main = activity.fragments().first { it is NewMainFragment } as NewMainFragment
        val hot = main.requireView().find<LatestHotView>().findViewById<RecyclerView>(R.id.latest_hot_rv)
        val hotTitles = server.data.games.filter { it.hot }.map { it.title }
        waitUntil { hot.adapter!!.itemCount == hotTitles.size }
        assertEquals(hotTitles.take(hot.childCount).flatMap { listOf(it, "立即玩") }, texts(hot))

        val latest = main.latestPublishView
        val published = latest.getRV().adapter!!
        waitUntil { published.itemCount == 20 }
        val more = latest.findViewById<SmartRefreshLayout>(R.id.refrash_new)
        more.setEnableLoadMore(true)
        server.status = 500
        more.autoLoadMore()
        waitUntil { more.state == RefreshState.None }
        server.status = 200
        more.autoLoadMore()
        waitUntil { published.itemCount == server.data.games.size }

        server.data.games.forEach { it.hot = it.id == 27; it.star = it.id == 27 }
        val pull = main.requireView().findViewById<SmartRefreshLayout>(R.id.new_main_srl)
        pull.autoRefresh()
        waitUntil { published.itemCount == 20 && hot.adapter!!.itemCount == 1 && pull.state == RefreshState.None }
        waitUntil { activity.window.decorView.find<EveryDayStarView>().findViewById<TextView>(R.id.game_name).text == "深海传说" }
    }

    @Test
    fun apkSizeDropsTheFractionAndHidesForZero() {
        val app = RuntimeEnvironment.getApplication()
        val size = TextView(app)
        val divider = View(app)
        Utils.getApkSize("12.7", size, divider)
        assertEquals("12M", size.text.toString())
        assertEquals(View.VISIBLE, divider.visibility)
        Utils.getApkSize("0.0", size, divider)
        assertEquals(View.GONE, size.visibility)
        assertEquals(View.GONE, divider.visibility)
    }
}
