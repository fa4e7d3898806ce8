// Stand-in for XUpdate (com.xuexiang.xupdate), which no registry here serves.
package com.xuexiang.xupdate.listener

import com.xuexiang.xupdate.entity.UpdateError

fun interface OnUpdateFailureListener {
    fun onFailure(error: UpdateError)
}
