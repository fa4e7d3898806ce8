/*
 * Configures the XUpdate library for update checks and downloads an APK from a given URL, then
 * hands the file to the system installer. A single shared instance holds one optional progress
 * listener: getProgress stores it, and the download callbacks in downLoadAPK forward progress and
 * completion to it. If no listener has been registered, downloads still run and install, but
 * report nothing.
 */
package com.game.gamehub.utlis

import android.app.Application
import com.blankj.utilcode.util.AppUtils
import com.game.gamehub.AppContext
import com.game.gamehub.http.OKHttpUpdateHttpService
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate._XUpdate
import com.xuexiang.xupdate.service.OnFileDownloadListener
import com.xuexiang.xupdate.utils.FileUtils
import com.xuexiang.xupdate.utils.UpdateUtils
import java.io.File
import kotlin.LazyThreadSafetyMode

class XUpdateUtil {

    companion object {

        /**
         * Created on first access; synchronized so concurrent first calls all get the same
         * instance.
         */
        val instance by lazy (LazyThreadSafetyMode.SYNCHRONIZED) { XUpdateUtil() }

    }

    fun initXUpDate() {
        // Update checks use GET, run only on Wi-Fi, are not in auto mode, send the version code
        // and package name as parameters, and use OKHttpUpdateHttpService for HTTP; the cast
        // requires AppContext.context to be the Application.
        XUpdate.get()
            .debug(true)
            .isWifiOnly(true)
            .isGet(true)
            .isAutoMode(false)
            .param("versionCode", UpdateUtils.getVersionCode(AppContext.context))
            .param("appKey", AppContext.context.packageName)
            .setOnUpdateFailureListener { error ->
                error.code
            }
            .supportSilentInstall(true)
            .setIUpdateHttpService(OKHttpUpdateHttpService())
            .init(AppContext.context as Application)
    }

    private var TAG  = XUpdateUtil::class.java.simpleName

    /**
     * Holds only one listener, shared by every download; each getProgress call replaces the
     * previous one.
     */
    private var onDownLoadProgress:OnDownLoadProgress? = null

    /**
     * 下载APK
     * @param url
     */
    fun downLoadAPK(url:String) {
        // The APK is saved to the library's APK cache directory before the completion callback
        // receives it.
        XUpdate.newBuild(AppContext.context)
            .apkCacheDir(_XUpdate.getApkCacheDir()).build()
            .download(url, object :OnFileDownloadListener {
                override fun onStart() {
                }

                override fun onProgress(progress: Float, total: Long) {
                    if(onDownLoadProgress != null) {
                        // The URL is passed along so a listener can tell which download the
                        // progress belongs to.
                        onDownLoadProgress?.progress(progress,url)
                    }
                }

                // Starts the install itself, notifies the listener, then returns false to the
                // library.
                override fun onCompleted(file: File): Boolean {
                    installAPKForFile(file)

                    if(onDownLoadProgress != null) {
                        onDownLoadProgress?.downLoadFinish()
                    }

                    return false
                }

                override fun onError(throwable: Throwable?) {
                }

            })
    }

    private fun installAPKForFile(file: File) {
        // If getFileByPath yields null, run is skipped and nothing is installed.
        FileUtils.getFileByPath(file.path)?.run {
            AppUtils.installApp(this)
        }
    }

    fun installApkForPath(path:String) {
        FileUtils.getFileByPath(path)?.run {
            AppUtils.installApp(this)
        }
    }


    /**
     * Despite its name, this only registers the listener used by later downloads.
     */
    fun getProgress(onDownLoadProgress:OnDownLoadProgress) {
        this.onDownLoadProgress = onDownLoadProgress
    }

    interface OnDownLoadProgress {

        fun progress(progress:Float,url:String)

        fun downLoadFinish()
    }

}
