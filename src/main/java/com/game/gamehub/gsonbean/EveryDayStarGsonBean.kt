/*
 * Wraps a code, message and a list of game entries, empty by default.
 */
package com.game.gamehub.gsonbean

class EveryDayStarGsonBean {
    data class Bean(
        var code: Int = 0,
        var data: MutableList<RightGameList.GameEntity> = mutableListOf(),
        var msg: String = "",
    )

}
