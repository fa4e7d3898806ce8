/*
 * Declares the game server's HTTP endpoints as Retrofit methods. Each returns an RxJava Observable
 * of the raw Response<ResponseBody>, so no JSON is parsed here and callers read the body text
 * themselves. ObservableUtils.utils subscribes to these observables and turns each response into a
 * string or an error. POST methods send a @Body object that the Retrofit instance's converter
 * serializes, except getGameList, which takes a RequestBody that is already built. GET methods
 * with @Path put the id straight into the URL.
 */
package com.game.gamehub.http

import com.game.gamehub.bean.APPSNBean
import com.game.gamehub.bean.CheckVersionBean
import com.game.gamehub.bean.GetGameBean
import com.game.gamehub.bean.GetQQGroupBean
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.bean.YangJiBean
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's path instead of
 * replacing it. For example, getYangJiInfo(5) requests yj/info/5 under that base. The Int id of
 * getYangJiInfo and the String ids of the other methods are written into the path as text.
 */
interface Api {

    /**
     * 获取游戏界面
     * @return Observable<Response<ResponseBody>>
     */
    @POST("article/index")
    fun getGameList(@Body jsonObject: RequestBody): Observable<Response<ResponseBody>>

    /**
     * 获取QQ群公告
     * @return Observable<Response<ResponseBody>>
     */
    @POST("notice/list")
    fun getQQGroup(@Body data: GetQQGroupBean.Data): Observable<Response<ResponseBody>>

    /**
     * 获取每日之星
     * @return Observable<Response<ResponseBody>>
     */
    @GET("article/getTodayStarGames")
    fun getEveryDayStar(): Observable<Response<ResponseBody>>


    /**
     * 获取游戏内容
     * @return Observable<Response<ResponseBody>>
     */
    @GET("article/getAndroidContent/{id}")
    fun getGameRichText(@Path("id") id: String): Observable<Response<ResponseBody>>


    /**
     * 获取阿里云盘url
     * @param id String
     * @return Observable<Response<ResponseBody>>
     */
    @GET("file/download/{id}")
    fun getAliUrl(@Path("id") id: String): Observable<Response<ResponseBody>>


    /**
     * 获取游戏信息
     * @param data Data
     * @return Observable<Response<ResponseBody>>
     */
    @POST("article/list_android")
    fun getGames(@Body data: GetGameBean.Data): Observable<Response<ResponseBody>>

    /**
     * 搜索游戏
     * @param searchBean SearchBean
     * @return Observable<Response<ResponseBody>>
     */
    @POST("article/list")
    fun getSearchList(@Body searchBean: SearchBean): Observable<Response<ResponseBody>>

    /**
     * 检查更新
     * @param checkVersionBean CheckVersionBean
     * @return Observable<Response<ResponseBody>>
     */
    @POST("app/checkVersion")
    fun checkVersion(@Body checkVersionBean: CheckVersionBean): Observable<Response<ResponseBody>>

    /**
     * 上传机器码
     * @param appsn APPSNBean
     * @return Observable<Response<ResponseBody>>
     */
    @POST("app/sign")
    fun setAndroidID(@Body appsn: APPSNBean): Observable<Response<ResponseBody>>


    /**
     * 获取阳极信息列表
     * @return Observable<Response<ResponseBody>>
     */
    @POST("yj/list")
    fun getYangJiList(@Body body: YangJiBean): Observable<Response<ResponseBody>>

    /**
     * 获取阳极信息具体信息
     * @return Observable<Response<ResponseBody>>
     */
    @GET("yj/info/{id}")
    fun getYangJiInfo(@Path("id") id: Int): Observable<Response<ResponseBody>>

    /**
     * 获取阳极信息一条显示
     * @return Observable<Response<ResponseBody>>
     */
    @GET("yj/message")
    fun getYangJiMessage(): Observable<Response<ResponseBody>>



}
