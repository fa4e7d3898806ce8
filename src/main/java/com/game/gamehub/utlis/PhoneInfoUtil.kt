package com.game.gamehub.utlis

import android.content.Context
import android.provider.Settings
import com.game.gamehub.AppContext

class PhoneInfoUtil {

    companion object {
        private val instance = PhoneInfoUtil()

        fun getInstance() = instance
    }

    /**
     * The device's Android ID.
     */
    val androidID: String?
        get() = Settings.Secure.getString(AppContext.context.contentResolver, Settings.Secure.ANDROID_ID)

    fun getPackageVersionName(context: Context, packageName: String): String {
        return context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    }

    fun getPackageVersionCode(context: Context, packageName: String): Int {
        return context.packageManager.getPackageInfo(packageName, 0).versionCode
    }
}
