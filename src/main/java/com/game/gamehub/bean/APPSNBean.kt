/*
 * Data holder for a single appSN string value, empty by default.
 */
package com.game.gamehub.bean

public data class APPSNBean(
    var `appSN`:String =""
)
