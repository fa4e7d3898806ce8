package com.game.gamehub.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Sets the layout that getViewID names, then hands over to initmain.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getViewID(): Int

    abstract fun initmain()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getViewID())
        initmain()
    }
}
