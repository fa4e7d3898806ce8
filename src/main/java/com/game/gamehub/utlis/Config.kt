/*
 * Holds app-wide settings: a path and a package name that are set at runtime, plus fixed status
 * codes, page sizes and a key name.
 */
package com.game.gamehub.utlis

object Config {
    var apkPath = ""
    var installPackageName = ""
    //返回成功码
    const val successCode = 200
    //安装返回码
    const val permissionInstall = 200
    /** 每页显示条数，默认 10*/
    const val pageSize = 10

    /** 每页显示条数，默认 10*/
    const val search_pageSize = 10

    const val appInstallInfo="app_info"
}
