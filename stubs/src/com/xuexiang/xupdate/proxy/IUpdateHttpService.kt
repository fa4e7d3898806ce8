// Stand-in for XUpdate (com.xuexiang.xupdate), which no registry here serves.
package com.xuexiang.xupdate.proxy

import java.io.File

interface IUpdateHttpService {

    /** Downloads url to path/fileName. */
    fun download(url: String, path: String, fileName: String, callback: DownloadCallback)

    interface DownloadCallback {
        fun onStart()

        /** progress is the fraction done, 0..1. */
        fun onProgress(progress: Float, total: Long)

        fun onSuccess(file: File)

        fun onError(throwable: Throwable)
    }
}
