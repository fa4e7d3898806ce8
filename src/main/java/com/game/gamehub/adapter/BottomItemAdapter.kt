/*
 * Draws a row of bottom tab items, each an icon with a label, and highlights the one that is
 * tapped. A tap plays a sound and calls changeColor, which recolors every item so only that
 * position is blue. The position is then passed to the OnItemClick set through setOnItemClick.
 * Each view holder sizes itself to an equal share of the screen width from the item count at the
 * moment it is created.
 */
package com.game.gamehub.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.R
import com.game.gamehub.utlis.SoundPoolUtil
import com.game.gamehub.utlis.glide

class BottomItemAdapter : RecyclerView.Adapter<BottomItemAdapter.MyViewHolder>(){
    /**
     * changeColor changes these items in place, so the list given to setData is altered too.
     */
    private var mDatas = mutableListOf<BottomItem>()
    private var onItemClick:OnItemClick?=null
    fun setData(dataList:MutableList<BottomItem>){
        mDatas = dataList
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.adapter_bottom_item,parent,false)
        return MyViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.icon.glide(mDatas[position].image)
        holder.text.text = mDatas[position].tv_name
        // tv_color holds a color resource id, which is resolved to a color here.
        holder.text.setTextColor(holder.itemView.context.resources.getColor(mDatas[position].tv_color))
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    inner class MyViewHolder(view: View) :RecyclerView.ViewHolder(view){
        var icon: ImageView = view.findViewById(R.id.iv_bottom_icon)
        var ll_item: LinearLayout = view.findViewById(R.id.ll_item)
        var text: TextView = view.findViewById(R.id.tv_bottom)
        init {
            initSetItemSize()
            initOnItemClick()
        }

        private fun initOnItemClick() {
            ll_item.setOnClickListener {
                SoundPoolUtil.instance.play(1)//播放音效
                // layoutPosition is read when the click happens, so it gives the holder's current
                // place rather than the one it had when bound.
                changeColor(layoutPosition)
                onItemClick?.onItemClick(layoutPosition)
            }
        }

        //设置条目大小
        private fun initSetItemSize() {
            val dm = itemView.context.resources.displayMetrics
            val pams = ll_item.layoutParams as RecyclerView.LayoutParams
            // Example: on a 1080-pixel-wide screen with 3 items, each item is 360 pixels wide;
            // holders that already exist keep their width if the count changes later.
            pams.width = dm.widthPixels / mDatas.size
            ll_item.layoutParams = pams
        }

    }
    fun changeColor(position:Int){//切换开关的颜色
        for (data in mDatas){
            data.tv_color = R.color.bottom_grey
        }
        // The first three icons are reset to gray, so the list needs at least three items; a
        // position above 2 gets only the blue label and keeps its current icon.
        mDatas[0].image = R.drawable.ic_home_gray
        mDatas[1].image = R.drawable.ic_botton_game_grey
        mDatas[2].image = R.drawable.ic_bottom_message_grey
        when(position){
            0 ->
                 mDatas[position].image = R.drawable.ic_home_blue
            1 -> mDatas[position].image = R.drawable.ic_bottom_game_blue
            2 -> mDatas[position].image= R.drawable.ic_bottom_message_blue
        }
        // Example: changeColor(1) leaves items 0 and 2 gray and gives item 1 the blue game icon
        // and blue text.
        mDatas[position].tv_color = R.color.bottom_blue
        notifyDataSetChanged()
    }
    interface OnItemClick{
        fun onItemClick(position: Int)
    }
    fun setOnItemClick(onItemClick: OnItemClick){
        this.onItemClick = onItemClick
    }
    /**
     * With the defaults, a new item has no image and a blue label.
     */
    data class BottomItem(@DrawableRes var image: Int = 0,var tv_name:String="",@ColorRes var tv_color:Int= R.color.bottom_blue)
}
