/*
 * Shows a titled card listing game entries in a vertical RecyclerView that does not scroll itself,
 * and loads more entries of the same category on request. setData sets the title and category id,
 * resets the page counter, fills the adapter with the first page and decides whether the more
 * button is shown. Each click on the button fetches the next page through LinkServer and appends
 * the results. The adapter's dataChange callback also shows or hides the button. initSetView must
 * run before anything else, since every other method uses the views it looks up.
 */
package com.game.gamehub.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.game.gamehub.R
import com.game.gamehub.adapter.GameRightItemItemAdapter
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.gsonbean.RightGameList
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.SpacesItemDecoration
import com.game.gamehub.utlis.Utils
import com.game.gamehub.utlis.toast

class GameItemView : RelativeLayout {
    private val TAG = GameItemView::class.java.simpleName
    private lateinit var view: View
    lateinit var recycler: RecyclerView
    private var data: List<RightGameList.GameEntity>? = null
    private lateinit var tvName: TextView
    /**
     * Category id sent with every more request; only setData assigns it.
     */
    private var typeId = 0
    /**
     * Number of the last page requested; setData resets it to 1.
     */
    private var pageNumber = 1
    val itemAdapter = GameRightItemItemAdapter()
    private lateinit var manager: LinearLayoutManager
    private lateinit var btn_more: Button

    constructor(context: Context) : super(context, null) {
        initSetView(context)
    }
     constructor(context: Context, attributeSet: AttributeSet):super(context,attributeSet){
         initSetView(context)
     }
     constructor(context: Context,attributeSet: AttributeSet,defStyle:Int):super(context,attributeSet,defStyle){
         initSetView(context)
     }

    /**
     * btn_more must be assigned before initSetUI and initListener run, or those lateinit reads
     * throw UninitializedPropertyAccessException.
     */
    private fun initSetView(context: Context) {
        view = LayoutInflater.from(context).inflate(R.layout.view_game_item, this, true)
        recycler = view.findViewById(R.id.rv_game_item)
        tvName = view.findViewById(R.id.tv_item_name)
        btn_more = view.findViewById(R.id.btn_more)
        initSetUI()
         initSetRecycler(context)

        initListener()

    }

    private fun initListener() {
        itemAdapter.setDataChangeListener(object : GameRightItemItemAdapter.OnDataChange {
            override fun onDataChange() {

            }

            // The button stays visible while the adapter's size is an exact multiple of
            // Config.pageSize. With a page size of 10, sizes 20 and 0 show it, and 23 hides it.
            override fun dataChange(size: Int) {
                if (size % Config.pageSize == 0) {
                    btn_more.visibility = View.VISIBLE

                } else {
                    btn_more.visibility = View.GONE


                }


            }

        })
        btn_more.setOnClickListener {
            "正在加载...".toast()
            // This is incremented before the request, so the first click asks for page 2. A failed
            // request gives the page back; an empty one hides the button.
            pageNumber += 1
            // Uses the category saved by setData and the same page size, so each response
            // continues the list that setData started.
            LinkServer.sInstance.getSearchList(
                SearchBean(
                    artStatus = null,
                    categoryId = typeId,
                    pageNum = pageNumber,
                    pageSize = Config.pageSize,
                    update = false
                ), object : MessageCallBack.GetSearchList {
                    override fun getSearchList(searchGsonBean: SearchGsonBean.Bean) {
                        if (searchGsonBean.code == Config.successCode) {
                            if (searchGsonBean.data.result == null || searchGsonBean.data.result.isEmpty()) {
                                btn_more.visibility = View.GONE



                            } else {
                                // Results go through Utils.changeData before they are appended to
                                // the adapter, the same conversion that setData applies to the
                                // first page.
                                itemAdapter.addData(Utils.changeData(searchGsonBean.data.result))
                            }

                            // A short page marks the end. With a page size of 10, a response of 7
                            // items is appended and then the button is hidden.
                            if (!searchGsonBean.data.result.isNullOrEmpty()) {
                                if (searchGsonBean.data.result.size < Config.pageSize) {
                                    btn_more.visibility = View.GONE

                                }
                            }
                        } else error()
                    }

                    // Also runs when the response code is not Config.successCode. Because the
                    // counter is decremented, the next click requests the same page again.
                    override fun error() {
                        pageNumber -= 1
                    }

                })

        }


    }

    private fun initSetUI() {
        // The cast requires the button background to be a GradientDrawable; any other drawable
        // throws ClassCastException. mutate() keeps the stroke change from reaching other views
        // that share the drawable's state.
        val background = btn_more.background as GradientDrawable
        background.mutate()
        //第一个参数是border的宽度，第二个是颜色
        background.setStroke(
            this.context.resources.getDimensionPixelOffset(R.dimen.dp_0_5),
            this.context.resources.getColor(R.color.hui)
        )
    }

    private fun initSetRecycler(context: Context) {

        // Vertical scrolling is turned off, so the list lays out all of its rows and leaves
        // scrolling to the enclosing parent.
        manager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        manager.orientation = RecyclerView.VERTICAL
        recycler.layoutManager = manager
        recycler.adapter = itemAdapter
        recycler.addItemDecoration(
            SpacesItemDecoration(
                context.resources.getDimensionPixelOffset(R.dimen.dp_5),
                context.resources.getDimensionPixelOffset(R.dimen.dp_5),
                SpacesItemDecoration.V_H
            )
        )
        recycler.isNestedScrollingEnabled = false


    }

    /**
     * Only empties the adapter. The page counter, the title and the button state stay as they were
     * until the next setData.
     */
    fun clear() {
        itemAdapter.clear()

    }


    fun setData(data: List<RightGameList.GameEntity>, type: String, typeId: Int) {
        this.data = data
        this@GameItemView.typeId = typeId
        pageNumber = 1
        tvName.text = type
        // With a page size of 10, 10 items show the button and 6 items hide it, because fewer than
        // a full page means there is nothing more to load.
        if (data.isEmpty() || data.size < Config.pageSize) {
            btn_more.visibility = GONE
        } else {
            btn_more.visibility = VISIBLE
        }
        itemAdapter.setData(Utils.changeData(data))
        // With no items, the button becomes a disabled label with its background removed; items
        // bring the more button back.
        if (data.isEmpty()) {
            btn_more.text = "暂无数据"
            btn_more.isEnabled = false
            btn_more.background = null
        } else if (!btn_more.isEnabled) {
            btn_more.text = "更多"
            btn_more.isEnabled = true
            btn_more.setBackgroundResource(R.drawable.btn_white)
            initSetUI()
        }


    }
}
