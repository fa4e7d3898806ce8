package com.game.gamehub.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window

/**
 * A dialog without a title showing the layout that getView names. initOnCreate runs right after
 * the layout is set, then initmain; both run when the dialog is first shown.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    abstract fun getView(): Int

    abstract fun initOnCreate()

    abstract fun initmain()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(getView())
        initOnCreate()
        initmain()
    }
}
