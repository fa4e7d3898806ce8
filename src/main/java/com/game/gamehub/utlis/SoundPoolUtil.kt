/*
 * Keeps one SoundPool with the click sound loaded by init; play then starts a sample by the sound
 * ID that load returns.
 */
package com.game.gamehub.utlis

import android.content.Context
import android.media.SoundPool
import com.game.gamehub.R

class SoundPoolUtil {

    companion object {
        val instance: SoundPoolUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SoundPoolUtil()
        }
    }

    private var soundPool: SoundPool? = null
    fun init(context: Context) {
        soundPool = SoundPool.Builder().build()
        soundPool?.load(context, R.raw.click, 1)
    }

    fun play(number: Int) {
        // Plays once at full volume on both channels at normal rate, with no looping; throws if
        // init has not run.
        soundPool!!.play(number, 1f, 1f, 0, 0, 1f)
    }
}
