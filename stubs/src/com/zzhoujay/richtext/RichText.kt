// Stand-in for RichText (com.zzhoujay.richtext), which no registry here serves: Android's Html
// renders the text.
package com.zzhoujay.richtext

import android.text.Html
import android.widget.TextView

class RichText private constructor(private val source: String) {

    fun bind(tag: Any): RichText = this

    fun showBorder(showBorder: Boolean): RichText = this

    fun size(width: Int, height: Int): RichText = this

    /** Shows the HTML in the TextView. */
    fun into(textView: TextView) {
        textView.text = Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT)
    }

    companion object {
        @JvmStatic
        fun from(source: String) = RichText(source)

        /** Nothing is held for a tag: no images are loaded for the text. */
        @JvmStatic
        fun clear(tag: Any) {
        }
    }
}
