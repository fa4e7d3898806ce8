/*
 * Holds one game entry's display, download and install fields as a mutable data class; every
 * property has a default, so an instance can be built without arguments.
 */
package com.game.gamehub.gsonbean

data class RightGameData(
    var image: String = "1",
    var createTime: String = "1970-01-01",
    var gameName: String = "",
    var downLoadUrl: String = "www.baidu.com",
    var type: Int = 1,
    var textName: String = "",
    var isSelect: Boolean = false,
    var tagList: MutableList<RightGameList.Tag> = mutableListOf(),
    var isInstall: Boolean = false,
    var packageName: String = "",
    var description: String = "",
    var md5: String = "",
    var isDownload: Boolean = false,
    var androidContent: String = "",
    var picList: String = "",

    )
