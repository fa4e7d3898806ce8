package com.game.gamehub.utlis

import okhttp3.OkHttpClient

object HttpUtil {

    /**
     * The client of debug builds: failed answers are retried by RetryInterceptor.
     */
    fun getOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(RetryInterceptor.Builder().build())
            .build()
    }
}
