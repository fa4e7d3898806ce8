/*
 * Lists the apps on the device that have a launcher entry, as name and package pairs. It also
 * keeps one list in a single process-wide instance. getAllAppInfos builds a fresh list from the
 * package manager each time it is called. setAppInfo must run before getInfo, because the stored
 * list is lateinit and reading it earlier throws UninitializedPropertyAccessException.
 */
package com.game.gamehub.utlis

import android.content.Context
import android.content.Intent
import com.game.gamehub.bean.AppInfo
import kotlin.LazyThreadSafetyMode

class APPInfoUtil {
    private lateinit var info: List<AppInfo>

    companion object {
        val instance: APPInfoUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            APPInfoUtil()
        }

    }
    fun getAllAppInfos(context: Context): List<AppInfo> {
        var appInfo: MutableList<AppInfo> = ArrayList<AppInfo>()
        val packageManager = context.packageManager
        val intent = Intent()
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // Only activities that match both MAIN and LAUNCHER come back, so an app with two launcher
        // activities gives two entries.
        val resolveInfos = packageManager.queryIntentActivities(intent, 0)
        for (info in resolveInfos) {
            val pkgName = info.activityInfo.packageName
            val appName = info.loadLabel(packageManager).toString()
            appInfo.add(AppInfo(appName,pkgName))
        }
        return appInfo
    }

    fun setAppInfo(info: List<AppInfo>){
        this.info = info
    }

    fun getInfo(): List<AppInfo>{
       return  info
    }
}
