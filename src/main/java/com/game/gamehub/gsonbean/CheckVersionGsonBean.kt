/*
 * Holds default-valued containers for a version-check reply, where Bean wraps a status code,
 * message and a Data payload.
 */
package com.game.gamehub.gsonbean

class CheckVersionGsonBean {

    data class Bean(
        var code: Int = 0,
        var data: Data = Data(),
        var msg: String = "",
    )

    data class Data(
        var check: Boolean = false,
        var fileId: String = "",
        var version: String = "",
        var appDescription: String = "",
        var downLoadPath: String = "",
    )

}
