/*
 * Starts MainActivity under Robolectric with native graphics, against a freshly prepared stub
 * server, on a screen set to 360 by 720 dp at xhdpi. It grants the storage permissions, waits for
 * the splash to hide, then keeps running the main looper for three more seconds. After that it
 * prints the non-blank visible texts and draws the decor view into a bitmap, which it writes to
 * target/screenshot.png.
 */
package com.game.gamehub

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import com.game.gamehub.activity.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): runs the app in Robolectric against the server's stand-in, prints what the
 * screen shows and writes target/screenshot.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        println("server's stand-in: " + StandIn.prepare().baseUrl)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { activity.findViewById<FrameLayout>(R.id.fm_start_view).visibility == View.GONE }
        // waitUntil on a time condition keeps the main looper running for three seconds; a plain
        // Thread.sleep would block it.
        val end = System.currentTimeMillis() + 3000
        waitUntil { System.currentTimeMillis() > end }
        val root = activity.window.decorView
        println("The screen shows: " + texts(root).filter { it.isNotBlank() })
        // The bitmap takes the decor view's measured size, set by the screen qualifiers in the
        // Config annotation.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
    }
}
