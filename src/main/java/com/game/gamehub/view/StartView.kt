/*
 * Startup screen that inflates its layout, loops a Lottie loading animation, sends the device's
 * Android ID to the server and shows the app's version name. Along the way it records in
 * SharedPreferences whether this launch is the first of the day, by comparing a stored day stamp
 * with today. All of this runs once, from the constructors through initMain. The server reply is
 * ignored both on success and on error.
 */
package com.game.gamehub.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.game.gamehub.R
import com.game.gamehub.bean.APPSNBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.utlis.PhoneInfoUtil
import com.game.gamehub.utlis.SharedPreferenceUtil
import com.game.gamehub.utlis.Utils

class StartView : RelativeLayout {
    private var lottieAnimationView: LottieAnimationView? = null
        private set

    constructor(context: Context) : super(context, null) {
        initMain(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initMain(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initMain(context)
    }

    private fun initMain(context: Context) {
        val startView = LayoutInflater.from(context).inflate(R.layout.activity_start, this, true)
        lottieAnimationView = startView.findViewById(R.id.animation_view)
        lottieAnimationView?.apply {
            setAnimation("animation/loading.json")
            // The animation repeats without end, and nothing in this class stops it.
            repeatCount = ValueAnimator.INFINITE
            playAnimation()
        }

        initSetAndroidID()
        initIsFirstLogin()
        initSetVersion()
    }

    /**
     * @Description 当前版本号
     **/
    private fun initSetVersion() {
        // The version is looked up by a fixed package name, not by the context's own package.
        findViewById<TextView>(R.id.tv_version).text = "当前版本：" + PhoneInfoUtil.getInstance().getPackageVersionName(context,"com.game.gamehub")
    }

    /**
     * @Description 探测当天是否首次登录
     **/
    private fun initIsFirstLogin() {

        //判读有无点击数据
        if (!SharedPreferenceUtil.instance.isExistKey(SharedPreferenceUtil.clickData)) {
            //无点击数据，即为首次登录
            SharedPreferenceUtil.instance.setData(SharedPreferenceUtil.isTodayFirstLogin, true)
        } else {
            //现在判断有没有记录过登录时间
            if (!SharedPreferenceUtil.instance.isExistKey(SharedPreferenceUtil.firstLoginTime)) {
                // Click data exists but no day was stored yet, so today is recorded and
                // isTodayFirstLogin keeps whatever value it already had.
                SharedPreferenceUtil.instance
                    .setData(SharedPreferenceUtil.firstLoginTime, Utils.dayTime())
            } else {
                val time = SharedPreferenceUtil.instance
                    .getData(SharedPreferenceUtil.firstLoginTime, "") as String
                // If the stored stamp is from an earlier day, the flag becomes true and the stamp
                // moves to today. A second launch on the same day then sees today's stamp and sets
                // the flag to false.
                if (Utils.isToday(time)) {
                    //登录时间是今天，不是首次登录
                    SharedPreferenceUtil.instance.setData(SharedPreferenceUtil.isTodayFirstLogin, false)
                } else {
                    //不是今天，首次登录
                    SharedPreferenceUtil.instance.setData(SharedPreferenceUtil.isTodayFirstLogin, true)
                    //替换记录时间为今天
                    SharedPreferenceUtil.instance
                        .setData(SharedPreferenceUtil.firstLoginTime, Utils.dayTime())
                }
            }
        }
    }

    private fun initSetAndroidID() {
        val androidID = PhoneInfoUtil.getInstance().androidID

        // Both callbacks are empty, so neither the result nor a failure changes anything on this
        // screen.
        LinkServer.sInstance.setAndroidID(APPSNBean(androidID!!), object : MessageCallBack.SetAndroidID{
            override fun setAndroidID() {

            }

            override fun error() {
            }
        })
    }
}
