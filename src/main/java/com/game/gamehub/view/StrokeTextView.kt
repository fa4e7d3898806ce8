package com.game.gamehub.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

class StrokeTextView : AppCompatTextView {
    private val m_TextPaint = Paint()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }


    /**
     * Text is drawn twice in the size, typeface and place of what `super.onDraw` painted. The
     * white 4px stroked pass comes first, then the dark fill with no stroke covers its inner half,
     * leaving about a 2px white outline.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val textXPos = compoundPaddingLeft + layout.getLineLeft(0)
        val textYPos = baseline
        m_TextPaint.textSize = textSize
        m_TextPaint.typeface = typeface
        //需要描边
        m_TextPaint.setColor(Color.WHITE) //设置画笔颜色
        m_TextPaint.setStrokeWidth(4f) //宽度
        m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE)
        m_TextPaint.setFakeBoldText(true)
        canvas.drawText(getText().toString(), textXPos, textYPos.toFloat(), m_TextPaint) //描边
        // Every property is reset because the same Paint is reused for both passes and every
        // frame.
        m_TextPaint.setColor(Color.argb(255, 51, 0, 0)) //设置画笔颜色
        m_TextPaint.setStrokeWidth(0.0f) //宽度
        m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE)
        m_TextPaint.setFakeBoldText(false)
        canvas.drawText(getText().toString(), textXPos, textYPos.toFloat(), m_TextPaint) //实心
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
    }
}
