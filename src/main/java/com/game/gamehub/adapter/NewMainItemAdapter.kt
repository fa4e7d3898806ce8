/*
 * Hosts a list of prebuilt views, one per row, by moving each ViewData's view into the FrameLayout
 * of whichever cell binds its position. The adapter only moves these views and never builds or
 * inflates them, so each row's content stays the same view object wherever it is shown.
 */
package com.game.gamehub.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.R
import com.game.gamehub.bean.ViewData

class NewMainItemAdapter : RecyclerView.Adapter<NewMainItemAdapter.MyViewHolder>() {
    /**
     * setData keeps the caller's list itself, not a copy.
     */
    private var dataList: MutableList<ViewData> = mutableListOf()
    fun setData(dataList: MutableList<ViewData>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_new_main_item, parent,
                false)
        )

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Clears the previous row's view first, since the cell hosts one view at a time, and takes
        // the ViewData view out of the cell that held it before.
        holder.item_fl.removeAllViews()
        (dataList[position].view.parent as? ViewGroup)?.removeView(dataList[position].view)
        // addView throws if the child still has a parent, so the detach above must happen first.
        holder.item_fl.addView(dataList[position].view)
        // Marks the cell with the hosted view's simple class name, which changes whenever a view
        // of another class is bound into the same cell.
        holder.item_fl.tag= dataList[position].view.javaClass.simpleName
    }

    override fun getItemCount(): Int = if (dataList.isNotEmpty()) dataList.size else 0
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var item_fl: FrameLayout

        init {
            item_fl = view.findViewById(R.id.new_main_item_fl)
        }
    }
}
