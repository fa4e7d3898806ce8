// Stand-in for XUpdate (com.xuexiang.xupdate), which no registry here serves.
package com.xuexiang.xupdate

import android.app.Application
import android.content.Context
import com.xuexiang.xupdate.listener.OnUpdateFailureListener
import com.xuexiang.xupdate.proxy.IUpdateHttpService
import com.xuexiang.xupdate.service.OnFileDownloadListener
import java.io.File

/**
 * The global configuration; downloads go through the IUpdateHttpService handed to it.
 */
class XUpdate private constructor() {
    internal var app: Application? = null
    internal var httpService: IUpdateHttpService? = null

    /**
     * The setters from here down to setOnUpdateFailureListener ignore their argument and only
     * return this, whereas XUpdate itself keeps each of these settings.
     */
    fun debug(debug: Boolean) = this

    fun isWifiOnly(wifiOnly: Boolean) = this

    fun isGet(get: Boolean) = this

    fun isAutoMode(autoMode: Boolean) = this

    fun supportSilentInstall(silent: Boolean) = this

    /** Parameters and failures belong to update checks, which the app does itself. */
    fun param(key: String, value: Any) = this

    fun setOnUpdateFailureListener(listener: OnUpdateFailureListener) = this

    fun setIUpdateHttpService(service: IUpdateHttpService): XUpdate {
        httpService = service
        return this
    }

    fun init(application: Application) {
        app = application
    }

    class Builder(context: Context) {
        private var apkCacheDir = ""

        fun apkCacheDir(dir: String): Builder {
            apkCacheDir = dir
            return this
        }

        fun build() = UpdateManager(apkCacheDir)
    }

    class UpdateManager(private val apkCacheDir: String) {

        /** Downloads url into the cache folder, telling the listener how it goes. */
        fun download(url: String, listener: OnFileDownloadListener) {
            var name = url.substringAfterLast('/')
            if (!name.contains('.')) name += ".apk"
            get().httpService!!.download(url, apkCacheDir, name, object : IUpdateHttpService.DownloadCallback {
                override fun onStart() = listener.onStart()

                override fun onProgress(progress: Float, total: Long) = listener.onProgress(progress, total)

                override fun onSuccess(file: File) {
                    // The Boolean that onCompleted returns is dropped here, so nothing is ever
                    // installed, whereas XUpdate installs the file itself when it gets true.
                    listener.onCompleted(file)
                }

                override fun onError(throwable: Throwable) = listener.onError(throwable)
            })
        }
    }

    companion object {
        private val instance = XUpdate()

        @JvmStatic
        fun get() = instance

        @JvmStatic
        fun newBuild(context: Context) = Builder(context)
    }
}
