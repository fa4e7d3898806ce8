/*
 * Shows the game download dialog through one lazily created shared holder. Each call builds a new
 * dialog for the given context, fills it with the game data, shows it, and replaces the held
 * reference.
 */
package com.game.gamehub.utlis

import android.content.Context
import com.game.gamehub.dialog.GameDownLoadDialog
import com.game.gamehub.gsonbean.RightGameData
import kotlin.LazyThreadSafetyMode

class DialogInstance {
    private var dialog: GameDownLoadDialog? = null

    companion object {
        val instance: DialogInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DialogInstance()
        }
    }
    fun showDownLoadDialog(context: Context, data: RightGameData){
         this.dialog =  GameDownLoadDialog(context)
         this.dialog?.setData(data)
         this.dialog?.show()
    }

}
