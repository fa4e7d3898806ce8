/*
 * Turns off overscroll effects on the RecyclerView that ViewPager2 holds as its first child; any
 * other kind of first child is left unchanged.
 */
package com.game.gamehub.utlis

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

object ViewPage2Utils {

    /**
     * 关闭 ViewPager2 内部 RecyclerView 的越界滚动效果
     * @param view
     */
    fun viewPagerNoMode(view: ViewPager2) {
        val child = view.getChildAt(0)
        val vpRecyclerView = if (child is RecyclerView) child else null
        vpRecyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
    }

}
