package com.game.gamehub.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A horizontal bar filled to the progress given by setData (0..100), with the percentage on it.
 */
class HorizontalProgressView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var progress = 0
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setData(progress: Int) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = Color.parseColor("#DDDDDD")
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        paint.color = Color.parseColor("#52a7f8")
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), paint)
        paint.color = Color.BLACK
        paint.textSize = height * 0.6f
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText("$progress%", width / 2f, height * 0.75f, paint)
    }
}
