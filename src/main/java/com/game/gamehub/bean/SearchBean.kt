/*
 * Mutable search parameters: optional status and category filters, paging, title text.
 */
package com.game.gamehub.bean

data class SearchBean(
    var artStatus: Int? = null,
    var categoryId: Int? = null,
    var pageNum: Int = 1,
    var pageSize: Int = 1,
    var title: String = "",
    var update: Boolean = false
)
