/*
 * Shows the full text of one entry chosen on an earlier screen: the Result passed in the launching
 * Intent gives the id, and a server call fetches the title and body for that id. initmain reads
 * the Intent before starting the request, because the request needs `result`. The body is rendered
 * into a TextView with RichText, and onDestroy clears what RichText holds for this activity.
 */
package com.game.gamehub.activity

import android.widget.ImageView
import android.widget.TextView
import com.game.gamehub.R
import com.game.gamehub.base.BaseActivity
import com.game.gamehub.gsonbean.YangJIGsonBean
import com.game.gamehub.gsonbean.YangJiInfoGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.utlis.Config
import com.zzhoujay.richtext.RichText

class FullTextActivity : BaseActivity() {
    private var TAG: String = FullTextActivity::class.java.simpleName
    var result: YangJIGsonBean.Result? = null


    override fun initmain() {
        // Must run before initGetLinkData, which reads result?.yjId.
        initGetIntentData()
        initGetLinkData()
        initSetOnClick()
    }

    private fun initSetOnClick() {
        findViewById<ImageView>(R.id.iv_finish).setOnClickListener {
            finish()
        }
    }

    private fun initGetLinkData() {
        // yjId must be non-null here, because the `!!` throws otherwise.
        LinkServer.sInstance.getYangJiInfo(result?.yjId!!, object : MessageCallBack.GetYangJiInfo {
            override fun getYangJiInfo(bean: YangJiInfoGsonBean.Bean) {
                // The title and body are set only when the response code equals
                // Config.successCode; on any other code, or on fail(), the screen keeps its layout
                // defaults.
                if (bean.code == Config.successCode) {
                    findViewById<TextView>(R.id.tv_title).text = bean.data.yjTitle
                    RichText.from(bean.data.yjContent)
                        .bind(this@FullTextActivity)
                        .showBorder(false)
                        .size(Int.MAX_VALUE, Int.MIN_VALUE)
                        .into(findViewById<TextView>(R.id.tv_full))
                }
            }

            override fun fail() {

            }

        })
    }

    private fun initGetIntentData() {
        // The cast is to a non-null type, so the launching Intent must carry a Bundle under "data"
        // that holds a Result under "data".
        result = this.intent.getBundleExtra("data")?.get("data") as YangJIGsonBean.Result
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches bind(this@FullTextActivity) in initGetLinkData, so RichText state tied to this
        // activity is cleared when the activity ends.
        RichText.clear(this)
    }

    override fun getViewID(): Int {
        return R.layout.activity_full_text
    }

}
