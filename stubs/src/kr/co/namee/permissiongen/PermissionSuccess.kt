// Stand-in for PermissionGen (kr.co.namee.permissiongen), which no registry here serves.
package kr.co.namee.permissiongen

/** Marks the method PermissionGen calls when every permission of requestCode is granted. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class PermissionSuccess(val requestCode: Int)

/** Marks the method PermissionGen calls when a permission of requestCode is denied. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class PermissionFail(val requestCode: Int)
