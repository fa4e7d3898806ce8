/*
 * A card view that fetches a list of games from the server and shows one at random, with its icon,
 * name, size, score, update time and tags, plus a button that opens or downloads it. The
 * constructor inflates the layout, requests the data and sets up the horizontal tag list. When a
 * non-empty list arrives, a random entry is bound and the click listeners are attached. The Next
 * and refresh controls pick another random entry from the same list. setViewPager must be called
 * before touches reach the card, because the touch listener reads the lateinit viewPager2.
 */
package com.game.gamehub.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.AppUtils
import com.game.gamehub.R
import com.game.gamehub.adapter.TagAdapter
import com.game.gamehub.gsonbean.RightGameList
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.Url
import com.game.gamehub.utlis.DialogInstance
import com.game.gamehub.utlis.SoundPoolUtil
import com.game.gamehub.utlis.SpacesItemDecoration
import com.game.gamehub.utlis.Utils
import com.game.gamehub.utlis.glide
import com.game.gamehub.utlis.startAnimator
import com.game.gamehub.utlis.toast

class EveryDayStarView: FrameLayout {

    private val TAG = EveryDayStarView::class.java.simpleName

    private var view:View? = null

    /**
     * Null until the first successful response; replaced on each refresh.
     */
    private var dataList:List<RightGameList.GameEntity>? = null

    private lateinit var adapter:TagAdapter
    private lateinit var manager:LinearLayoutManager
    private lateinit var viewPager2:ViewPager2
    /**
     * The entry currently on screen; the download button reads it and its isInstall flag.
     */
    private var data:RightGameList.GameEntity? = null

    constructor(context: Context) : super(context) {
        initSetView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initSetView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        initSetView(context)
    }


    private fun initSetView(context: Context) {
        // attachToRoot is true, so the layout becomes a child of this view and the returned view
        // is this FrameLayout itself.
        view = LayoutInflater.from(context).inflate(R.layout.view_every_day_star_layout, this,true)

        initSetData()

        initSetRV()

        // Any touch on the card re-enables swiping in the host ViewPager2. Returning false leaves
        // the event unconsumed, so normal touch handling continues.
        view?.setOnTouchListener { v, event ->
            viewPager2.setUserInputEnabled(true)
            return@setOnTouchListener false
        }

    }

    private fun initSetRV() {
        manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        adapter = TagAdapter()
        findViewById<RecyclerView>(R.id.new_game_rv).layoutManager = manager
        findViewById<RecyclerView>(R.id.new_game_rv).adapter = adapter
        findViewById<RecyclerView>(R.id.new_game_rv).addItemDecoration(
            SpacesItemDecoration(
                context.resources.getDimensionPixelOffset(
                    R.dimen.dp_4),
                context.resources.getDimensionPixelOffset(
                    R.dimen.dp_1_5),
                SpacesItemDecoration.V_H)
        )
    }

    /**
     * Fetches the list again; on success a new random entry is shown and the listeners are set
     * again.
     */
    fun setRefresh() = initSetData()


    fun setViewPager(viewPager2: ViewPager2) {
        this.viewPager2 = viewPager2
    }

    /**
     * 按钮点击事件
     *
     */
    private fun initListener() {

        findViewById<Button>(R.id.btn_download).setOnClickListener {
            SoundPoolUtil.instance.play(1)
            // An installed game is opened by its package name. Otherwise the download dialog is
            // shown for the entry after changeOnceData converts it.
            if(data != null && data!!.isInstall) {
                Utils.openOtherAPK(data!!.packageName)
            }else {
                DialogInstance.instance
                    .showDownLoadDialog(context,Utils.changeOnceData(data!!))
            }
        }

        // Unlike the refresh icon, this does not check for data first; initSetViewData simply
        // returns when the list is empty.
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            findViewById<ImageView>(R.id.re_fresh).startAnimator()
            initSetViewData()
        }

        findViewById<ImageView>(R.id.re_fresh).setOnClickListener {view ->
            if(dataList != null && dataList!!.isNotEmpty()) {
                initSetViewData()
                view.startAnimator()
            }else {
                toast("没有今日星游")
            }
        }
    }

    /**
     * 数据
     */
    private fun initSetData() {
        LinkServer.sInstance.getEveryDayStar { isSuccess, bean ->
            if(isSuccess) {
                dataList = bean.data

                if(dataList != null && dataList!!.isNotEmpty()) {
                    initSetViewData()
                    // Listeners are set only once data exists, and setOnClickListener replaces the
                    // previous ones, so repeated refreshes do not stack handlers.
                    initListener()
                }

            }
        }
    }

    private fun initSetViewData() {
        if (dataList.isNullOrEmpty()) return
        // Each pick is independent, so the same game can come up twice in a row.
        val index = dataList!!.indices.random()

        dataList!![index].apply {
            data = this
            findViewById<ImageView>(R.id.icon).glide("${Url.baseImageUrl}${imageUrl}")
            findViewById<TextView>(R.id.game_name).text = title

            Utils.getApkSize(totalSize,findViewById(R.id.tv_apk_size),
                findViewById(R.id.view_1))
                // The score is recommend doubled. Below 10, a random digit from 1 to 9 is added
                // after the point, so recommend 4 shows something like "8.3", while recommend 5
                // shows "10".
                if(recommend*2 < 10) {
                    findViewById<TextView>(R.id.tv_star).text = "${(recommend*2)}.${(1..9).random()}"
                }else {
                    findViewById<TextView>(R.id.tv_star).text = "${(recommend*2)}"
                }
            // Turns an ISO-style "dateTtime" string into "date time".
            findViewById<TextView>(R.id.tv_time).text = updateTime.replace("T"," ")

            adapter.setData(tagList)

            // The install state is checked again each time an entry is shown and stored on the
            // entry, which the download button then uses.
            if(AppUtils.isAppInstalled(packageName)) {
                findViewById<Button>(R.id.btn_download).text = "打开"
                isInstall = true
            }else {
                findViewById<Button>(R.id.btn_download).text = "立即玩"
                isInstall = false
            }
        }


    }

}
