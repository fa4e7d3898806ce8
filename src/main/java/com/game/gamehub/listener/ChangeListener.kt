/*
 * Keeps one process-wide ChangeListener that relays UI events between components. One side
 * registers a listener through a setter, and another reads the matching property and invokes it if
 * it is set. Each event holds a single nullable listener, so a later registration replaces the
 * earlier one and nothing is delivered before the first registration.
 */
package com.game.gamehub.listener

import kotlin.LazyThreadSafetyMode

//通过单例控制 刷新 回调
class ChangeListener {

    companion object {
        /**
         * SYNCHRONIZED lazy creation gives every thread the same instance, even when two threads
         * race on first access.
         */
        val instance: ChangeListener by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ChangeListener()
        }
    }

    /**
     * The properties are public vars, so besides using the setters, callers can clear a listener
     * by assigning null.
     */
    var onRefreshListener: OnRefreshListener? = null
    fun setOnRefresh(onRefreshListener: OnRefreshListener) {
        this.onRefreshListener = onRefreshListener
    }
    //通过单例控制 条目数量变化 回调
    var onRefreshUpDateNumberCallBack: OnRefreshUpDateNumberCallBack? = null
    fun setOnUpDateNumberCallBack(onRefreshUpDateNumberCallBack: OnRefreshUpDateNumberCallBack) {
        this.onRefreshUpDateNumberCallBack = onRefreshUpDateNumberCallBack
    }
    //通过单例控制 adapter初始化完成事件
    var onAdapterInitFinish : OnAdapterInitFinish? = null
    fun setOnAdapterInitFinishListener(onAdapterInitFinish: OnAdapterInitFinish) {
        this.onAdapterInitFinish =onAdapterInitFinish
    }


    var onApkInstallListener: OnApkInstallListener? = null
    fun setOnApkInstall(onApkInstallListener: OnApkInstallListener) {
        this.onApkInstallListener = onApkInstallListener
    }

    interface OnRefreshListener {
        fun onListener(typeId: Int, name: String, position: Int, isFragmentClick: Boolean)
    }

    interface OnRefreshUpDateNumberCallBack {
        fun callBack(number: Int)
    }

    interface OnAdapterInitFinish{
        fun inFinish()
    }

    interface OnApkInstallListener {
        fun success()
        fun fail()
    }

}
