/*
 * Wraps a Body holding only pageNum and pageSize inside Data, both defaulting to zero.
 */
package com.game.gamehub.bean

/**
 *     desc   : 分页参数
 */
public class GetQQGroupBean {


 public   data class Data(
     var `body`:Body =Body()
    )

    data class Body(
        var `pageNum`:Int =0,
        var `pageSize`:Int =0
    )



}
