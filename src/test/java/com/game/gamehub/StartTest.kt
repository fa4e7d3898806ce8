package com.game.gamehub

import android.view.View
import android.widget.FrameLayout
import com.game.gamehub.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun splashShowsVersionThenHidesOnceTheGameListHasLoaded() {
        val server = StandIn.prepare()
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val start = controller.get().findViewById<FrameLayout>(R.id.fm_start_view)
        assertTrue(texts(start).contains("当前版本：1.0.0"))

        controller.start().resume().visible()

        waitUntil { start.visibility == View.GONE }
        assertEquals(0, start.childCount)
        assertEquals("device-0001", server.signs.last())
    }
}
