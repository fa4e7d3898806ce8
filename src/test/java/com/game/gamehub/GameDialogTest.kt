package com.game.gamehub

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.activity.MainActivity
import com.game.gamehub.dialog.GameDownLoadDialog
import com.game.gamehub.dialog.ImageBannerDialog
import com.game.gamehub.fragment.NewMainFragment
import com.game.gamehub.gsonbean.GameRichTextGsonBean
import com.game.gamehub.gsonbean.GetGameGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.HttpUtil
import com.game.gamehub.view.HorizontalProgressView
import com.youth.banner.Banner
import java.io.File
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1200dp")
class GameDialogTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StandIn.prepare()
    }

    /** Opens a game from the latest published list of the discover page. */
    private fun open(activity: MainActivity, title: String): GameDownLoadDialog {
        val list = (activity.fragments().first { it is NewMainFragment } as NewMainFragment)
            .latestPublishView.getRV()
        waitUntil { texts(list).contains(title) }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.game_name).text == title }
            .findViewById<ImageView>(R.id.img_download).performClick()
        return ShadowDialog.getLatestDialog() as GameDownLoadDialog
    }

    @Test
    fun dialogShowsTheGameItsScreenshotsAndItsText() {
        val activity = launchMain()
        val dialog = open(activity, "勇者传说")
        assertEquals("勇者传说", dialog.findViewById<TextView>(R.id.tv_game_name).text.toString())
        assertTrue(dialog.findViewById<TextView>(R.id.tv_update_time).text.startsWith("更新日期："))
        waitUntil { texts(dialog.findViewById(R.id.rv_game_tag)) == listOf("角色扮演", "联网") }
        assertEquals("勇者传说：踏上冒险之旅。", dialog.findViewById<TextView>(R.id.dialog_full_text).text.toString().trim())
        val shots = dialog.findViewById<FrameLayout>(R.id.game_dialog_framelayout).getChildAt(0) as RecyclerView
        waitUntil { shots.childCount == 3 }
        shots.getChildAt(1).performClick()
        val carousel = ShadowDialog.getLatestDialog() as ImageBannerDialog
        assertTrue(carousel.isShowing)
        assertEquals(2, carousel.findViewById<Banner<*, *>>(R.id.image_banner).currentItem)
        carousel.findViewById<ImageView>(R.id.banner_close).performClick()
        assertFalse(carousel.isShowing)
        dialog.findViewById<ImageView>(R.id.img_close).performClick()
        assertFalse(dialog.isShowing)

        val plain = open(activity, "消消乐大师")
        val explain = plain.findViewById<FrameLayout>(R.id.game_dialog_framelayout).getChildAt(0) as TextView
        assertEquals(activity.getString(R.string.download_explain), explain.text.toString())
    }

    @Test
    fun browserGamesOpenTheirPage() {
        open(launchMain(), "热门精选合集").findViewById<Button>(R.id.btn_download).performClick()
        started()!!.run { assertEquals(Intent.ACTION_VIEW, action); assertEquals("https://game.example/collection", dataString) }
    }

    @Test
    fun typeTwoGamesDownloadWithAriaThenInstallAndOpenOnReturn() {
        server.data.games.first { it.id == 4 }.packageName = "com.example.dragon"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = open(controller.get(), "龙之谷物语")
        val button = dialog.findViewById<Button>(R.id.btn_download)
        assertEquals("开始下载", button.text.toString())
        button.performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<HorizontalProgressView>(R.id.download_progessbar).visibility)
        waitUntil { button.text == "安装" && button.visibility == View.VISIBLE }
        assertTrue(File(Config.apkPath + "龙之谷物语.apk").length() > 0)
        assertEquals("application/vnd.android.package-archive", started()!!.type)
        button.performClick()
        assertEquals("application/vnd.android.package-archive", started()!!.type)

        controller.pause().resume()
        assertEquals("取消安装", ShadowToast.getTextOfLatestToast())
        installGame("com.example.dragon", "龙之谷物语")
        controller.pause().resume()
        assertEquals("打开", button.text.toString())
        button.performClick()
        assertEquals("com.example.dragon", started()!!.component!!.packageName)
    }

    @Test
    fun otherGamesDownloadWithXUpdateInstallAndClose() {
        val dialog = open(launchMain(), "今日新游速递")
        val progress = dialog.findViewById<HorizontalProgressView>(R.id.download_progessbar)
        dialog.findViewById<Button>(R.id.btn_download).performClick()
        assertEquals(View.VISIBLE, progress.visibility)
        waitUntil { !dialog.isShowing }
        assertTrue(progress.progress > 0)
        assertEquals("application/vnd.android.package-archive", started()!!.type)
    }

    @Test
    fun clientCallsHandOnGamesAndRichTextOrTheirErrors() {
        val heard = mutableListOf<String>()
        val games = object : MessageCallBack.GetGames {
            override fun getGames(response: GetGameGsonBean.Response) { heard += response.message.result.joinToString { it.title } }
            override fun error() { heard += "games error" }
            override fun systemError() {}
        }
        val text = object : MessageCallBack.GetGameRichText {
            override fun getGameRichText(bean: GameRichTextGsonBean.Bean) { heard += bean.data.androidContent }
            override fun fail() { heard += "text fail" }
        }
        LinkServer.sInstance.getGames(games, "之")
        LinkServer.sInstance.getGames(games, "不存在")
        LinkServer.sInstance.getGameRichText("15", text)
        waitUntil { heard.size == 3 }
        assertEquals(setOf("龙之谷物语, 骑士之歌", "games error", "<p>轻松消除，快乐无限。</p>"), heard.toSet())

        heard.clear()
        server.stop()
        LinkServer.sInstance.getGames(games, "之")
        LinkServer.sInstance.getGameRichText("15", text)
        waitUntil { heard.toSet() == setOf("games error", "text fail") }
    }

    @Test
    fun debugBuildsRetryAFailedAnswerThreeTimes() {
        server.status = 500
        var sent = 0
        val client = HttpUtil.getOkHttpClient().newBuilder().addNetworkInterceptor { sent++; it.proceed(it.request()) }.build()
        val answer = client.newCall(Request.Builder().url(server.baseUrl + "yj/message").build()).execute()
        assertEquals(500, answer.code())
        assertEquals(4, sent)
    }
}
