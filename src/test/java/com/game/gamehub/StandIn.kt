package com.game.gamehub

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The server's stand-in, started once for the whole run; the app is pointed at it. */
object StandIn {
    val server: StubServer by lazy {
        StubServer().start().also { System.setProperty("gamehub.baseUrl", it.baseUrl) }
    }

    /** Starts the stand-in and gives the device the Android ID a phone has. */
    fun prepare(): StubServer {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver,
            Settings.Secure.ANDROID_ID, "device-0001")
        return server
    }
}

/** Runs the main looper until cond holds, as the app's answers arrive from the stand-in. */
fun waitUntil(timeoutMs: Long = 15000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/** Every shown text under view. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
