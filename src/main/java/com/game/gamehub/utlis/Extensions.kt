/*
 * Kotlin extension helpers for views: short toasts on the application context, Glide and Fresco
 * image loading, a spin animation, a visibility check and a swipe-direction listener. The swipe
 * listener keeps its start and current touch points in fields on Utils, so every view that uses it
 * shares those points.
 */
package com.game.gamehub.utlis

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.facebook.common.util.UriUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.game.gamehub.AppContext
import com.game.gamehub.utlis.Utils.UpOrDown
import com.zhengsr.tablib.utils.DisplayUtil

var toast: Toast? = null

/**
 * 封装的Toast
 */
fun String.toast() {
    Toast.makeText(AppContext.context, this, Toast.LENGTH_SHORT).show()
}

@JvmName("toastText")
fun toast(text: String) = text.toast()

fun ImageView.glide(url: Any) {
    // Glide is tied to the application context rather than to the view, and skipMemoryCache makes
    // each load bypass the in-memory cache.
    Glide.with(AppContext.context).load(url)
        .skipMemoryCache(true)
        .into(this)
}

fun ImageView.glideCircle(url: Any) {
    Glide.with(AppContext.context)
        .load(url)
        .skipMemoryCache(true)
        .circleCrop()
        .into(this)
}

fun SimpleDraweeView.setImage(url: String) {
    if (url.isNotEmpty()) {
        setImageURI(
            url
        )
    }
}

/**
 * The default of -1 means no image. Any other value becomes a local resource URI whose path is the
 * resource id.
 */
fun SimpleDraweeView.setResourceImage(resource: Int = -1) {
    if (resource != -1) {
        setImageURI(
            Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(resource.toString())
                .build()
        )
    }
}

/**
 * Rotates the receiver from 0 to 360 degrees over 2000 ms, once, and returns it for chaining.
 */
fun <V : Any> V.startAnimator(): V {
    ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
        duration = 2000
        repeatCount = 0
    }.start()
    return this
}

/**
 * 获取View是否可见
 * @param softY 键盘高度
 * @return 是否可见
 */
fun <V : View> V.checkViewVisible(context: Context, softY: Float): Boolean {
    // The rectangle starts at the screen size from Utils. getLocalVisibleRect fills it with the
    // view's visible part and returns whether any part is visible.
    val scrennX = Utils.getScreenMetrics(context).x
    val screenY = Utils.getScreenMetrics(context).y
    // 智取屏幕可见区域位置
    val rect = Rect(0, 0, scrennX, screenY)

    //负责存储控件的屏幕所处位置坐标
    val location = IntArray(2)

    // 加上键盘高度的偏移
    location[1] += DisplayUtil.dip2px(context, softY)
    tag = location[1]
    //获取当前控件区域位置
    getLocationInWindow(location)
    // view当前在显示区域的可见状态
    return getLocalVisibleRect(rect)
}

/**
 * 监听滑动方向
 */
fun <V : View> V.getTouchMove(listener: (UpOrDown) -> Unit) {
    // Stores the down point. On each move it compares the current y with that point: a positive
    // difference means DOWN and a negative one means UP. Example: a down at y=300 and a move to
    // y=280 give -20, so the listener gets UP.
    this.setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                Utils.mPosX = event.x
                Utils.mPosY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                Utils.mCurPosX = event.x
                Utils.mCurPosY = event.y
                val state: UpOrDown = when {
                    Utils.mCurPosY - Utils.mPosY > 0 -> UpOrDown.DOWN //手指向下滑动
                    Utils.mCurPosY - Utils.mPosY < 0 -> UpOrDown.UP //手指向上滑动
                    else -> UpOrDown.UNKNOW
                }
                listener.invoke(state)
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        false
    }
}
