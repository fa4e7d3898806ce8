// Stand-in for FlowHelper's tablib (com.zhengsr.tablib), which no registry here serves.
package com.zhengsr.tablib.utils

import android.content.Context

object DisplayUtil {

    @JvmStatic
    fun dip2px(context: Context, dipValue: Float): Int =
        (dipValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
