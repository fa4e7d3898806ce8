package com.game.gamehub.bean

/**
 * The label and package of one installed launcher app.
 */
data class AppInfo(
    var appName: String = "",
    var packageName: String = ""
)
