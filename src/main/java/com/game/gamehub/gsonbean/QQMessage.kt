package com.game.gamehub.gsonbean

class QQMessage {

    /**
     * The answer of notice/list; the notices sit in message.result.
     */
    data class Response(
        var code: Int = 0,
        var message: Message = Message(),
        var msg: String = ""
    )

    data class Message(
        var result: MutableList<Result> = mutableListOf()
    )

    data class Result(
        var noticeTitle: String = "",
        var noticeType: Int = 0
    )
}
