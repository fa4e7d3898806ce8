/*
 * Tests the 养鸡专区 tab, reached through the main fragment's tab layout, whose article list comes
 * from the yj/list endpoint. openYangJi taps the tab and waits until the list holds as many items
 * as server.data.yj. The tests then check numbering, dates and hidden rows, open an article's full
 * text, and change the server's list, status and maintenance fields to drive the refresh,
 * load-more, empty and error paths.
 */
package com.game.gamehub

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.activity.FullTextActivity
import com.game.gamehub.fragment.FatherNewMainFragment
import com.game.gamehub.fragment.YangJiFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zhengsr.tablib.view.flow.TabVpFlowLayout
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class YangJiTest {
    private lateinit var server: stubserver.StubServer

    @Before
    fun setUp() {
        server = StandIn.prepare()
    }

    /** Opens the 养鸡专区 tab and waits for its list. */
    private fun openYangJi(): View {
        val activity = launchMain()
        activity.fragments().first { it is FatherNewMainFragment }.requireView()
            .findViewById<TabVpFlowLayout>(R.id.tab_flow_layout).getChildAt(1).performClick()
        // The fragment is created lazily when the tab is tapped, so the test waits for it to have
        // a view.
        waitUntil { activity.fragments().any { it is YangJiFragment && it.view != null } }
        val page = activity.fragments().first { it is YangJiFragment }.requireView()
        waitUntil { page.findViewById<RecyclerView>(R.id.rv_yangji).adapter!!.itemCount == server.data.yj.size }
        return page
    }

    /**
     * LocalDate.toString gives yyyy-MM-dd; substring(5) keeps the month and day, which is the form
     * the list shows.
     */
    private fun day(daysAgo: Long) = LocalDate.now().minusDays(daysAgo).toString().substring(5)

    @Test
    fun articlesCountDownWithTheirDateAndOpenTheirFullText() {
        val list = openYangJi().findViewById<RecyclerView>(R.id.rv_yangji)
        waitUntil { list.childCount == 4 }
        // Each title is prefixed with its id. The third row is laid out but GONE, so it adds no
        // text; only articles 4, 3 and 1 show, dated 0, 1 and 3 days ago.
        assertEquals(listOf("4 . 本周活动公告", day(0), "3 . 鸡舍升级攻略", day(1), "1 . 养鸡入门指南", day(3)), texts(list))
        assertEquals(View.GONE, list.getChildAt(2).visibility)

        list.getChildAt(1).performClick()
        val intent = started()
        // The started intent carries the article to FullTextActivity, which loads and shows its
        // title and body.
        val full = Robolectric.buildActivity(FullTextActivity::class.java, intent).setup().get()
        waitUntil { full.findViewById<TextView>(R.id.tv_title).text == "鸡舍升级攻略" }
        assertEquals("升级鸡舍可以提高产蛋。", full.findViewById<TextView>(R.id.tv_full).text.toString().trim())
        full.findViewById<ImageView>(R.id.iv_finish).performClick()
        assertTrue(full.isFinishing)
    }

    @Test
    fun refreshAndLoadMoreEndTheirSpinnerAndEmptyOrFailedAnswersToast() {
        val page = openYangJi()
        val pull = page.findViewById<SmartRefreshLayout>(R.id.refresh_yangji)
        val list = page.findViewById<RecyclerView>(R.id.rv_yangji)
        // Removing article 4 makes the next refresh show three rows.
        server.data.yj.removeIf { it.yjId == 4 }
        pull.autoRefresh()
        waitUntil { list.adapter!!.itemCount == 3 && pull.state == RefreshState.None }
        assertEquals(listOf("3 . 鸡舍升级攻略", day(1), "1 . 养鸡入门指南", day(3)), texts(list))
        // Setting yjType on article 2 makes it show in the list after the next refresh.
        server.data.yj.first { it.yjId == 2 }.yjType = true
        pull.autoRefresh()
        waitUntil { pull.state == RefreshState.None && texts(list).size == 6 }
        assertEquals(listOf("3 . 鸡舍升级攻略", day(1), "2 . 内部草稿", day(2), "1 . 养鸡入门指南", day(3)), texts(list))
        pull.autoLoadMore()
        // Load-more asks for page 2; with no further articles the list stays at three items.
        waitUntil { server.bodies["yj/list"]!!.contains("\"pageNum\":2") && pull.state == RefreshState.None }
        assertEquals(3, list.adapter!!.itemCount)

        server.data.yj.clear()
        pull.autoRefresh()
        // An empty answer shows 养机暂无数据, and after that autoLoadMore returns false.
        waitUntil { ShadowToast.getTextOfLatestToast() == "养机暂无数据" && pull.state == RefreshState.None }
        assertFalse(pull.autoLoadMore())

        server.maintenance = "服务器维护中"
        pull.autoRefresh()
        waitUntil { ShadowToast.getTextOfLatestToast() == "服务器维护中" && pull.state == RefreshState.None }
        server.status = 500
        pull.autoRefresh()
        // A 500 answer still ends the refresh spinner.
        waitUntil { pull.state == RefreshState.None }
    }
}
