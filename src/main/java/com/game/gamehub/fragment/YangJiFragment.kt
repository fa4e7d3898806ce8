/*
 * Shows a paged list in a RecyclerView with pull-to-refresh and load-more, plus a search bar that
 * opens SearchActivity. pageNumber and isRefresh are shared between the listeners and initGetData.
 * Refresh goes back to page 1 and replaces the adapter's data, while load-more moves to the next
 * page and appends. Each listener registers an adapter callback that closes its own indicator,
 * whether the adapter reports changed or unchanged data.
 */
package com.game.gamehub.fragment

import android.content.Intent
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.R
import com.game.gamehub.activity.SearchActivity
import com.game.gamehub.adapter.YangJiItemAdapter
import com.game.gamehub.base.BaseFragment
import com.game.gamehub.bean.YangJiBean
import com.game.gamehub.gsonbean.YangJIGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.RecyclerViewDivider
import com.game.gamehub.utlis.toast
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class YangJiFragment : BaseFragment() {
    private var manager: LinearLayoutManager? = null
    private var itemAdapter: YangJiItemAdapter? = null
    /**
     * Starts at 1 with isRefresh true, so the first load replaces the list and may show the empty
     * toast.
     */
    private var pageNumber = 1
    private var isRefresh = true
    override fun setLayoutId(): Int {
        return R.layout.fragment_yangji
    }

    /**
     * The recycler is built first so that itemAdapter exists when the first response arrives.
     */
    override fun initmain() {
        initSetRecycler()
        initGetData()
        initSetRefresh()
        initSetClick()
    }

    private fun initSetClick() {
        requireView().findViewById<LinearLayout>(R.id.search_bar)
            .setOnClickListener {
                startActivity(Intent(context, SearchActivity::class.java))
            }
    }

    private fun initSetRefresh() {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_yangji)
        refreshLayout.setOnRefreshListener {
            isRefresh = true
            pageNumber = 1
            initGetData()
            // Load-more is turned back on because an earlier empty page turned it off.
            it.setEnableLoadMore(true)
            // Setting the listener replaces the previous one, so only the latest gesture's
            // indicator is closed.
            itemAdapter?.setOnDateChangeListener(object : YangJiItemAdapter.OnDataChange {
                override fun dataChanged() {
                    it.finishRefresh(true)
                }

                override fun dataNoChange() {
                    it.finishRefresh(true)
                }
            })
        }

        // With isRefresh false, the next page is appended, and an empty result disables load-more
        // without showing the toast.
        refreshLayout.setOnLoadMoreListener {
            isRefresh = false
            // For example, page 2 becomes 3; if that request fails, fail() sets it back to 2, so
            // the next load-more asks for 3 again.
            pageNumber++
            initGetData()
            itemAdapter?.setOnDateChangeListener(object : YangJiItemAdapter.OnDataChange {
                override fun dataChanged() {
                    it.finishLoadMore(true)
                }

                override fun dataNoChange() {
                    it.finishLoadMore(true)
                }
            })

        }
    }

    private fun initGetData() {
        // isRefresh and pageNumber are read when the response arrives, not when the request is
        // sent.
        LinkServer.sInstance.getYangJiList(
            YangJiBean(
                10000,
                pageNumber,
                true
            ), object : MessageCallBack.GetYangJiList {
                override fun getYangJiList(yangJIGsonBean: YangJIGsonBean.Bean) {
                    if (yangJIGsonBean.code == Config.successCode) {
                        // A null and an empty result are handled the same way.
                        if (yangJIGsonBean.data.result.isNullOrEmpty()) {
                            if (isRefresh) toast("养机暂无数据")
                            view?.findViewById<SmartRefreshLayout>(R.id.refresh_yangji)
                                ?.setEnableLoadMore(false)
                            itemAdapter?.noDataChange()
                        } else {
                            if (isRefresh) {
                                itemAdapter?.setData(yangJIGsonBean.data.result)
                            } else {
                                // Load-more results are appended after the rows already shown.
                                itemAdapter?.addData(yangJIGsonBean.data.result)
                            }
                        }
                    } else {
                        // Any code other than 200 shows the server's msg as a toast, and is then
                        // handled as a failed request.
                        toast(yangJIGsonBean.msg)
                        fail()

                    }
                }

                // A failed load-more gives its page back; the open indicator is closed.
                override fun fail() {
                    if (!isRefresh) pageNumber--
                    itemAdapter?.noDataChange()
                }

            })
    }

    private fun initSetRecycler() {
        // This manager never scrolls vertically, so the list does not scroll by itself.
        manager = object : LinearLayoutManager(
            context
        ) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        manager?.orientation = LinearLayoutManager.VERTICAL
        itemAdapter = YangJiItemAdapter()
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_yangji)
        rv.layoutManager = manager
        rv.adapter = itemAdapter
        rv.isNestedScrollingEnabled = true
        // Rows are separated by a dp_0_5 line in the bottom_line colour.
        rv.addItemDecoration(
            RecyclerViewDivider(
                rv.context,
                0,
                rv.resources.getDimensionPixelOffset(R.dimen.dp_0_5),
                rv.resources.getColor(R.color.bottom_line)
            )
        )
    }
}
