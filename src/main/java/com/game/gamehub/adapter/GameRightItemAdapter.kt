/*
 * Shows the right-hand content, one GameItemView per category, each given the category's games,
 * name and id. Each view holder registers a ChangeListener refresh listener. When the left list
 * asks, it refetches the first page of a category from LinkServer, writes the new games into data
 * at the given position and passes the fetched update count back to the left list's badge
 * callback.
 */
package com.game.gamehub.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.game.gamehub.R
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.gsonbean.RightGameList
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.listener.ChangeListener
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.toast
import com.game.gamehub.view.GameItemView

class GameRightItemAdapter : RecyclerView.Adapter<GameRightItemAdapter.MyViewHolder>() {
    private val TAG=GameRightItemAdapter::class.java.simpleName
    /**
     * Replaced wholesale by setData; an entry's gameEntities are also changed in place by refresh
     * results.
     */
    private var data: List<RightGameList.Data> = mutableListOf()
    private var onDataListener: OnDataListener ?= null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_game_right_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.gameItemView?.setData(
            data[position].gameEntities,
            data[position].type,
            data[position].typeId
        )

        // Tags the view with the category type string.
        holder.gameItemView?.tag=data[position].type
    }

    fun setData(data: List<RightGameList.Data>) {
        // Notifies the listener only when an already loaded list is replaced, so the first load
        // never calls dataChange.
        if (this.data.isNotEmpty()){
            onDataListener?.let { this.onDataListener?.dataChange() }
        }
        this.data = data
        notifyDataSetChanged()
    }
    fun setOnDataListener(onDataListener: OnDataListener){
        this.onDataListener=onDataListener
    }

    override fun getItemCount(): Int {
        return if (data.isEmpty()) 0 else data.size
    }

    interface OnDataListener{
        fun dataChange()
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gameItemView: GameItemView?= null

        init {
            gameItemView=itemView.findViewById(R.id.game_item_view)
            initOnListener()
        }

        private fun initOnListener() {
            ChangeListener.instance
                .setOnRefresh(object : ChangeListener.OnRefreshListener {
                    // position is the left list's row index and is used directly on data here, so
                    // both lists must hold categories in the same order.
                    override fun onListener(typeId: Int, name: String, position: Int, isFragmentClick: Boolean) {
                        LinkServer.sInstance.getSearchList(
                            SearchBean(
                                artStatus = null,
                                categoryId = typeId,
                                pageNum = 1,
                                pageSize = Config.pageSize,
                                update = false
                            ),
                            object : MessageCallBack.GetSearchList {
                                override fun getSearchList(
                                    searchGsonBean: SearchGsonBean.Bean
                                ) {
                                    val result = searchGsonBean.data.result
                                    // Only a success code with at least one game replaces the row;
                                    // an empty or null result keeps the old games on screen.
                                    if (searchGsonBean.code == Config.successCode && !result.isNullOrEmpty()) {
                                        // 刷新红点
                                        ChangeListener.instance
                                            .onRefreshUpDateNumberCallBack?.callBack(searchGsonBean.data.updateCount)
                                        data[position].gameEntities =
                                            searchGsonBean.data.result
                                        notifyItemChanged(position)
                                    } else {
                                        // With typeId -1, an empty successful result still updates
                                        // the badge count; other categories leave the badge alone
                                        // in that case.
                                        if (typeId == -1 && searchGsonBean.code == Config.successCode) {
                                            ChangeListener.instance.onRefreshUpDateNumberCallBack?.callBack(
                                                searchGsonBean.data.updateCount
                                            )
                                        }
                                    }
                                    // The toast shows even if the result was empty, but not for
                                    // an error code.
                                    if (searchGsonBean.code == Config.successCode && (name == "今日上新" || isFragmentClick)){
                                        "刷新成功".toast()
                                    }
                                }

                                // Failures are ignored: the row, the badge and the toast all stay
                                // as they were.
                                override fun error() {

                                }
                            }
                        )
                    }

                })
        }
    }

}
