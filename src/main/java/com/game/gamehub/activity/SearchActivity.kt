/*
 * Runs a paged search screen. SearchLayout hands a query to Search, which resets to page one and
 * asks LinkServer for results. The callback then replaces or appends rows in a
 * GameRightItemItemAdapter, shown in a RecyclerView inside a SmartRefreshLayout. Pull-down refresh
 * and load-more reuse the same request, sharing pageNum, searchText and isRefresh to tell a first
 * page from a following one. Each gesture also installs a listener on the adapter, so the
 * adapter's change callbacks close that gesture's spinner.
 */
package com.game.gamehub.activity

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltedor.searchmlist.SearchLayout
import com.game.gamehub.R
import com.game.gamehub.adapter.GameRightItemItemAdapter
import com.game.gamehub.base.BaseActivity
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.SpacesItemDecoration
import com.game.gamehub.utlis.Utils
import com.game.gamehub.utlis.toast
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class SearchActivity : BaseActivity(){
    /**
     * Fixed lists of past and popular terms given to SearchLayout.initData.
     */
    private var oldData: List<String> = "花,天气,美食,文化".split(",")
    private var hotData: List<String> = "成语,消消乐,历史,牛气冲天".split(",")
    /**
     * Page to request, starting at 1; load-more raises it and error lowers it again after a failed
     * load-more.
     */
    private var pageNum = 1
    private var searchText =""
    private lateinit var manager: LinearLayoutManager
    private lateinit var adapter: GameRightItemItemAdapter//搜索结果的适配器
    /**
     * True when the next reply replaces the list (new query or pull-down), false when it is
     * appended (load-more); it also decides whether an empty reply shows a toast and whether error
     * undoes pageNum.
     */
    private var isRefresh = true
    override fun initmain() {
        initSearch()//初始化搜索
        initSetRV()//初始化搜索结果列表
        initRefresh()//初始化上拉加载下拉刷新

    }

    private fun initRefresh() {
        val refresh = findViewById<SmartRefreshLayout>(R.id.search_refresh_layout)
        refresh.setOnRefreshListener { refreshLayout ->//下拉刷新
            refreshLayout.setEnableLoadMore(true)
            isRefresh =true
            pageNum = 1
            getSearchData()
            // The adapter listener is replaced on every gesture, so only the latest gesture's
            // spinner is finished when the adapter reports a change.
            adapter.setDataChangeListener(object : GameRightItemItemAdapter.OnDataChange {
                override fun onDataChange() {
                    refreshLayout.finishRefresh(true)
                }

                override fun dataChange(size: Int) {
                    refreshLayout.finishRefresh(true)
                }

            })
        }
        refresh.setOnLoadMoreListener { refreshLayout ->//上拉加载
            isRefresh = false
            // Example: after page 1 has loaded, pageNum becomes 2; if that request fails, error
            // sets it back to 1.
            pageNum++
            getSearchData()//获取搜素数据
            adapter.setDataChangeListener(object : GameRightItemItemAdapter.OnDataChange {
                override fun onDataChange() {
                    refreshLayout.finishLoadMore(true)
                }

                override fun dataChange(size: Int) {
                    refreshLayout.finishLoadMore(true)

                }

            })
        }
    }

    //初始化搜索结果的结果列表
    private fun initSetRV() {
        val refreshLayoutParams =
            findViewById<SmartRefreshLayout>(R.id.search_refresh_layout).layoutParams as RelativeLayout.LayoutParams
        // The cast needs the refresh layout's parent to be a RelativeLayout, or it throws
        // ClassCastException.
        refreshLayoutParams.leftMargin = resources.getDimensionPixelOffset(R.dimen.dp_15)
        refreshLayoutParams.rightMargin = resources.getDimensionPixelOffset(R.dimen.dp_8)
        findViewById<SmartRefreshLayout>(R.id.search_refresh_layout).layoutParams = refreshLayoutParams
        manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        //设置适配器
        adapter = GameRightItemItemAdapter()
        findViewById<RecyclerView>(R.id.search_rv).adapter = adapter
        //设置布局管理
        findViewById<RecyclerView>(R.id.search_rv).layoutManager = manager
        findViewById<RecyclerView>(R.id.search_rv).addItemDecoration(SpacesItemDecoration(resources.getDimensionPixelOffset(R.dimen.dp_5)))
    }

    //初始化搜素
    private fun initSearch() {
        findViewById<SearchLayout>(R.id.search_layout).initData(oldData,
            hotData,
            object : SearchLayout.setSearchCallBackListener {
                override fun Search(str: String?) {
                    findViewById<SmartRefreshLayout>(R.id.search_refresh_layout).setEnableLoadMore(true)

                    // The query is kept so that refresh and load-more search the same text; a null
                    // str throws here.
                    searchText = str!!
                    isRefresh = true
                    pageNum = 1
                    getSearchData()
                    // The result area stays hidden until a query is made, and itemdelelte hides it
                    // again.
                    findViewById<SmartRefreshLayout>(R.id.search_refresh_layout).visibility = View.VISIBLE
                    Utils.closeKeyBoard(this@SearchActivity)
                }

                override fun Back() {
                    finish()
                }

                override fun itemdelelte() {
                    findViewById<SmartRefreshLayout>(R.id.search_refresh_layout).visibility = View.GONE
                    searchText =""
                    // The shown rows are cleared together with the query.
                    adapter.setData(mutableListOf())
                }

                override fun SaveOldData(list: ArrayList<String>?) {

                }

                override fun ClearOldData() {

                }
            })
    }

    //获取搜索数据
    private fun getSearchData() {
        // Asks for page pageNum, with Config.search_pageSize items, for searchText.
        LinkServer.sInstance.getSearchList(
            SearchBean(
                null,
                null,
                pageNum,
                Config.search_pageSize,
                searchText,
                false
            ),
            object : MessageCallBack.GetSearchList {
                override fun getSearchList(searchGsonBean: SearchGsonBean.Bean) {
                    // When the code isn't 200, the server's msg is shown as a toast and the list
                    // is left unchanged, as on a failed request.
                    if (searchGsonBean.code == Config.successCode) {
                        // A non-empty page goes through Utils.changeData, then replaces the list
                        // on refresh or is appended on load-more.
                        if (!searchGsonBean.data.result.isNullOrEmpty()) {
                            if (isRefresh)//如果是刷新
                                adapter.setData(Utils.changeData(searchGsonBean.data.result))
                            else
                                adapter.addData(Utils.changeData(searchGsonBean.data.result))

                    } else {
                        // An empty or null page turns load-more off until the next query or
                        // pull-down. The toast appears only for a first page, and
                        // adapter.noDataChange is still called though no rows arrive.
                        findViewById<SmartRefreshLayout>(R.id.search_refresh_layout).setEnableLoadMore(false)
                        if (isRefresh)
                            toast("暂无数据")
                        adapter.noDataChange()
                    }
                } else {
                    toast(searchGsonBean.msg)
                    error()
                }
            }

            // A failed load-more gives its page back; the open spinner is closed.
            override fun error() {
                if (!isRefresh) pageNum--
                adapter.noDataChange()
            }
        })
    }

    /**
     * Layout for this screen; it must hold the views search_layout, search_rv and
     * search_refresh_layout that the init methods look up.
     */
    override fun getViewID(): Int {
        return R.layout.activity_search
    }

}
