/*
 * Shows a row of tag names, all in the same red text, with only the first tag outlined. setData
 * takes the caller's list, drops null entries from it in place and redraws every tag.
 */
package com.game.gamehub.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.R
import com.game.gamehub.gsonbean.RightGameList

class TagAdapter : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {
    private val TAG = TagAdapter::class.java.simpleName
    private var dataList: MutableList<RightGameList.Tag> = mutableListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder =
        TagViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_tag_item, parent, false)
        )

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.tvTag.text = dataList[position].tagName
        // The color string is parsed again on every bind, and every tag gets the same text color.
        holder.tvTag.setTextColor(Color.parseColor("#FF3300"))

        // The first tag gets a red outline
        if (0 == position) {
            holder.tvTag.setBackgroundResource(R.drawable.hollow_circle_red)
        } else {
            // Clearing the background matters because holders are recycled: a holder that once
            // showed position 0 would otherwise keep the outline at any later position.
            holder.tvTag.background = null
        }
    }

    override fun getItemCount(): Int = if (dataList.isNotEmpty()) dataList.size else 0

    fun setData(dataList: MutableList<RightGameList.Tag>) {
        this.dataList = dataList

        // Parsed lists may contain null entries
        this.dataList.removeAll { tag -> tag == null }
        // removeAll edits the passed list itself, so the caller's list, such as an entity's
        // tagList, loses its nulls as well; the removal runs before the notify so no null entry is
        // ever bound.
        notifyDataSetChanged()
    }

    inner class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvTag: TextView

        init {
            tvTag = view.findViewById(R.id.tv_tag)
        }
    }
}
