/*
 * Nests the paged search response: Bean carries a code, a message and a Data page whose result
 * list holds RightGameList.GameEntity items.
 */
package com.game.gamehub.gsonbean

class SearchGsonBean {

    data class Bean(
        var code: Int = 0,
        var data: Data = Data(),
        var msg: String = ""
    )

    data class Data(
        var pageNum: Int = 0,
        var pageSize: Int = 0,
        var updateCount: Int = 0,
        var result: MutableList<RightGameList.GameEntity> = mutableListOf(),
        var totalPages: Int = 0,
        var totalSize: Int = 0
    )
}
