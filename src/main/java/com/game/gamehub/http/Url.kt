package com.game.gamehub.http

object Url {

    //基本用户url; the system property gamehub.baseUrl points the app at another server
    val baseUrl: String = System.getProperty("gamehub.baseUrl") ?: "http://203.0.113.10:9091/blog/"

    //图片url
    val baseImageUrl: String = baseUrl + "file/icon/"

    //apk下载url
    val baseApkDownLoadUrl: String = baseUrl + "file/download/"

    //游戏盒版本更新
    val baseGameBoxDownloadUrl: String = baseUrl + "app/update"
    const val game_box_download_url: String = ""


}
