// Stand-in for PermissionGen (kr.co.namee.permissiongen), which no registry here serves.
package kr.co.namee.permissiongen

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks the system for the permissions not yet granted and answers through the activity's
 * @PermissionSuccess or @PermissionFail method of the request code.
 */
class PermissionGen private constructor(private val activity: Activity) {
    private var requestCode = 0
    private var permissions: Array<out String> = emptyArray()

    fun addRequestCode(requestCode: Int): PermissionGen {
        this.requestCode = requestCode
        return this
    }

    fun permissions(vararg permissions: String): PermissionGen {
        this.permissions = permissions
        return this
    }

    fun request() {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            answer(activity, requestCode, true)
        } else {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        }
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = PermissionGen(activity)

        @JvmStatic
        fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            answer(activity, requestCode, grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }

        private fun answer(activity: Activity, requestCode: Int, granted: Boolean) {
            // Only the activity's public methods are searched here, whereas PermissionGen also
            // finds private annotated methods of the class and makes them accessible.
            val method = activity.javaClass.methods.firstOrNull {
                if (granted) it.getAnnotation(PermissionSuccess::class.java)?.requestCode == requestCode
                else it.getAnnotation(PermissionFail::class.java)?.requestCode == requestCode
            }
            method?.invoke(activity)
        }
    }
}
