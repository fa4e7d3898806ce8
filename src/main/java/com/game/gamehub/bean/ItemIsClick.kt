/*
 * Holds a show flag, click time, two pop counts, and a type name and ID.
 */
package com.game.gamehub.bean

public data class ItemIsClick(
    var isNotShow:Boolean =false,
    var clickTime:String ="",
    var oldPopNumber:Int =0,
    var showPopNUmber:Int =0,
    var typeName:String ="",
    var typeID: Int=0
)
