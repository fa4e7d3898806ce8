/*
 * Checks the splash screen and the once-a-day saving of category click data at start-up. The first
 * test moves the activity through its lifecycle in steps, so it can see the splash before the game
 * list loads. The second test launches the app three times, changing saved values in between to
 * tell a same-day start from a next-day start.
 */
package com.game.gamehub

import android.view.View
import android.widget.FrameLayout
import com.game.gamehub.activity.MainActivity
import com.game.gamehub.utlis.SharedPreferenceUtil
import com.game.gamehub.utlis.Utils
import java.time.LocalDate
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
        // Only create() runs here, so the splash and its version text can be checked before start
        // and resume trigger the loading.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val start = controller.get().findViewById<FrameLayout>(R.id.fm_start_view)
        assertTrue(texts(start).contains("当前版本：1.0.0"))

        controller.start().resume().visible()
        waitUntil { start.visibility == View.GONE }
        // Once hidden, the splash also has its children removed.
        assertEquals(0, start.childCount)
        // The last sign request carried the Android ID that StandIn.prepare stored in secure
        // settings.
        assertEquals("device-0001", server.signs.last())
    }

    @Test
    fun clickDataIsSavedOnTheFirstStartOfEachDayOnly() {
        StandIn.prepare()
        launchMain()
        assertEquals(listOf("角色扮演", "休闲益智", "动作冒险", "策略"), Utils.getSPDataList().map { it.typeName })
        // Marks every entry so the next launch shows whether start-up rewrites it.
        Utils.setSPDataList(Utils.getSPDataList().onEach { it.clickTime = "kept" })

        launchMain()
        // A second start on the same day leaves the entries alone, and the first-login date stays
        // today.
        assertTrue(Utils.getSPDataList().all { it.clickTime == "kept" })
        assertEquals(Utils.dayTime(), SharedPreferenceUtil.instance.getData(SharedPreferenceUtil.firstLoginTime, ""))

        // Setting the first-login date to yesterday makes the next launch the day's first start,
        // which resets every clickTime to today.
        SharedPreferenceUtil.instance.setData(SharedPreferenceUtil.firstLoginTime, LocalDate.now().minusDays(1).toString())
        launchMain()
        assertTrue(Utils.getSPDataList().all { it.clickTime == Utils.dayTime() })
        assertEquals(Utils.dayTime(), SharedPreferenceUtil.instance.getData(SharedPreferenceUtil.firstLoginTime, ""))
    }
}
