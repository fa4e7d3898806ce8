/*
 * Nested data classes describe a paged response: Bean holds a code and msg around Data, whose
 * result list holds Result entries, and all three are Serializable.
 */
package com.game.gamehub.gsonbean

import java.io.Serializable

class YangJIGsonBean {

    data class Bean(
        var code: Int = 0,
        var data: Data = Data(),
        var msg: String = ""
    ):Serializable

    /**
     * Every field has a default, so Data() is an empty page: zero counts and an empty result list.
     */
    data class Data(
        var pageNum: Int = 0,
        var pageSize: Int = 0,
        var result: MutableList<Result> = mutableListOf(),
        var totalPages: Int = 0,
        var totalSize: Int = 0,
        var updateCount: Int = 0
    ):Serializable

    data class Result(
        var createBy: String = "",
        var createTime: String = "",
        var updateTime: String = "",
        var yjContent: String = "",
        var yjId: Int = 0,
        var yjTitle: String = "",
        var yjType: Boolean = false
    ):Serializable
}
