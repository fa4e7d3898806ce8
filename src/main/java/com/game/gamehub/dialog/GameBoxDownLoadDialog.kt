/*
 * Non-cancelable update dialog that shows a new version's name and description, then on a button
 * press starts an APK download through XUpdateUtil. Download progress is written onto the button
 * as a percentage, and the dialog dismisses itself when the download finishes. initSetUI reads
 * data when initmain runs, so setData must come first for the texts to appear.
 */
package com.game.gamehub.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.game.gamehub.R
import com.game.gamehub.base.BaseDialog
import com.game.gamehub.gsonbean.CheckVersionGsonBean
import com.game.gamehub.utlis.XUpdateUtil

class GameBoxDownLoadDialog(context: Context) : BaseDialog(context) {
    override fun getView(): Int {
        return R.layout.dialog_gamebox_download
    }

    private var data: CheckVersionGsonBean.Data? = null

    override fun initOnCreate() {

    }

    override fun initmain() {
        setCancelable(false)
        initSetUI()
        initListener()
    }

    private fun initListener() {
        findViewById<Button>(R.id.btn_gamebox_download).setOnClickListener(View.OnClickListener {
            // Disabling the button stops repeated taps from starting another download.
            findViewById<Button>(R.id.btn_gamebox_download).isEnabled = false
            // Throws NullPointerException if setData was never called or downLoadPath is null.
            XUpdateUtil.instance.downLoadAPK(data?.downLoadPath!!)

        })

        XUpdateUtil.instance.getProgress(object : XUpdateUtil.OnDownLoadProgress {
            override fun progress(progress: Float, name: String) {
                // A fraction such as 0.375 becomes 37, truncated toward zero.
                val percent = (progress * 100).toInt()
                findViewById<Button>(R.id.btn_gamebox_download).text = "正在下载 - ${percent}%"
            }

            override fun downLoadFinish() {
                dismiss()
            }

        })
    }

    fun setData(versionData: CheckVersionGsonBean.Data) {
        data = versionData
    }

    private fun initSetUI() {
        findViewById<Button>(R.id.btn_gamebox_download).isEnabled = true
        findViewById<TextView>(R.id.tv_version_name).text = "发现新版本\n${data?.version}"
        findViewById<TextView>(R.id.tv_update_info).text = data?.appDescription
        val drawable = findViewById<Button>(R.id.btn_gamebox_download).background as GradientDrawable
        // mutate keeps the colour change from reaching other views that share this drawable's
        // state.
        drawable.mutate()
        drawable.setColor(Color.parseColor("#52a7f8"))
    }
}
