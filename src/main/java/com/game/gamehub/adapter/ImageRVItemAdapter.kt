/*
 * Shows a list of image URLs, one ImageView that fills its parent per item, and reports taps by
 * position to an optional OnClickListener. setData swaps in a new list and redraws all items, and
 * onBindViewHolder loads each URL with the glide helper.
 */
package com.game.gamehub.adapter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.game.gamehub.utlis.glide

class ImageRVItemAdapter :
  RecyclerView.Adapter<ImageRVItemAdapter.MyViewHolder>() {

  private val TAG = ImageRVItemAdapter::class.java.simpleName

  private var data = mutableListOf<String>()
  private var onClickListener: OnClickListener? = null

  inner class MyViewHolder(view: ImageView) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView

    init {
      imageView = view

      initOnClick()
    }

    private fun initOnClick() {
      // The position is read when the tap happens; with no listener set, the tap does nothing.
      imageView.setOnClickListener { onClickListener?.onClick(layoutPosition) }
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ImageRVItemAdapter.MyViewHolder {
    val view = ImageView(parent.context)
    val layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    view.layoutParams = layoutParams
    return MyViewHolder(view)
  }

  override fun onBindViewHolder(
    holder: ImageRVItemAdapter.MyViewHolder,
    position: Int
  ) {
    holder.imageView.glide(data[position])
  }

  fun setData(data: MutableList<String>) {
    // The caller's list is held itself, not copied.
    this.data = data
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    return data.size
  }

  interface OnClickListener {
    fun onClick(position: Int)
  }

  fun setOnClickListener(onClickListener: OnClickListener) {
    this.onClickListener = onClickListener
  }
}
