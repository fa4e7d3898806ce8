/*
 * Feeds a banner with image URLs, creating one ImageView per page that fills its parent and
 * centers its image, then loading each page's URL into it through the glide helper.
 */
package com.game.gamehub.adapter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.game.gamehub.utlis.glide
import com.youth.banner.adapter.BannerAdapter

class ImageBannerAdapter(data: List<String>) :
  BannerAdapter<String, ImageBannerAdapter.BannerImageViewHolder>(data) {

  /**
   * Appends to the base adapter's list instead of replacing it, then redraws every page.
   */
  fun updateData(list: MutableList<String>) {
    mDatas.addAll(list)
    notifyDataSetChanged()
  }

  override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerImageViewHolder {
    return BannerImageViewHolder(
        ImageView(parent?.context).apply {
          layoutParams = ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT
          )
          scaleType = ImageView.ScaleType.CENTER
        }
    )
  }

  override fun onBindView(
    holder: BannerImageViewHolder?,
    data: String?,
    position: Int,
    size: Int
  ) {
    // When the holder is null, nothing is loaded.
    if (holder != null) {
      holder.image.glide(data!!)
    }
  }

  class BannerImageViewHolder(view: ImageView) : RecyclerView.ViewHolder(view) {
    var image = view
  }
}
