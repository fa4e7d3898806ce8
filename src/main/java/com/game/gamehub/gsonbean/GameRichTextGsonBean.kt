/*
 * Wraps a code, message and Data carrying one game's id, Android content text and hot flag.
 */
package com.game.gamehub.gsonbean

class GameRichTextGsonBean {
    data class Bean(
        var code: Int = 0,
        var data: Data = Data(),
        var msg: String = "",
    )

    data class Data(
        var androidContent: String = "",
        var gameId: Int = 0,
        var hot: Boolean = false,
    )

}
