package com.game.gamehub.bean

/**
 * The installed versionCode, posted to app/checkVersion.
 */
data class CheckVersionBean(
    var versionCode: Int = 0
)
