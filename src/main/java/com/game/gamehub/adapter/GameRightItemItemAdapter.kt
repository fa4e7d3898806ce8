/*
 * Shows a list of games, each row with a cover image, name, update time, a horizontal tag list, a
 * marker for items created today, and a button that opens the game if it is installed or else
 * shows a download dialog. setData and addData run isInstall over incoming items before the rows
 * are drawn, so the button takes its icon and action from the isInstall flag. Each bound row
 * stores its image URL in the image view's tag, and onViewRecycled uses that tag to drop the image
 * from Fresco's cache. An optional OnDataChange listener receives the new item count after each
 * load.
 */
package com.game.gamehub.adapter

import android.graphics.Typeface
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.game.gamehub.R
import com.game.gamehub.gsonbean.RightGameData
import com.game.gamehub.http.Url
import com.game.gamehub.utlis.APPInfoUtil
import com.game.gamehub.utlis.DialogInstance
import com.game.gamehub.utlis.SoundPoolUtil
import com.game.gamehub.utlis.SpacesItemDecoration
import com.game.gamehub.utlis.Utils
import com.game.gamehub.utlis.glide
import com.game.gamehub.utlis.setImage

class GameRightItemItemAdapter : RecyclerView.Adapter<GameRightItemItemAdapter.GameViewHolder>() {
  private val TAG = GameRightItemItemAdapter::class.java.simpleName

  /**
   * setData holds the caller's list itself rather than a copy, and addData appends to whichever
   * list is held at that moment.
   */
  private var rightGameData: MutableList<RightGameData> = mutableListOf()
  private var onDataChange: OnDataChange? = null

  private var typeface: Typeface? = null

  inner class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var gameImage: SimpleDraweeView
    var gameName: TextView
    var createTime: TextView
    var downLoad: ImageView
    var tagRecycler: RecyclerView
    var is_today_image: ImageView

    /**
     * Both are built in initSetRecycler from the init block, so each holder keeps one tag adapter
     * that every bind reuses through setData.
     */
    lateinit var tagManager: LinearLayoutManager
    lateinit var tagAdapter: TagAdapter

    init {
      gameImage = view.findViewById(R.id.game_image)
      gameName = view.findViewById(R.id.game_name)
      createTime = view.findViewById(R.id.create_time)
      downLoad = view.findViewById(R.id.img_download)
      tagRecycler = view.findViewById(R.id.rv_game_tag)
      is_today_image = view.findViewById(R.id.is_today_image)
      initSetRecycler()
      initOnClick()
    }

    private fun initOnClick() {
      downLoad.setOnClickListener {
        SoundPoolUtil.instance.play(1)
        // layoutPosition is read when the tap happens, so the item acted on is the one the row
        // shows now, even after rows were inserted above it.
        if (rightGameData[layoutPosition].isInstall) {
          Utils.openOtherAPK(rightGameData[layoutPosition].packageName)
        } else {
          DialogInstance.instance
              .showDownLoadDialog(itemView.context, rightGameData[layoutPosition])
        }

      }
    }

    private fun initSetRecycler() {
      tagManager = LinearLayoutManager(itemView.context).apply {
        orientation = LinearLayoutManager.HORIZONTAL
      }

      tagAdapter = TagAdapter()
      tagRecycler.apply {
        layoutManager = tagManager
        adapter = tagAdapter
        addItemDecoration(
            SpacesItemDecoration(
                itemView.context.resources.getDimensionPixelOffset(R.dimen.dp_3),
                itemView.context.resources.getDimensionPixelOffset(R.dimen.dp_3),
                SpacesItemDecoration.V_H
            )
        )
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
    val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.adapter_game_right_item_item, parent, false)
    return GameViewHolder(view)
  }

  override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
    holder.gameImage
        .setImage("${Url.baseImageUrl}${rightGameData[position].image}")
    // The same URL string is kept here so onViewRecycled can evict exactly this image from
    // Fresco's cache when the row is recycled.
    holder.gameImage.tag = "${Url.baseImageUrl}${rightGameData[position].image}"
    holder.gameName.text = rightGameData[position].gameName
    holder.createTime.text = "更新时间：${rightGameData[position].createTime}"
    holder.tagAdapter.setData(rightGameData[position].tagList)
    holder.downLoad.glide(
        if (rightGameData[position].isInstall) R.mipmap.fast_intent else R.drawable.ic_download
    )

    // Only the part of createTime before the first space is compared; if there is no space,
    // substringBefore returns the whole string.
    if (Utils.isToday(rightGameData[position].createTime.substringBefore(" "))) {
      holder.is_today_image.visibility = View.VISIBLE
    } else {
      holder.is_today_image.visibility = View.GONE
    }
  }

  override fun getItemCount(): Int {
    return if (rightGameData.isEmpty()) {
      0
    } else {
      rightGameData.size
    }
  }

  fun setData(list: MutableList<RightGameData>) {
    rightGameData = list
    isInstall(list)
    notifyDataSetChanged()
    onDataChange?.dataChange(rightGameData.size)
  }

  fun addData(list: MutableList<RightGameData>) {
    isInstall(list)
    rightGameData.addAll(list)
    // The start index is the old size: with 10 rows and 5 added the size becomes 15, so the
    // inserted range starts at 10 and spans 5 items.
    notifyItemRangeInserted(rightGameData.size - list.size, list.size)
    onDataChange?.dataChange(rightGameData.size)
  }

  fun getData(): MutableList<RightGameData> {
    return rightGameData
  }

  /**
   * Marks items whose game matches an installed app. An item without a package name matches on the
   * app name alone and takes that app's package name; an item with one needs both package and app
   * name to match. Nothing here sets a flag back to false once it is true.
   */
  fun isInstall(list: MutableList<RightGameData>) {
    APPInfoUtil.instance.getInfo().forEach { packageInfo ->
      list.forEach { rightData ->
        if (rightData.packageName.isNullOrEmpty()) {
          if (rightData.gameName == packageInfo.appName) {
            rightData.isInstall = true
            rightData.packageName = packageInfo.packageName
          }
        } else {
          if (rightData.packageName == packageInfo.packageName &&
              rightData.gameName == packageInfo.appName
          ) {
            rightData.isInstall = true
            rightData.packageName = packageInfo.packageName
          }
        }
      }
    }
  }

  override fun onViewRecycled(holder: GameViewHolder) {
    super.onViewRecycled(holder)
    Fresco.getImagePipeline().evictFromCache(Uri.parse(holder.gameImage.tag.toString()))
  }

  /**
   * Lets outside code fire onDataChange, which is separate from the dataChange call carrying the
   * size that setData and addData send.
   */
  fun noDataChange() {
    onDataChange?.onDataChange()
  }

  interface OnDataChange {
    fun onDataChange()
    fun dataChange(size: Int)
  }

  fun setDataChangeListener(onDataChange: OnDataChange) {
    this.onDataChange = onDataChange
  }

  /**
   * Clears all of Fresco's memory caches, not only the images this adapter loaded.
   */
  fun clear() {
    Fresco.getImagePipeline().clearMemoryCaches()
  }
}
