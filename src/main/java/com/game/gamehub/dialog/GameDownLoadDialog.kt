/*
 * Shows a game's details and drives its action button to open, browse to, install or download the
 * game, depending on what the device already has and on the game's type. setData supplies the
 * RightGameData that initmain and show read, initmain fills the views and registers the dialog
 * with Aria, and dismiss unregisters it and resets the button, bar and flags. Progress comes from
 * XUpdateUtil's callback and from Aria events that the listener proxy forwards to running and
 * downFinish. Config.installPackageName is global state set by setData, read by show and
 * initSetView, and cleared on dismiss.
 */
package com.game.gamehub.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadTask
import com.blankj.utilcode.util.AppUtils
import com.game.gamehub.R
import com.game.gamehub.adapter.ImageRVItemAdapter
import com.game.gamehub.adapter.TagAdapter
import com.game.gamehub.base.BaseDialog
import com.game.gamehub.gsonbean.RightGameData
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.http.Url
import com.game.gamehub.listener.ChangeListener
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.JumpToBrowser
import com.game.gamehub.utlis.SoundPoolUtil
import com.game.gamehub.utlis.SpacesItemDecoration
import com.game.gamehub.utlis.Utils
import com.game.gamehub.utlis.XUpdateUtil
import com.game.gamehub.utlis.glide
import com.game.gamehub.utlis.toast
import com.game.gamehub.view.HorizontalProgressView
import com.zzhoujay.richtext.RichText

class GameDownLoadDialog(context: Context) : BaseDialog(context) {
    private val TAG = GameDownLoadDialog::class.java.simpleName
    private var tagAdapter = TagAdapter()
    /**
     * Replaced by setData; the views built in initmain and the checks in show read whichever
     * instance is current, and its isDownload flag is flipped once the APK file exists.
     */
    private var rightGameData = RightGameData()
    private var imageAdapter = ImageRVItemAdapter()
    private lateinit var tagManager: LinearLayoutManager
    private lateinit var imageRV: RecyclerView
    private lateinit var imageManager: GridLayoutManager
    private lateinit var imageDialog: ImageBannerDialog
    /**
     * URL returned by LinkServer for the Aria download; the XUpdateUtil progress filter also
     * accepts events for it.
     */
    private var aliUrl = ""
    /**
     * Prefix of the saved APK: the file is path + gameName + ".apk", the same name that running
     * matches Aria task names against.
     */
    private var path = Config.apkPath
    /**
     * When true, the download button launches the installed app instead of downloading; set by
     * show or a successful install, cleared on dismiss.
     */
    private var isOpenApk = false

    override fun initOnCreate() {
        initSetRV()
    }

    override fun initmain() {
        // Paired with unRegister in dismiss, so Aria task events reach running and downFinish
        // through the listener proxy.
        Aria.download(this).register()
        imageDialog = ImageBannerDialog(context)
        initSetView()
        initSetFrameLayout()
        initSetOnClick()
        initOnApkInstallListener()
        initSetFullText()
    }

    private fun initSetFrameLayout() {
        var frameLayout = findViewById<FrameLayout>(R.id.game_dialog_framelayout)
        // With no pictures, a bold explanation text fills the frame; otherwise imageRV is added
        // and tapping a picture opens the full-size banner.
        if (rightGameData.picList.isNullOrEmpty()) {
            var textView = TextView(frameLayout.context)
            textView.text = textView.context.resources.getText(R.string.download_explain)
            textView.setTextSize(textView.resources.getDimensionPixelOffset(R.dimen.dp_4).toFloat())
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.setTextColor(textView.context.resources.getColor(R.color.mlcbrown))
            frameLayout.addView(textView)
        } else {
            imageAdapter.setData(getImageUrls())
            // imageRV is created once in initSetRV; dismiss removes it from this frame so it can
            // be added again, because a view that already has a parent cannot be added a second
            // time.
            frameLayout.addView(imageRV)
            imageAdapter.setOnClickListener(object : ImageRVItemAdapter.OnClickListener {
                override fun onClick(position: Int) {
                    // setData has to come before show because ImageBannerDialog reads its URL list
                    // with !! while setting up the banner.
                    imageDialog.setData(getImageUrls())
                    imageDialog.show()
                    imageDialog.setCurrentItem(position + 1)
                }
            })
        }
    }

    private fun initSetFullText() {
        // The full-text view and its divider are made visible only when androidContent is not
        // empty; otherwise they keep the layout's visibility.
        if (rightGameData.androidContent != "") {
            findViewById<TextView>(R.id.dialog_full_text).visibility = View.VISIBLE
            findViewById<View>(R.id.view_two).visibility = View.VISIBLE
            Utils.setRichText(rightGameData.androidContent, findViewById<TextView>(R.id.dialog_full_text))
        }

    }

    private fun initOnApkInstallListener() {
        // success relabels the button to open and sets isOpenApk so the next click launches the
        // app; fail only shows a toast.
        ChangeListener.instance.setOnApkInstall(object : ChangeListener.OnApkInstallListener {
            override fun success() {
                findViewById<Button>(R.id.btn_download).text = "打开"
                isOpenApk = true
            }

            override fun fail() {
                "取消安装".toast()
            }
        })
    }

    private fun initSetRV() {

        tagManager = LinearLayoutManager(context)
        tagManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rv_game_tag).run {
            layoutManager = tagManager
            adapter = tagAdapter
            addItemDecoration(
                SpacesItemDecoration(
                    context.resources.getDimensionPixelOffset(R.dimen.dp_3),
                    context.resources.getDimensionPixelOffset(R.dimen.dp_3),
                    SpacesItemDecoration.V_H
                )
            )
        }

        imageRV = RecyclerView(context)
        // Span count equals the number of picture URLs, so with vertical orientation every picture
        // sits in one row; "a.png,b.png" gives two columns.
        imageManager = GridLayoutManager(context, getImageUrls().size)
        imageManager.orientation = GridLayoutManager.VERTICAL
        imageRV.run {
            layoutManager = imageManager
            adapter = imageAdapter
        }

    }

    fun setData(rightGameData: RightGameData) {
        tagAdapter.setData(rightGameData.tagList)
        this.rightGameData = rightGameData
        // Published globally so show and initSetView can look the package up; dismiss clears it
        // again.
        Config.installPackageName = rightGameData.packageName
    }

    override fun show() {
        // Sets isOpenApk only when the package is installed and its app name equals gameName;
        // otherwise the flag keeps its current value.
        var appInfo = AppUtils.getAppInfo(Config.installPackageName)
        //判断手机上是否已安装该应用
        if (appInfo != null && AppUtils.isAppInstalled(Config.installPackageName) && appInfo.name?.equals(rightGameData.gameName)!!) {
            isOpenApk = true
        }
        super.show()
    }

    private fun getImageUrls(): MutableList<String> {
        // Each comma-separated entry becomes baseImageUrl + entry, in order, so "a.png,b.png"
        // yields two URLs.
        var strings = rightGameData.picList.split(",")
        var urls: MutableList<String> = mutableListOf()
        for (str in strings) {
            urls.add(Url.baseImageUrl + str)
        }
        return urls
    }

    private fun initSetOnClick() {
        findViewById<ImageView>(R.id.img_close).setOnClickListener {
            SoundPoolUtil.instance.play(1)
            dismiss()
        }
        findViewById<Button>(R.id.btn_download).setOnClickListener {
            SoundPoolUtil.instance.play(1)
            // Once the app is known to be installed, a click only launches it and skips every
            // download branch.
            if (isOpenApk) {
                //打开其他应用
                Utils.openOtherAPK(rightGameData.packageName)
                return@setOnClickListener
            }
            // Type 1 opens description in a browser, type 2 downloads through a server-provided
            // URL with Aria, and any other type downloads baseApkDownLoadUrl + downLoadUrl with
            // XUpdateUtil.
            when(rightGameData.type){
                1->{
                    JumpToBrowser.jumpUriToBrowser(context,rightGameData.description)
                }
                2->{
                    // An APK already saved at path + gameName + ".apk" is installed directly
                    // rather than downloaded again; initSetView and downFinish set isDownload.
                    if (rightGameData.isDownload) {
                        findViewById<Button>(R.id.btn_download).visibility = View.VISIBLE
                        XUpdateUtil.instance.installApkForPath("$path${rightGameData.gameName}.apk")
                    } else {
                        findViewById<Button>(R.id.btn_download).visibility = View.GONE
                        initGetAliUrl(rightGameData.downLoadUrl,rightGameData.gameName)
                    }
                }
                else ->{
                    findViewById<Button>(R.id.btn_download).visibility = View.GONE
                    XUpdateUtil.instance
                        .downLoadAPK("${Url.baseApkDownLoadUrl}${rightGameData.downLoadUrl}")
                    findViewById<HorizontalProgressView>(R.id.download_progessbar).visibility =
                        View.VISIBLE
                }
            }
        }

        // Only events whose url matches this game's Aria URL or its direct URL move the bar;
        // progress is scaled by 100, so 0.42 shows 42.
        var callBack = object : XUpdateUtil.OnDownLoadProgress {
            override fun progress(progress: Float, url: String) {
                if (url == aliUrl || url == "${Url.baseApkDownLoadUrl}${rightGameData.downLoadUrl}") {
                    findViewById<HorizontalProgressView>(R.id.download_progessbar).setData((progress * 100).toInt())
                }
            }

            override fun downLoadFinish() {
                // Finishing an XUpdateUtil download closes the dialog, and dismiss then restores
                // the button and hides the bar.
                dismiss()
            }
        }
        XUpdateUtil.instance.getProgress(callBack)
    }

    private fun initGetAliUrl(downLoadUrl: String, gameName: String) {
        // The button stays hidden while the URL request is pending; fail or downFinish shows it
        // again.
        findViewById<Button>(R.id.btn_download).visibility = View.GONE
        findViewById<HorizontalProgressView>(R.id.download_progessbar).visibility =
            View.VISIBLE
        var callBack = object : MessageCallBack.GetAliUrl {
            override fun getAliUrl(url: String, md5: String) {
                // Stored before the task is created so the progress filter in initSetOnClick also
                // accepts this URL.
                aliUrl = url
                findViewById<HorizontalProgressView>(R.id.download_progessbar).run {
                    setData(0)
                }
                // The saved name gameName.apk is what running compares task names against;
                // ignoreFilePathOccupy lets Aria proceed even when another task already uses that
                // path.
                Aria.download(this@GameDownLoadDialog)
                    .load(aliUrl)
                    .setFilePath(path + gameName + ".apk")
                    .ignoreFilePathOccupy()
                    .create()
            }

            override fun fail() {
                "服务器连接失败".toast()
                findViewById<Button>(R.id.btn_download).visibility = View.VISIBLE
                findViewById<HorizontalProgressView>(R.id.download_progessbar).visibility = View.GONE
            }

        }
        LinkServer.sInstance.getAliUrl(downLoadUrl, callBack)
    }

    fun running(task: DownloadTask) {
        Log.d(TAG, "running: ${task.taskName}---------- ${rightGameData.gameName}.apk")
        // Events for tasks with other names are ignored, so only this game's download updates the
        // dialog.
        if (task.taskName == "${rightGameData.gameName}.apk") {
            // Multiplying before dividing keeps the whole-number percentage accurate: 5,000,000 of
            // 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25.
            var percent = task.currentProgress * 100 / task.fileSize
            findViewById<HorizontalProgressView>(R.id.download_progessbar).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_download).visibility = View.GONE
            findViewById<HorizontalProgressView>(R.id.download_progessbar).setData(percent.toInt())
        }
    }

    fun downFinish(task: DownloadTask) {
        // Starts installing the finished file and sets isDownload, so a later click installs from
        // the saved path instead of downloading again.
        XUpdateUtil.instance.installApkForPath(task.filePath)
        findViewById<Button>(R.id.btn_download).text = "安装"
        rightGameData.isDownload = true
        findViewById<Button>(R.id.btn_download).visibility = View.VISIBLE
        findViewById<HorizontalProgressView>(R.id.download_progessbar).visibility = View.GONE
    }

    override fun getView(): Int {
        return R.layout.dialog_game_download
    }

    private fun initSetView() {
        findViewById<TextView>(R.id.tv_update_time).text =
            "更新日期：" + rightGameData.createTime


        findViewById<TextView>(R.id.tv_game_name).text = rightGameData.gameName
        //glide使用
        var imageView = findViewById<ImageView>(R.id.iv_game_icon)
        imageView.glide(Url.baseImageUrl + rightGameData.image)
        var drawable =
            findViewById<Button>(R.id.btn_download).background as GradientDrawable
        // mutate gives this button its own drawable state, so setColor does not recolor other
        // views sharing the same background resource.
        drawable.mutate()
        drawable.setColor(Color.parseColor("#52a7f8"))
        // With the APK present, the label becomes open if the matching app is installed, or
        // install with isDownload true otherwise; a null getAppInfo leaves label and flag
        // unchanged.
        if (Utils.isFileExist("${path}${rightGameData.gameName}.apk")) {
            var appInfo = AppUtils.getAppInfo(Config.installPackageName)
            if (appInfo != null) {
                if (AppUtils.isAppInstalled(Config.installPackageName) && appInfo.name.equals(rightGameData.gameName)) {
                    findViewById<Button>(R.id.btn_download).text = "打开"
                } else {

                    findViewById<Button>(R.id.btn_download).text = "安装"
                    rightGameData.isDownload = true
                }
            }
        } else {
            findViewById<Button>(R.id.btn_download).text = "开始下载"
            rightGameData.isDownload = false
        }


    }


    override fun dismiss() {
        super.dismiss()
        Config.installPackageName = ""
        isOpenApk = false
        findViewById<HorizontalProgressView>(R.id.download_progessbar).visibility = View.GONE
        findViewById<Button>(R.id.btn_download).visibility = View.VISIBLE
        Aria.download(this).unRegister()
        RichText.clear(context)
        //让它释放掉
        if (findViewById<FrameLayout>(R.id.game_dialog_framelayout) != null)
            findViewById<FrameLayout>(R.id.game_dialog_framelayout).removeAllViews()
    }
}
