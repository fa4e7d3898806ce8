/*
 * Paging request with page size, number and a boolean android flag.
 */
package com.game.gamehub.bean

data class YangJiBean(
    var pageSize: Int = 0,
    var pageNum: Int = 0,
    var android: Boolean = false
)
