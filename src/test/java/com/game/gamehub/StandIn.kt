package com.game.gamehub

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.Utils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.game.gamehub.activity.MainActivity
import java.net.ServerSocket
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import stubserver.StubServer

/** The server's stand-in; the app is pointed at it for the whole run. */
object StandIn {
    /** A free port, taken once: the app keeps the first base URL it reads. */
    private val port = ServerSocket(0).use { it.localPort }
    lateinit var server: StubServer
        private set

    /**
     * Starts the stand-in afresh from its data file. The device gets free storage, an Android ID and the
     * install-time INTERNET permission, and utilcode this test's application, as its file provider
     * gives it on a phone.
     */
    fun prepare(): StubServer {
        if (::server.isInitialized) server.stop()
        server = StubServer(port).start()
        System.setProperty("gamehub.baseUrl", server.baseUrl)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000)
        Utils.init(RuntimeEnvironment.getApplication())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver,
            Settings.Secure.ANDROID_ID, "device-0001")
        return server
    }
}

/** Starts the app as the launcher does and waits until the splash has gone. */
fun launchMain(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    waitUntil { activity.findViewById<FrameLayout>(R.id.fm_start_view).visibility == View.GONE }
    return activity
}

/** The activity's fragments and the ones they hold. */
fun FragmentActivity.fragments(): List<Fragment> =
    supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

/** The next activity the app started, as the system was asked for it. */
fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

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

/** The first view of type V under this one. */
inline fun <reified V : View> View.find(): V = findAll(V::class.java).first()

fun <V : View> View.findAll(type: Class<V>): List<V> = when {
    type.isInstance(this) -> listOf(type.cast(this))
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).findAll(type) }
    else -> emptyList()
}

/** Installs a game with a launcher activity, as the phone would have it. */
fun installGame(packageName: String, label: String) {
    val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    val app = ApplicationInfo().also { it.packageName = packageName; it.nonLocalizedLabel = label; it.enabled = true }
    pm.installPackage(PackageInfo().also { it.packageName = packageName; it.applicationInfo = app })
    val component = ComponentName(packageName, "$packageName.Main")
    pm.addActivityIfNotPresent(component)
    pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
}
