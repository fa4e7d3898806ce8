// Stand-in for XUpdate (com.xuexiang.xupdate), which no registry here serves.
package com.xuexiang.xupdate

import java.io.File

object _XUpdate {

    /** The folder downloads are written to. */
    @JvmStatic
    fun getApkCacheDir(): String {
        val app = XUpdate.get().app!!
        return File(app.externalCacheDir ?: app.cacheDir, "xupdate").path
    }
}
