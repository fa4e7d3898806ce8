// Stand-in for XUpdate (com.xuexiang.xupdate), which no registry here serves.
package com.xuexiang.xupdate.service

import java.io.File

interface OnFileDownloadListener {
    fun onStart()

    fun onProgress(progress: Float, total: Long)

    /** @return whether XUpdate should install the file itself */
    fun onCompleted(file: File): Boolean

    fun onError(throwable: Throwable?)
}
