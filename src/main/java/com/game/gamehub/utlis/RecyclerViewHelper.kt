/*
 * Scroll and visibility helpers for RecyclerView items. An item is hidden by giving it zero-size
 * layout params and GONE, and shown again with full-width, wrap-content params. scrollToPosition
 * smooth-scrolls until the target sits at the top. moveToPositAndCenter either scrolls directly or
 * first jumps, then waits 50 ms on the caller's Handler so the layout can settle before it scrolls
 * by half a child's top offset.
 */
package com.game.gamehub.utlis

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewHelper {
    /*
* 设置RecyclerView中Item的可见性
*/
    fun setVisibility(isVisible: Boolean, itemView: View) {
        // New params replace the item's existing ones, so any margins the item had are dropped.
        val param =
            RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        if (isVisible) {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT //这里注意使用自己布局的根布局的参数
            param.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            param.height = 0
            param.width = 0
            itemView.visibility = View.GONE
        }
        itemView.layoutParams = param
    }

    fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
        val layoutManager =
            recyclerView.layoutManager
        // Any other kind of layout manager is ignored and nothing scrolls.
        if (layoutManager is LinearLayoutManager) {
            val scroller =
                TopSmoothScroller(recyclerView.context)
            scroller.targetPosition = position
            layoutManager.startSmoothScroll(scroller)
        }
    }

    fun moveToPositAndCenter(n: Int, layoutM: LinearLayoutManager, recyc: RecyclerView, handler: Handler) {
        var firstItem: Int = layoutM.findFirstVisibleItemPosition()
        var lastItem: Int = layoutM.findLastVisibleItemPosition()
        // There are three cases: the target is at or above the first visible row, inside the
        // visible range, or below it.
        if (n <= firstItem) {
            recyc.scrollToPosition(n)
            handler.postDelayed({
                // 延迟50毫秒，防止滚动还没完成
                firstItem = layoutM.findFirstVisibleItemPosition()
                lastItem = layoutM.findLastVisibleItemPosition()

                // Index lastItem - firstItem is the last attached child. The null check covers a
                // layout that has not updated yet after the 50 ms wait.
                if (recyc.getChildAt(lastItem - firstItem) != null) {
                    val top: Int =
                        recyc.getChildAt(lastItem - firstItem).top / 2
                    recyc.smoothScrollBy(0, -top)
                }
            }, 50)
        } else if (n <= lastItem) {
            // Example: with rows 4 to 10 visible and n = 7, child 3 is the target. If its top is
            // 400 px, the list scrolls by 200 px, half its distance from the top.
            val top = recyc.getChildAt(n - firstItem).top / 2
            recyc.smoothScrollBy(0, top)
        } else {
            recyc.scrollToPosition(n)
            handler.postDelayed({
                // 延迟50毫秒，防止滚动还没完成
                firstItem = layoutM.findFirstVisibleItemPosition()
                lastItem = layoutM.findLastVisibleItemPosition()
                if (recyc.getChildAt(lastItem - firstItem) != null) {
                    val top: Int =
                        recyc.getChildAt(lastItem - firstItem).top / 2
                    recyc.smoothScrollBy(0, top)
                }
            }, 50)
        }
    }

    /**
     * Snaps the target's start edge to the list's start on both axes, so the target ends at the
     * top instead of just inside the view.
     */
    class TopSmoothScroller(context: Context?) :
        LinearSmoothScroller(context) {
        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }

        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }
}
