package com.game.gamehub.http

object Url {

    //基本用户url
    const val baseUrl: String = "http://203.0.113.10:9091/blog/"

    //图片url
    const val baseImageUrl: String = "http://203.0.113.10:9091/blog/file/icon/"

    //apk下载url
    const val baseApkDownLoadUrl: String = "http://203.0.113.10:9091/blog/file/download/"

    //游戏盒版本更新
    const val baseGameBoxDownloadUrl: String = "http://203.0.113.10:9091/blog/app/update"
    const val game_box_download_url: String = ""


}
