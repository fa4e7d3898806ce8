/*
 * Shows one YangJi message result as rich text with a close button; setData must supply the result
 * before initmain runs, and RichText state for the context is cleared when the dialog stops.
 */
package com.game.gamehub.dialog

import android.content.Context
import android.widget.ImageView

import com.game.gamehub.R
import com.game.gamehub.base.BaseDialog
import com.game.gamehub.gsonbean.YangJIGsonBean
import com.game.gamehub.utlis.Utils
import com.zzhoujay.richtext.RichText

class YangJiMessageDialog(context: Context) : BaseDialog(context) {
    private var data: YangJIGsonBean.Result? = null
    override fun initOnCreate() {

    }

    override fun initmain() {
        initSetData()
        initSetClickListener()
    }

    private fun initSetData() {
        // Both data and its yjContent are force-unwrapped, so a null for either throws here.
        Utils.setRichText(data?.yjContent!!, findViewById(R.id.message_content))
    }

    private fun initSetClickListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    fun setData(result: YangJIGsonBean.Result) {
        this.data = result
    }

    override fun onStop() {
        super.onStop()
        RichText.clear(context)
    }

    override fun getView(): Int {
        return R.layout.dialog_yangji_message
    }
}
