/*
 * Shows a fixed "latest hot" strip: one page of search results for category -2 in a horizontal
 * RecyclerView inside a SmartRefreshLayout, with its refresh and load-more gestures turned off.
 * Data is requested once during construction and again on each setRefresh. A response replaces the
 * adapter contents only when its code matches Config.successCode. Touching the list turns off
 * swiping on the ViewPager2 given through setViewPager, so that call has to come before the user
 * can touch the list.
 */
package com.game.gamehub.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.game.gamehub.R
import com.game.gamehub.adapter.LatestHotItemAdapter
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.utlis.Config
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class LatestHotView : FrameLayout {
    private val TAG = LatestHotView::class.java.simpleName
    private lateinit var view: View
    private lateinit var viewPager2: ViewPager2
    private lateinit var adapter:LatestHotItemAdapter
    private lateinit var manager: LinearLayoutManager

    constructor(context: Context):super(context){
        initSetView(context)
    }
     constructor(context: Context,attributeSet: AttributeSet):super(context,attributeSet){
         initSetView(context)
     }

     constructor(context: Context,attributeSet: AttributeSet,defAttr:Int):super(context,attributeSet,defAttr){
        initSetView(context)
    }

    private fun initSetView(context: Context) {
        // Because the layout is inflated with attachToRoot true, inflate returns this FrameLayout,
        // so view and this refer to the same object.
        view = LayoutInflater.from(context).inflate(R.layout.view_latest_hot_layout, this, true)
        view.findViewById<TextView>(R.id.tv).text = "最新热门"
        // initSetRecycler must run before initSetData, because the response callback writes to the
        // lateinit adapter that initSetRecycler creates.
        initSetRecycler()
        initSetRefresh()
        initSetData()
        // Returning false lets the RecyclerView still handle the event and scroll. If viewPager2
        // was never set, the first touch throws UninitializedPropertyAccessException.
        view.findViewById<RecyclerView>(R.id.latest_hot_rv).setOnTouchListener { _, event ->

            viewPager2.isUserInputEnabled = false
            false

        }


    }

    private fun initSetRefresh() {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refrash_new)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)


    }

    /**
     * The old items stay in the adapter until a successful response replaces them. After a failure
     * or a non-success code, the old list remains on screen.
     */
    fun setRefresh() {
        view.findViewById<RecyclerView>(R.id.latest_hot_rv).removeAllViews()
        adapter.notifyDataSetChanged()
        initSetData()




    }

    fun setViewPager(viewPager2: ViewPager2) {
        this.viewPager2 = viewPager2

    }

    private fun initSetData() {
        // Always requests page 1 of category -2 with an empty title, so a repeat call reloads the
        // same first page and never pages further.
        LinkServer.sInstance.getSearchList(
            SearchBean(
                artStatus = null,
                categoryId = -2,
                pageNum = 1,
                pageSize = Config.pageSize,
                title = "",
                update = false
            ), object : MessageCallBack.GetSearchList {
                override fun getSearchList(searchGsonBean: SearchGsonBean.Bean) {
                    if (searchGsonBean.code == Config.successCode){
                        adapter.setData(searchGsonBean.data.result)


                    }


                }

                // Failures are ignored, with no retry and no change to what is shown.
                override fun error() {

                }


            })


    }

    private fun initSetRecycler() {
        manager = LinearLayoutManager(context)
        manager.orientation = RecyclerView.HORIZONTAL
        adapter = LatestHotItemAdapter()
        view.findViewById<RecyclerView>(R.id.latest_hot_rv).layoutManager = manager
        view.findViewById<RecyclerView>(R.id.latest_hot_rv).adapter = adapter

    }

    /**
     * Detaches the adapter and layout manager, after which the RecyclerView shows nothing. The
     * adapter field still refers to the same adapter, so setRefresh keeps updating it.
     */
    fun clear() {
        view.findViewById<RecyclerView>(R.id.latest_hot_rv).adapter = null
        view.findViewById<RecyclerView>(R.id.latest_hot_rv).layoutManager = null

    }


}
