package com.game.gamehub.utlis

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves `space` below each item; with V_H also `spaceH` to its right.
 */
class SpacesItemDecoration(private val space: Int, private val spaceH: Int = 0, private val type: Int = V) :
    RecyclerView.ItemDecoration() {

    companion object {
        const val V = 0
        const val V_H = 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
        if (type == V_H) {
            outRect.right = spaceH
        }
    }
}
