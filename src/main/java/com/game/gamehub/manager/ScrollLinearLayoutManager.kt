/*
 * Lets a vertical RecyclerView have its scrolling switched off and on: canScrollVertically reports
 * the flag that setCanScroll stores, which starts true.
 */
package com.game.gamehub.manager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * @description:Linearlayoutmanager的自定义子类，可以实现禁止或者允许recyclerview滚动
 */
class ScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    /**
     * 控制是否可以垂直滚动
     */

    private var canScroll = true

    override fun canScrollVertically(): Boolean {
        return canScroll
    }

    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }
}
