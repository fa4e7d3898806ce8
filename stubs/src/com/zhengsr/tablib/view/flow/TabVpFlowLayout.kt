// Stand-in for FlowHelper's tablib (com.zhengsr.tablib), which no registry here serves.
package com.zhengsr.tablib.view.flow

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.zhengsr.tablib.utils.DisplayUtil
import com.zhengsr.tablib.view.adapter.TabFlowAdapter

/**
 * A row of tabs, one per label of its adapter: a click selects that page of the ViewPager2, and
 * the selected tab follows the pager's page.
 */
class TabVpFlowLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var viewPager: ViewPager2? = null

    fun setViewPager(viewPager: ViewPager2) {
        this.viewPager = viewPager
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    fun setAdapter(adapter: TabFlowAdapter<*>) {
        removeAllViews()
        adapter.datas.forEachIndexed { index, label ->
            val padding = DisplayUtil.dip2px(context, 10f)
            addView(TextView(context).apply {
                text = label.toString()
                textSize = 16f
                gravity = Gravity.CENTER
                setPadding(padding, padding / 2, padding, padding / 2)
                setOnClickListener { viewPager?.currentItem = index }
            })
        }
        select(viewPager?.currentItem ?: 0)
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).run {
                setTextColor(if (i == position) Color.parseColor("#52a7f8") else Color.parseColor("#666666"))
                paint.isFakeBoldText = i == position
            }
        }
    }
}
