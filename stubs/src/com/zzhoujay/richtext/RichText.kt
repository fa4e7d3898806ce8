// Stand-in for RichText (com.zzhoujay.richtext), which no registry here serves: Android's Html
// renders the text.
package com.zzhoujay.richtext

import android.text.Html
import android.widget.TextView

class RichText private constructor(private val source: String) {
    private var tag: Any? = null

    fun bind(tag: Any): RichText {
        this.tag = tag
        return this
    }

    fun showBorder(showBorder: Boolean): RichText = this

    fun size(width: Int, height: Int): RichText = this

    /** Shows the HTML in the TextView, remembered under the bound tag until clear(tag). */
    fun into(textView: TextView) {
        textView.text = Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT)
        tag?.let { bound.getOrPut(it) { mutableListOf() }.add(textView) }
    }

    companion object {
        private val bound = HashMap<Any, MutableList<TextView>>()

        @JvmStatic
        fun from(source: String) = RichText(source)

        @JvmStatic
        fun clear(tag: Any) {
            bound.remove(tag)
        }
    }
}
