/*
 * Subscribes to a Retrofit observable, running the request on the RxJava io scheduler and
 * delivering the outcome on the Android main thread. The body text and headers go to
 * ObservableCallBack.callback, while a missing body or a stream error goes to errorBack, so each
 * request ends in one of the two.
 */
package com.game.gamehub.http

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.Headers
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

object ObservableUtils {

    internal fun utils(
        observable: Observable<Response<ResponseBody>>,
        observableCallBack: ObservableCallBack
    ) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            Observer<Response<ResponseBody>> {
            // Retrofit leaves body() null for non-2xx responses, so a 404 reaches errorBack as an
            // HttpException carrying that code. An empty 200 body still goes to callback as an
            // empty string.
            override fun onNext(@NonNull t: Response<ResponseBody>) {
                //请求成功
                t.body()?.string()?.let { observableCallBack.callback(it, t.headers()) }
                    ?: observableCallBack.errorBack(HttpException(t))
            }

            // Handles failures where no response arrives at all, such as connection errors.
            override fun onError(@NonNull throwable: Throwable) {
                //请求错误
                observableCallBack.errorBack(throwable)
            }

            override fun onComplete() {

            }

            override fun onSubscribe(@NonNull d: Disposable) {

            }

        })
    }

    interface ObservableCallBack {
        fun callback(responseBody: String, headers: Headers);
        fun errorBack(throwable: Throwable);
    }

}
