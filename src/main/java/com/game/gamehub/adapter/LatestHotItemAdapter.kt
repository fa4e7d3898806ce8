/*
 * Shows games in a RecyclerView as fixed-width cells, each with an icon, a title and a button
 * whose label and click action depend on whether the game's package is installed. Binding checks
 * installation and records the result on the entity, and the click listener reads that flag later,
 * so a cell's action follows the state seen at its last bind. Each icon is loaded through Fresco
 * and evicted from Fresco's cache when its cell is recycled.
 */
package com.game.gamehub.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.game.gamehub.R
import com.game.gamehub.gsonbean.RightGameList
import com.game.gamehub.http.Url
import com.game.gamehub.utlis.DialogInstance
import com.game.gamehub.utlis.SoundPoolUtil
import com.game.gamehub.utlis.Utils
import com.game.gamehub.utlis.setImage

class LatestHotItemAdapter : RecyclerView.Adapter<LatestHotItemAdapter.MyViewHolder>() {
    /**
     * Holds whatever list setData last received, not a copy, so edits the caller makes to that
     * list show up here after the next notify.
     */
    private var dataList: MutableList<RightGameList.GameEntity> = arrayListOf()
    fun setData(dataList: MutableList<RightGameList.GameEntity>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_latest_hot_item, parent, false)
        )


    override fun onBindViewHolder(holder: LatestHotItemAdapter.MyViewHolder, position: Int) {
        val entity = dataList[position]
        holder.icon.setImage(Url.baseImageUrl + entity.imageUrl)
        // The same full URL goes into the tag so onViewRecycled can rebuild the Uri to evict; the
        // tag and the loaded image must come from the same string.
        holder.icon.tag = Url.baseImageUrl + entity.imageUrl
        holder.game_name.text = entity.title

        // Installation is checked on every bind, so a game installed or removed while the list is
        // shown is picked up only when its cell is bound again.
        if (AppUtils.isAppInstalled(entity.packageName)) {
            holder.btn_download.text = "打开"
            entity.isInstall = true
        } else {
            holder.btn_download.text = "立即玩"
            entity.isInstall = false
        }

    }

    /**
     * An empty list gives 0, the same value size would give.
     */
    override fun getItemCount(): Int = if (dataList.isNotEmpty()) dataList.size else 0

    override fun onViewRecycled(holder: LatestHotItemAdapter.MyViewHolder) {
        super.onViewRecycled(holder)
        // The icon URL is kept in the tag so the cached image can be evicted
        Fresco.getImagePipeline().evictFromCache(Uri.parse(holder.icon.tag.toString()))
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var icon: SimpleDraweeView
        var game_name: TextView
        var btn_download: Button
        val rl: RelativeLayout

        init {
            icon = view.findViewById(R.id.icon)
            game_name = view.findViewById(R.id.game_name)
            btn_download = view.findViewById(R.id.btn_download)
            rl = view.findViewById(R.id.rl)
            initSetLayoutSize(view)
            initSetListener()
        }

        private fun initSetListener() {
            btn_download.setOnClickListener {
                SoundPoolUtil.instance.play(1)
                // layoutPosition is read at click time, so the entity is the one the cell shows
                // now, and isInstall is the value written by that cell's last onBindViewHolder.
                if (dataList[layoutPosition].isInstall) {
                    Utils.openOtherAPK(dataList[layoutPosition].packageName)
                } else {
                    DialogInstance.instance.showDownLoadDialog(
                        itemView.context, Utils.changeOnceData(dataList[layoutPosition])
                    )
                }
            }
        }

        // Each item takes a fifth of the screen width
        private fun initSetLayoutSize(view: View) {
            // On a 1080-pixel-wide screen each cell is 1080 / 5 = 216 pixels, and integer division
            // drops any remainder.
            val dm = view.context.resources.displayMetrics
            // The cast only succeeds if rl is the root of the inflated item, since only a direct
            // child of the RecyclerView carries RecyclerView.LayoutParams.
            val layoutParams: RecyclerView.LayoutParams = rl.layoutParams as RecyclerView.LayoutParams
            layoutParams.width = dm.widthPixels / 5
            // Setting the params back makes the view request a new layout with the changed width.
            rl.layoutParams = layoutParams

        }
    }
}
