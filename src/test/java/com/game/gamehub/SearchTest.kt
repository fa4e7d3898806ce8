/*
 * Covers search from the main page's search bar through SearchActivity, and checks SearchLayout on
 * its own. The first test types queries, pages results with load-more and pull-to-refresh, changes
 * the server's status and maintenance fields to reach the empty and error toasts, and checks that
 * history is kept newest first. The second test builds a bare SearchLayout and records the order
 * in which its callback methods are called. Results arrive asynchronously, so every step waits on
 * the main looper before asserting.
 */
package com.game.gamehub

import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.activity.SearchActivity
import com.game.gamehub.dialog.GameDownLoadDialog
import com.game.gamehub.fragment.FatherNewMainFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.taltedor.searchmlist.SearchLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Test
    fun searchPagesTheMatchingGamesAndKeepsTheHistory() {
        val server = StandIn.prepare()
        launchMain().fragments().first { it is FatherNewMainFragment }.requireView()
            .findViewById<LinearLayout>(R.id.search_bar).performClick()
        // Robolectric records the started intent but does not start the activity, so the intent is
        // passed to buildActivity by hand.
        val intent = started()
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val box = activity.findViewById<EditText>(R.id.et_searchtext_search)
        val pull = activity.findViewById<SmartRefreshLayout>(R.id.search_refresh_layout)
        val results = activity.findViewById<RecyclerView>(R.id.search_rv)
        val history = activity.findViewById<GridView>(R.id.gridviewolddata)
        // Types the query and presses the search button, the same path a user takes.
        fun search(query: String) {
            box.setText(query)
            activity.findViewById<View>(R.id.buttonsearch).performClick()
        }

        search("传说")
        // The first results page holds ten games.
        waitUntil { results.adapter!!.itemCount == 10 }
        assertEquals(View.VISIBLE, pull.visibility)
        // Each query goes to the front of the history grid.
        assertEquals("传说", history.adapter.getItem(0))
        pull.autoLoadMore()
        // Load-more adds the remaining two results, so 10 becomes 12.
        waitUntil { results.adapter!!.itemCount == 12 && pull.state == RefreshState.None }
        pull.autoLoadMore()
        // Once no pages remain, autoLoadMore returns false and does not start.
        waitUntil { pull.state == RefreshState.None && !pull.autoLoadMore() }
        assertEquals(12, results.adapter!!.itemCount)
        pull.autoRefresh()
        // Refresh reloads page one, back to ten rows.
        waitUntil { results.adapter!!.itemCount == 10 && pull.state == RefreshState.None }
        server.status = 500
        pull.autoLoadMore()
        // A failed load-more still ends its spinner; after status 200 the same page is requested
        // again and adds two rows.
        waitUntil { pull.state == RefreshState.None }
        server.status = 200
        pull.autoLoadMore()
        waitUntil { results.adapter!!.itemCount == 12 && pull.state == RefreshState.None }
        // The RecyclerView lays out after the adapter changes, so the test waits for children
        // before clicking.
        waitUntil { results.childCount > 0 }
        results.getChildAt(0).findViewById<ImageView>(R.id.img_download).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is GameDownLoadDialog)

        search("不存在的游戏")
        waitUntil { ShadowToast.getTextOfLatestToast() == "暂无数据" }
        // With maintenance set, the server answers with that message, and the app shows it as a
        // toast.
        server.maintenance = "服务器维护中"
        search("传说")
        waitUntil { ShadowToast.getTextOfLatestToast() == "服务器维护中" }
        server.maintenance = null

        activity.findViewById<View>(R.id.ib_searchtext_delete).performClick()
        // The clear button hides the results area and empties the adapter.
        assertEquals(View.GONE, pull.visibility)
        assertEquals(0, results.adapter!!.itemCount)

        val hot = activity.findViewById<GridView>(R.id.id_flowlayouthot)
        // Tapping the hot word at position 1 searches it; 消消乐 matches one game.
        hot.performItemClick(null, 1, 1)
        waitUntil { results.adapter!!.itemCount == 1 }
        assertEquals("消消乐", box.text.toString())
        // History runs newest first: the hot-word search leads, followed by the two typed queries.
        assertEquals(listOf("消消乐", "传说", "不存在的游戏"), (0 until 3).map { history.adapter.getItem(it) })
        // Tapping history position 1 runs 传说 again, giving ten results.
        history.performItemClick(null, 1, 1)
        waitUntil { results.adapter!!.itemCount == 10 }

        activity.findViewById<View>(R.id.tvclearolddata).performClick()
        assertEquals(0, history.adapter.count)
        activity.findViewById<View>(R.id.buttonback).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun searchLayoutTellsItsListenerOfEachEvent() {
        // Built without an activity; initData gives 花 as the history and 成语 as the hot words.
        val layout = SearchLayout(RuntimeEnvironment.getApplication(), null)
        val heard = mutableListOf<String>()
        layout.initData(listOf("花"), listOf("成语"), object : SearchLayout.setSearchCallBackListener {
            override fun Search(str: String?) { heard += "Search $str" }
            override fun Back() { heard += "Back" }
            override fun itemdelelte() { heard += "itemdelelte" }
            override fun SaveOldData(list: ArrayList<String>?) { heard += "SaveOldData $list" }
            override fun ClearOldData() { heard += "ClearOldData" }
        })
        layout.findViewById<EditText>(R.id.et_searchtext_search).setText("天气")
        layout.findViewById<View>(R.id.buttonsearch).performClick()
        layout.findViewById<View>(R.id.ib_searchtext_delete).performClick()
        layout.findViewById<GridView>(R.id.id_flowlayouthot).performItemClick(null, 0, 0)
        layout.findViewById<View>(R.id.tvclearolddata).performClick()
        layout.findViewById<View>(R.id.buttonback).performClick()
        // Each search first saves the history with the new word in front, then calls Search. The
        // delete button only reports itemdelelte, and a hot-word tap saves and searches like a
        // typed query.
        assertEquals(listOf("SaveOldData [天气, 花]", "Search 天气", "itemdelelte", "SaveOldData [成语, 天气, 花]",
            "Search 成语", "ClearOldData", "Back"), heard)
        // After ClearOldData, the history grid is empty.
        assertFalse(layout.findViewById<GridView>(R.id.gridviewolddata).adapter.count > 0)
    }
}
