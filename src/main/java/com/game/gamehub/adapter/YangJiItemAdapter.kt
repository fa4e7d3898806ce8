/*
 * Shows a list of YangJIGsonBean.Result entries in a RecyclerView. setData replaces the list and
 * addData appends to it; each then notifies RecyclerView and the optional OnDataChange listener,
 * while noDataChange only calls dataNoChange. Each shown row has a number counting down from the
 * list size, a title and a date. Tapping a row opens FullTextActivity with that row's entry in a
 * Bundle under "data".
 */
package com.game.gamehub.adapter

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.R
import com.game.gamehub.activity.FullTextActivity
import com.game.gamehub.gsonbean.YangJIGsonBean
import com.game.gamehub.utlis.RecyclerViewHelper
import java.io.Serializable

class YangJiItemAdapter() : RecyclerView.Adapter<YangJiItemAdapter.MyViewHolder>() {
    private var datalist: MutableList<YangJIGsonBean.Result> = ArrayList()
    private var dataChange: OnDataChange? = null
    private val TAG: String = YangJiItemAdapter::class.java.simpleName

    fun setOnDateChangeListener(onDataChange: OnDataChange) {
        this.dataChange = onDataChange
    }

    fun setData(data: List<YangJIGsonBean.Result>) {
        // The given list becomes the backing list itself, without a copy, so a later addData
        // appends into the caller's list.
        datalist = data as MutableList<YangJIGsonBean.Result>
        notifyDataSetChanged()
        dataChange?.dataChanged()
    }

    fun addData(data: List<YangJIGsonBean.Result>) {
        datalist.addAll(data)
        // New items start at the old size; with 10 items and 5 added, the inserted range starts at
        // 10 with count 5.
        notifyItemRangeInserted(datalist.size - data.size, data.size)
        Log.d(TAG, "addData: " + datalist.size)
        dataChange?.dataChanged()
    }

    fun noDataChange() {
        dataChange?.dataNoChange()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_yangji, parent, false)
        )
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_content: TextView = view.findViewById(R.id.tv_content)
        var rl_item: RelativeLayout = view.findViewById(R.id.rl_item)
        var tv_times: TextView = view.findViewById(R.id.tv_times)

        init {
            initSetOnClick()
        }

        private fun initSetOnClick() {
            rl_item.setOnClickListener {
                val bundle = Bundle()
                // layoutPosition picks the entry for the row as currently laid out, and the cast
                // requires the entry to be Serializable at runtime.
                bundle.putSerializable("data", datalist[layoutPosition] as Serializable)
                itemView.context.startActivity(
                    Intent(itemView.context, FullTextActivity::class.java).putExtra(
                        "data",
                        bundle
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Rows with yjType false still count in getItemCount; they are hidden and left unfilled,
        // and a reused row is shown again for a published article.
        if (datalist[position].yjType == false) {
            RecyclerViewHelper.setVisibility(false, holder.itemView)
        } else {
            RecyclerViewHelper.setVisibility(true, holder.itemView)
            // Numbers count down, so with 20 entries position 0 shows "20 . " and the last shows
            // "1 . "; hidden rows still use up numbers.
            holder.tv_content.text = (datalist.size - position).toString() + " . " + datalist[position].yjTitle
            // Shows the date part of updateTime from index 5 up to the first space
            holder.tv_times.text = datalist[position]
                .updateTime.substring(5, datalist[position].updateTime.indexOf(" ", 0))
        }

    }

    override fun getItemCount(): Int = datalist.size


    /**
     * dataChanged follows every setData and addData, while dataNoChange fires only through
     * noDataChange.
     */
    interface OnDataChange {
        fun dataChanged()
        fun dataNoChange()
    }
}
