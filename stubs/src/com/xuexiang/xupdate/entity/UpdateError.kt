// Stand-in for XUpdate (com.xuexiang.xupdate), which no registry here serves.
package com.xuexiang.xupdate.entity

class UpdateError(val code: Int, message: String? = null) : Throwable(message)
