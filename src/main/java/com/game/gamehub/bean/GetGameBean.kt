/*
 * Wraps a Body of artStatus, paging values and title inside Data, defaulting to zero or empty.
 */
package com.game.gamehub.bean

public class GetGameBean {


    public data class Body(
       var `artStatus`:Int =0,
       var `pageNum`:Int =0,
       var `pageSize`:Int =0,
       var `title`:String =""
    )

    public  data class Data(
       var `body`:Body =Body()
    )

}
