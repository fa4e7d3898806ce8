package com.game.gamehub.bean

import android.view.View

/**
 * One section view of the discover page's list.
 */
data class ViewData(
    var view: View
)
