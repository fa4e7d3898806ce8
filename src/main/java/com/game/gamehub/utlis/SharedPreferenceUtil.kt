/*
 * Wraps one private SharedPreferences file named GameHub behind a lazily created singleton. init
 * must run before any read or write: it opens the file and caches one editor, which setData and
 * clearSP reuse and commit synchronously. getSP, isExistKey and getData read the cached
 * preferences, and getData picks the typed getter from the runtime type of its default argument.
 */
package com.game.gamehub.utlis

import android.content.Context
import android.content.SharedPreferences
import com.game.gamehub.AppContext

/**
 * SharedPreference 工具类
 */
class SharedPreferenceUtil {
    private var sp: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    companion object {
        /**
         * Created on first access under a lock, so every caller shares this one instance and its
         * cached preferences.
         */
        val instance: SharedPreferenceUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SharedPreferenceUtil()
        }

        // 键--是不是第一次登录
        const val isTodayFirstLogin = "is_today_first_login"

        const val firstLoginTime = "first_login_time"

        //运营位点击数据
        const val clickData = "click_data"
    }

    fun init() {
        sp = AppContext.context.getSharedPreferences("GameHub", Context.MODE_PRIVATE)
        editor = sp?.edit()
    }

    /**
     * Throws if init has not run yet, because sp is still null.
     */
    fun getSP() = sp!!

    /**
     * 添加数据
     */
    fun setData(key: String, value: Any) {
        // Values of any other type are not stored, but commit still runs.
        when (value) {
            is Int -> editor?.putInt(key, value)
            is String -> editor?.putString(key, value)
            is Boolean -> editor?.putBoolean(key, value)
            is Float -> editor?.putFloat(key, value)
            is Long -> editor?.putLong(key, value)
        }
        editor?.commit()
    }

    /**
     * 判断是否存在该键
     */
    fun isExistKey(key: String): Boolean {
        return sp!!.contains(key)
    }

    /**
     * 删除键值对
     */
    fun clearSP() {
        editor?.clear()
        editor?.commit()
    }

    /**
     * 获取数据
     */
    fun getData(key: String, type: Any): Any {
        // When sp is unset or the key is absent, a message string comes back instead of the
        // default, so a caller that casts to another type gets a ClassCastException.
        return (if (sp != null && sp!!.contains(key)) {
            when (type) {
                is Int -> sp?.getInt(key, type)
                is String -> sp?.getString(key, type)
                is Boolean -> sp?.getBoolean(key, type)
                is Float -> sp?.getFloat(key, type)
                is Long -> sp?.getLong(key, type)
                else -> "is null"
            }
        } else {
            "nonexistence this key , please check this key"
        })!!
    }
}
