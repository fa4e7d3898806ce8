/*
 * Shows a paged, vertically scrolling list of search results under a fixed title, fetched from
 * LinkServer and fed into a GameRightItemItemAdapter. The constructors inflate the layout, then
 * set up the refresh settings, the list and its touch listener before the first request, so the
 * adapter and layout manager exist when the callback arrives. pageNum and isRefresh are shared by
 * the load-more listener, setRefresh and the response callback. A refresh resets to page 1 and
 * replaces the list, and a load-more moves to the next page and appends. Pull-to-refresh is driven
 * from outside through setRefresh, while the view's own SmartRefreshLayout only loads more.
 */
package com.game.gamehub.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.game.gamehub.R
import com.game.gamehub.adapter.GameRightItemItemAdapter
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.manager.ScrollLinearLayoutManager
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.Utils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class LatestPublishView : FrameLayout {
    private val TAG = LatestPublishView::class.java.simpleName
    private var fragment: Fragment? = null
    private lateinit var view: View
    /**
     * The page to request next, starting at 1. It goes up before a load-more and back down if that
     * load fails.
     */
    private var pageNum = 1
    private lateinit var viewPager2: ViewPager2
    private var thisSmartRefreshLayout: SmartRefreshLayout? = null
    private var isFirst = true
    private lateinit var adapter: GameRightItemItemAdapter
    private lateinit var manager: ScrollLinearLayoutManager
    /**
     * Tells the callback whether to replace the list and finish the outer refresh (true) or to
     * append and finish the inner load-more (false).
     */
    private var isRefresh = true

    constructor(context: Context) : super(context) {
        initSetView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initSetView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initSetView(context)
    }

    constructor(context: Context, fragment: Fragment) : super(context) {
        initSetView(context, fragment)
    }

    private fun initSetView(context: Context, fragment: Fragment? = null) {
        view = LayoutInflater.from(context).inflate(R.layout.view_latest_hot_layout, this, true)
        view.findViewById<TextView>(R.id.tv).text = "最新发布"

        if (fragment != null) {
            this.fragment = fragment
        }

        initSetRefresh()
        // Must run before initSetData, because the response callback and canScroll use the
        // lateinit adapter and manager created here.
        initSetRecycler()
        initSetOnListener()
        initSetData()

        view.findViewById<RecyclerView>(R.id.latest_hot_rv).addOnScrollListener(object :RecyclerView.OnScrollListener(){

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // load more is only enabled once the list can't scroll further down
                if (!recyclerView.canScrollVertically(1)){
                    findViewById<SmartRefreshLayout>(R.id.refrash_new).setEnableLoadMore(true)
                }else{
                    findViewById<SmartRefreshLayout>(R.id.refrash_new).setEnableLoadMore(false)
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    private fun initSetRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refrash_new).apply {
            // The view's own layout never pulls to refresh; page 1 is reloaded only through
            // setRefresh. Load-more stays off until the scroll listener finds the list at its
            // bottom.
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setOnLoadMoreListener {
                // For example, going from page 1 to page 2: if page 2 fails, error() sets pageNum
                // back to 1, so the next load-more asks for page 2 again.
                pageNum++
                isRefresh = false
                initSetData()
            }
        }
    }

    private fun initSetOnListener() {
        // setViewPager must have been called before the list is first touched, since this reads
        // the lateinit viewPager2.
        view.findViewById<RecyclerView>(R.id.latest_hot_rv).setOnTouchListener { v, event ->
            viewPager2.isUserInputEnabled = true
            // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls
            // normally.
            false
        }
    }

    fun canScroll(isScroll: Boolean) {
        // Forwards the flag to the layout manager built in initSetRecycler.
        manager.setCanScroll(isScroll)
    }

    fun getRV(): RecyclerView {
        return view.findViewById(R.id.latest_hot_rv)
    }


    fun setRefresh(smartRefreshLayout: SmartRefreshLayout) {
        // Kept so that a later successful or failed page-1 response can finish this outer layout's
        // refresh. It stays null until the first call, so the initial load finishes no refresh.
        thisSmartRefreshLayout = smartRefreshLayout

        pageNum = 1
        isRefresh = true
        // Clears the drawn rows and redraws from the adapter's current data while page 1 is being
        // fetched again.
        view.findViewById<RecyclerView>(R.id.latest_hot_rv).removeAllViews()
        adapter.notifyDataSetChanged()
        isFirst = true
        initSetData()
    }

    fun setViewPager(viewPager2: ViewPager2) {
        this.viewPager2 = viewPager2
    }


    /**
     * Only a response with code 200 changes the list. Other codes and `error()` leave the data,
     * give a load-more's page back and finish any pending refresh or load-more as failed.
     */
    private fun initSetData() {
        LinkServer.sInstance.getSearchList(
            SearchBean(null, -1, pageNum, 20, "", false),
            object : MessageCallBack.GetSearchList {
                // The callback reads isRefresh and pageNum when the reply arrives, not when the
                // request was sent.
                override fun getSearchList(searchGsonBean: SearchGsonBean.Bean) {
                    if (searchGsonBean.code == Config.successCode) {

                        if (isRefresh) {
                            adapter.setData(Utils.changeData(searchGsonBean.data.result))
                            thisSmartRefreshLayout?.finishRefresh(true)
                        } else {
                            adapter.addData(Utils.changeData(searchGsonBean.data.result))
                            // The inner layout's load-more indicator, enabled by the scroll
                            // listener once the list cannot scroll down.
                            findViewById<SmartRefreshLayout>(R.id.refrash_new)?.finishLoadMore(true)
                        }


                    } else error()
                }

                override fun error() {
                    if (isRefresh) {
                        thisSmartRefreshLayout?.finishRefresh(false)
                    } else {
                        pageNum--
                        findViewById<SmartRefreshLayout>(R.id.refrash_new)?.finishLoadMore(false)
                    }
                }
            })
    }

    private fun initSetRecycler() {
        manager = ScrollLinearLayoutManager(context)
        manager.orientation = RecyclerView.VERTICAL
        adapter = GameRightItemItemAdapter()
        view.findViewById<RecyclerView>(R.id.latest_hot_rv).layoutManager = manager
        view.findViewById<RecyclerView>(R.id.latest_hot_rv).adapter = adapter

    }
}
