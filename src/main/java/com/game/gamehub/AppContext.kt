package com.game.gamehub

import android.app.Application
import android.content.Context
import com.arialyy.aria.core.Aria
import com.facebook.drawee.backends.pipeline.Fresco
import com.game.gamehub.utlis.SharedPreferenceUtil
import com.game.gamehub.utlis.SoundPoolUtil
import com.game.gamehub.utlis.XUpdateUtil

/**
 * The Application: keeps the application context for the whole app and starts what must run
 * before any page.
 */
class AppContext : Application() {

    companion object {
        lateinit var context: Context

        @JvmName("appContext")
        fun getContext(): Context = context
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        SharedPreferenceUtil.instance.init()
        SoundPoolUtil.instance.init(this)
        Fresco.initialize(this)
        XUpdateUtil.instance.initXUpDate()
        Aria.init(this)
    }
}
