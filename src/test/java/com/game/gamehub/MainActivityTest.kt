/*
 * Checks MainActivity at start-up against the stub server: the self-update dialog and its
 * download, the connection-failure toast, the storage permission request and the bottom navigation
 * bar. setUp restarts the server before every test. Each test starts the activity with launchMain
 * or directly through Robolectric, taps views, and waits on the main looper for network answers.
 * Fields such as server.data, server.status and server.stop are changed between launches to choose
 * which path the app takes.
 */
package com.game.gamehub

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.game.gamehub.dialog.GameBoxDownLoadDialog
import com.game.gamehub.dialog.YangJiMessageDialog
import com.game.gamehub.utlis.Config
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: stubserver.StubServer

    @Before
    fun setUp() {
        server = StandIn.prepare()
    }

    @Test
    fun updateDialogDownloadsTheNewVersionAndStartsItsInstall() {
        // The server advertises version 1.1.0, newer than the app's 1.0.0, so the launch shows the
        // update dialog.
        launchMain()
        val dialog = ShadowDialog.getLatestDialog() as GameBoxDownLoadDialog
        assertEquals("发现新版本\n1.1.0", dialog.findViewById<TextView>(R.id.tv_version_name).text.toString())
        assertEquals(server.data.app.appDescription, dialog.findViewById<TextView>(R.id.tv_update_info).text.toString())

        val button = dialog.findViewById<Button>(R.id.btn_gamebox_download)
        button.performClick()
        // Once tapped, the button stays disabled while the download runs.
        assertFalse(button.isEnabled)
        waitUntil { !dialog.isShowing }
        // After the dialog closes, the button text shows the download progress as a whole
        // percentage.
        assertTrue(button.text.toString(), button.text.matches(Regex("正在下载 - \\d+%")))
        val install = started()
        // The downloaded file is passed to an install intent with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun noUpdateDialogForTheSameVersionAndAToastWithoutServer() {
        // versionCode 1 counts as the same version, so no update dialog appears.
        server.data.app.versionCode = 1
        launchMain()
        assertNull(ShadowDialog.getLatestDialog())

        // An HTTP 500 answer, and later a stopped server, both lead to the same connection-failure
        // toast.
        server.status = 500
        org.robolectric.Robolectric.buildActivity(com.game.gamehub.activity.MainActivity::class.java).setup()
        waitUntil { ShadowToast.getTextOfLatestToast() == "服务器连接失败" }
        // Clears the toasts so the second wait sees a new toast and not the previous one.
        ShadowToast.reset()
        server.stop()
        org.robolectric.Robolectric.buildActivity(com.game.gamehub.activity.MainActivity::class.java).setup()
        waitUntil { ShadowToast.getTextOfLatestToast() == "服务器连接失败" }
    }

    @Test
    fun storagePermissionCreatesTheDownloadFolderOrAsksAgain() {
        val activity = launchMain()
        val request = shadowOf(activity).lastRequestedPermission
        // The activity requests its storage permissions with request code 200.
        assertEquals(200, request.requestCode)
        assertTrue(request.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))

        activity.onRequestPermissionsResult(200, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        assertEquals("你需要同意相关权限\n才能将游戏下载到本地安装", ShadowToast.getTextOfLatestToast())
        // Deletes the folder so the granted path has to create it again.
        File(Config.apkPath).deleteRecursively()
        activity.onRequestPermissionsResult(200, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        assertTrue(File(Config.apkPath).isDirectory)
    }

    @Test
    fun bottomBarSwitchesPagesAndShowsTheLatestMessage() {
        val activity = launchMain()
        val bar = activity.findViewById<RecyclerView>(R.id.bottom_item)
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager2)
        fun label(i: Int) = bar.getChildAt(i).findViewById<TextView>(R.id.tv_bottom)
        val blue = activity.resources.getColor(R.color.bottom_blue)

        bar.getChildAt(1).performClick()
        // Tapping item 1 moves the pager to page 1 and turns its label blue, while label 0 turns
        // grey.
        waitUntil { pager.currentItem == 1 && label(1).currentTextColor == blue }
        assertEquals(activity.resources.getColor(R.color.bottom_grey), label(0).currentTextColor)
        bar.getChildAt(0).performClick()
        waitUntil { pager.currentItem == 0 && label(0).currentTextColor == blue }

        bar.getChildAt(2).performClick()
        // The third item shows a YangJiMessageDialog with the message content instead of switching
        // the page.
        waitUntil { ShadowDialog.getLatestDialog() is YangJiMessageDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("本周登录即送饲料礼包！", dialog.findViewById<TextView>(R.id.message_content).text.toString().trim())
        dialog.findViewById<ImageView>(R.id.iv_close).performClick()
        assertFalse(dialog.isShowing)

        // With every message flag cleared, the same tap shows the 暂无消息哦 toast instead of a dialog.
        server.data.yj.forEach { it.message = false }
        bar.getChildAt(2).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "暂无消息哦" }
    }
}
