/*
 * OkHttp interceptor that sends a request again while its response is not successful, sleeping
 * between tries. The retry count and interval come from a Builder, with defaults of 3 and 1000 ms.
 * Only responses outside the 2xx range trigger a retry. An IOException from proceed is not caught,
 * so it ends the call at once.
 */
package com.game.gamehub.utlis

import java.io.IOException
import java.io.InterruptedIOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * @description:拦截器实现重试的实现
 */
class RetryInterceptor(builder: Builder) :
    Interceptor {
    private val TAG = "RetryInterceptor"

    // 重试次数
    var executionCount: Int

    // 重试间隔 ms
    val retryInterval: Long
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        var response: Response = chain.proceed(request)
        var retryNum = 0 // 假如设置为3次重试的话，则最大可能请求4次（默认1次+3次重试）
        // Example: with executionCount 3 and every response a 500, the request is sent four times
        // with about three seconds of sleep in all, and the last 500 is returned.
        while (!response.isSuccessful && retryNum < executionCount) {
            try {
                Thread.sleep(retryInterval) //重新请求的时间间隔
            } catch (e: InterruptedException) {
                // The interrupt flag is restored, and the failure comes out as an IOException
                // subtype, which intercept is declared to throw.
                Thread.currentThread().interrupt()
                throw InterruptedIOException()
            }
            // The previous response is closed before the next proceed so that its connection is
            // released.
            retryNum++
            response.close()
            response = chain.proceed(request) // 执行当前请求
        }
        return response
    }

    /**
     * 构建类
     */
    class Builder {
        var executionCount = 3 // 重试次数

        var retryInterval = 1000L // 重试间隔 ms

        fun executionCount(executionCount: Int): Builder {
            this.executionCount = executionCount
            return this
        }

        fun retryInterval(retryInterval: Long): Builder {
            this.retryInterval = retryInterval
            return this
        }

        fun build(): RetryInterceptor {
            return RetryInterceptor(this)
        }
    }

    init {
        executionCount = builder.executionCount
        retryInterval = builder.retryInterval
    }
}
