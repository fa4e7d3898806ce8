/*
 * Wraps one YangJIGsonBean.Result with code and msg, in place of a paged Data list.
 */
package com.game.gamehub.gsonbean

class YangJiInfoGsonBean {
    data class Bean(
        var code: Int = 0,
        var `data`: YangJIGsonBean.Result=YangJIGsonBean.Result(),
        var msg: String = ""
    )
}
