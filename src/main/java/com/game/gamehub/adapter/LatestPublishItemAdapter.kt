/*
 * Lists games as rows with an icon, a title, a size, an update time and a horizontal strip of
 * tags, and opens a download dialog when a row's button is pressed. Data arrives through setData,
 * which swaps in the caller's list, or addData, which appends to that list and reports only the
 * inserted range. Each row holder builds its own nested tag list once, when it is created, and
 * binding only hands that list the entity's tags.
 */
package com.game.gamehub.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.R
import com.game.gamehub.gsonbean.RightGameList
import com.game.gamehub.http.Url
import com.game.gamehub.utlis.DialogInstance
import com.game.gamehub.utlis.SpacesItemDecoration
import com.game.gamehub.utlis.Utils
import com.game.gamehub.utlis.glide

class LatestPublishItemAdapter : RecyclerView.Adapter<LatestPublishItemAdapter.MyViewHolder>() {
    private var dataList: MutableList<RightGameList.GameEntity> = arrayListOf()
    /**
     * Each holder's init overwrites these two fields with its own instances, so they end up naming
     * the last holder's; binding reaches a row's tag adapter through tag_rv.adapter instead.
     */
    private lateinit var adapter: TagAdapter
    private lateinit var manager: LinearLayoutManager
    fun setData(dataList: MutableList<RightGameList.GameEntity>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    /**
     * Appends into the list held here, which is the one last passed to setData, so the caller's
     * list grows too. With 10 rows and 5 new entities, start is 10 and rows 10 to 14 are announced
     * as inserted.
     */
    fun addData(dataList: MutableList<RightGameList.GameEntity>) {
        val start = this.dataList.size
        this.dataList.addAll(dataList)
        notifyItemRangeInserted(start, dataList.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_new_main_game_item, parent, false)
        )

    /**
     * Rebinds every shown field of the row, including the tag strip, whose TagAdapter was attached
     * by iniSetRV when the holder was created and is reached through the holder's own tag_rv.
     */
    override fun onBindViewHolder(holder: LatestPublishItemAdapter.MyViewHolder, position: Int) {
        val entity = dataList[position]
        holder.icon.glide(Url.baseImageUrl + entity.imageUrl)
        holder.game_name.text = entity.title
        Utils.getApkSize(entity.totalSize, holder.tv_apk_size, holder.view_1)

        // Every T in the string becomes a space, so a date and time joined by T are shown
        // separated by a space.
        holder.tv_time.text = entity.updateTime.replace("T", " ")

        (holder.tag_rv.adapter as TagAdapter).setData(entity.tagList)
    }

    override fun getItemCount(): Int = if (dataList.isNotEmpty()) dataList.size else 0

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var icon: ImageView
        var game_name: TextView
        var tv_star: TextView
        var tv_apk_size: TextView
        var tag_rv: RecyclerView
        var tv_time: TextView
        var btn_download: Button
        var view_1: View

        init {
            icon = view.findViewById(R.id.icon)
            game_name = view.findViewById(R.id.game_name)
            tv_star = view.findViewById(R.id.tv_star)
            tv_apk_size = view.findViewById(R.id.tv_apk_size)
            tag_rv = view.findViewById(R.id.new_game_rv)
            tv_time = view.findViewById(R.id.tv_time)
            btn_download = view.findViewById(R.id.btn_download)
            view_1 = view.findViewById(R.id.view_1)

            initSetListener()
            iniSetRV(view)
        }

        /**
         * Runs once per holder, so the item decoration is added a single time; adding it on each
         * bind would stack extra spacing as rows are recycled.
         */
        private fun iniSetRV(view: View) {
            manager = LinearLayoutManager(view.context)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            adapter = TagAdapter()
            tag_rv.layoutManager = manager
            tag_rv.adapter = adapter
            tag_rv.addItemDecoration(
                SpacesItemDecoration(
                    view.resources.getDimensionPixelOffset(R.dimen.dp_4),
                    view.resources.getDimensionPixelOffset(R.dimen.dp_1_5),
                    SpacesItemDecoration.V_H
                )
            )
        }

        /**
         * Unlike the hot-item list, this button opens the download dialog with no installed check,
         * and layoutPosition picks the entity the row shows at click time.
         */
        private fun initSetListener() {
            btn_download.setOnClickListener {
                DialogInstance.instance.showDownLoadDialog(
                    itemView.context, Utils.changeOnceData(dataList[layoutPosition])
                )
            }
        }
    }
}
