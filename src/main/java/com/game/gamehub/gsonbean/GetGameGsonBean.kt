package com.game.gamehub.gsonbean

class GetGameGsonBean {

    /**
     * The answer of article/list_android; the games sit in message.result.
     */
    data class Response(
        var code: Int = 0,
        var message: Message = Message(),
        var msg: String = ""
    )

    data class Message(
        var result: MutableList<RightGameList.GameEntity> = mutableListOf()
    )
}
