/*
 * Shows a list of image URLs as a rounded, dot-indicated banner in a dialog about five-sixths of
 * the screen in each direction. setData must be called before the dialog is set up, since initmain
 * builds the adapter from the stored list; setCurrentItem then moves to a page.
 */
package com.game.gamehub.dialog

import android.content.Context
import android.widget.ImageView

import com.game.gamehub.R
import com.game.gamehub.adapter.ImageBannerAdapter
import com.game.gamehub.base.BaseDialog
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

class ImageBannerDialog(context: Context) : BaseDialog(context) {
    private var urlList: List<String>? = null
    private val banner: Banner<String, ImageBannerAdapter> by lazy {
        findViewById(R.id.image_banner)
    }

    override fun initOnCreate() {
    }

    override fun initmain() {
        initSetDialogSize()
        initSetBanner()
        findViewById<ImageView>(R.id.banner_close).setOnClickListener {
            dismiss()
        }
    }

    private fun initSetDialogSize() {
        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels
        // width/3 is integer division before multiplying by 2.5: a 1080-pixel width gives 360 ×
        // 2.5 = 900.
        window?.setLayout((width/3* 2.5).toInt(), ((height/3) * 2.5).toInt())
    }

    private fun initSetBanner() {
        banner.run {
           setAdapter(ImageBannerAdapter(urlList!!))
            setBannerRound(20f)
            setIndicator(CircleIndicator(context))
            setIndicatorSelectedColorRes(android.R.color.holo_blue_bright)
        }
    }


    fun setCurrentItem(position:Int){
        banner.setCurrentItem(position)
    }
    fun setData(urls: List<String>) {
        this.urlList = urls
    }
    override fun getView(): Int {
        return R.layout.dialog_banner
    }
}
