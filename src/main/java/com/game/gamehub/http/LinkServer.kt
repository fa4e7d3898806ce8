/*
 * Implements the NetConnect.info calls on top of Retrofit with RxJava2 and Gson, through one
 * shared instance. Each method builds a request on the Retrofit Api proxy and passes the
 * Observable to ObservableUtils.utils. That helper reports back either the raw body string and
 * headers or a Throwable. The body is parsed with Gson into the matching bean and handed to the
 * caller's callback. Failures go to that callback's error() or fail(). The api proxy is built once
 * in init, so every call depends on that setup having run.
 */
package com.game.gamehub.http

import com.game.gamehub.AppContext
import com.game.gamehub.bean.APPSNBean
import com.game.gamehub.bean.CheckVersionBean
import com.game.gamehub.bean.GetGameBean
import com.game.gamehub.bean.GetQQGroupBean
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.bean.YangJiBean
import com.game.gamehub.gsonbean.CheckVersionGsonBean
import com.game.gamehub.gsonbean.EveryDayStarGsonBean
import com.game.gamehub.gsonbean.GameRichTextGsonBean
import com.game.gamehub.gsonbean.GetGameGsonBean
import com.game.gamehub.gsonbean.QQMessage
import com.game.gamehub.gsonbean.RightGameList
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.gsonbean.YangJIGsonBean
import com.game.gamehub.gsonbean.YangJiInfoGsonBean
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.DebugUtil
import com.game.gamehub.utlis.HttpUtil
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 使用Retrofit2 + GsonConverterFactory + RxJava2CallAdapterFactory的返回类型
 */
class LinkServer : NetConnect.info {

    private val TAG = LinkServer::class.java.simpleName

    /**
     * One Gson instance parses the response strings of all calls; each callback picks the target
     * bean class itself.
     */
    val gson = Gson()

    private val baseUrl = Url.baseUrl

    /**
     * Holds only the most recent Observable from getGames or getQQGroup; both overwrite it, and it
     * is handed to ObservableUtils right away, so nothing reads it later.
     */
    private lateinit var observable: Observable<Response<ResponseBody>>
    /**
     * Assigned exactly once by whichever init branch runs; any call before construction finishes
     * would hit an uninitialized lateinit.
     */
    private lateinit var api: Api

    /**
     * The build type is checked through AppContext.context, so that context must be set before
     * sInstance is first read.
     */
    init {
        if (!DebugUtil().isDebug(AppContext.context))
            initBaseUrl()
        else
            initDebugUrl()
    }

    /**
     * Used in debug builds: same base URL and converters, but requests go through the OkHttpClient
     * supplied by HttpUtil.
     */
    private fun initDebugUrl() {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(HttpUtil.getOkHttpClient())
            .build()
        api = retrofit.create(Api::class.java)
    }

    /**
     * Used in release builds: no client is passed, so Retrofit builds its own default
     * OkHttpClient.
     */
    private fun initBaseUrl() {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        api = retrofit.create(Api::class.java)
    }

    companion object {
        /**
         * Lazily created on first access; SYNCHRONIZED guarantees that one LinkServer, and so one
         * init, exists even if threads race on first use.
         */
        val sInstance: LinkServer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LinkServer()
        }
    }

    /**
     * The titleName string is sent inside a fixed GetGameBean.Body; the other three arguments are
     * constants.
     */
    override fun getGames(getGames: MessageCallBack.GetGames, titleName: String) {
        val data = GetGameBean.Data(GetGameBean.Body(1, 1, 100000, titleName))

        observable = api.getGames(data)

        ObservableUtils.utils(observable, object : ObservableUtils.ObservableCallBack {
            override fun callback(responseBody: String, headers: Headers) {

                val data = gson.fromJson(responseBody, GetGameGsonBean.Response::class.java)

                // Success needs both the configured success code and a non-empty result list. For
                // example, a success code with zero games still goes to error(), so callers see
                // one failure path for both cases.
                if (data.code == Config.successCode && !data.message.result.isEmpty()) {
                    getGames.getGames(data)
                } else getGames.error()
            }

            override fun errorBack(throwable: Throwable) {
                getGames.error()
            }
        })

    }

    override fun getQQGroup(messageCallBack: MessageCallBack.GetQQGroup) {

        val data = GetQQGroupBean.Data(GetQQGroupBean.Body(1, 2))

        observable = api.getQQGroup(data)

        ObservableUtils.utils(observable, object : ObservableUtils.ObservableCallBack {
            override fun callback(responseBody: String, headers: Headers) {

                // Unlike getGames, the parsed response is forwarded whatever its code; the
                // callback must check it.
                val data = gson.fromJson(responseBody, QQMessage.Response::class.java)

                messageCallBack.getQQGroup(data)
            }

            override fun errorBack(throwable: Throwable) {
                messageCallBack.error()
            }
        })
    }

    override fun getGameList
                (jsonObject: JSONObject, messageCallBack: MessageCallBack.GetGameList) {

        // Paging is fixed to the first page with Config.pageSize entries.
        val body = JSONObject().apply {
            this.put("pageNum", 1)
            this.put("pageSize", Config.pageSize)
        }
        // This changes the caller's own JSONObject, and put replaces any "body" key it already
        // had.
        jsonObject.put("body", body)

        // The JSON is sent as a raw RequestBody with an explicit UTF-8 JSON media type, so the
        // Gson converter does not serialize this request.
        ObservableUtils.utils(api.getGameList(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jsonObject.toString())), object : ObservableUtils.ObservableCallBack {
            override fun callback(responseBody: String, headers: Headers) {

                val data = gson.fromJson(responseBody, RightGameList.Bean::class.java)

                messageCallBack.getGameList(data)
            }

            override fun errorBack(throwable: Throwable) {
                messageCallBack.error()
            }
        })
    }

    override fun checkVersion(checkVersionBean: CheckVersionBean, checkVersion: MessageCallBack.CheckVersion) {

        val observable = api.checkVersion(checkVersionBean)

        ObservableUtils.utils(observable, object : ObservableUtils.ObservableCallBack {
            override fun callback(responseBody: String, headers: Headers) {

                // The parsed bean is forwarded without a code check; deciding whether an update
                // exists is left to the callback.
                val data = gson.fromJson(responseBody, CheckVersionGsonBean.Bean::class.java)

                checkVersion.checkVersion(data)
            }

            override fun errorBack(throwable: Throwable) {
                checkVersion.error()
            }
        })

    }

    override fun getSearchList(searchBean: SearchBean, getSearchList: MessageCallBack.GetSearchList) {

        val observable = api.getSearchList(searchBean)

        ObservableUtils.utils(observable, object : ObservableUtils.ObservableCallBack {
            override fun callback(responseBody: String, headers: Headers) {
                val data = gson.fromJson(responseBody, SearchGsonBean.Bean::class.java)

                getSearchList.getSearchList(data)
            }

            override fun errorBack(throwable: Throwable) {
                getSearchList.error()
            }
        })

    }

    override fun setAndroidID(appsn: APPSNBean, setAndroidID: MessageCallBack.SetAndroidID) {
        ObservableUtils.utils(api.setAndroidID(appsn), object : ObservableUtils.ObservableCallBack {
            override fun callback(responseBody: String, headers: Headers) {
                // Only the code field is read, via SearchGsonBean.Bean. setAndroidID() fires only
                // when it equals Config.successCode, and a non-success code triggers no callback
                // at all.
                if (gson.fromJson(responseBody, SearchGsonBean.Bean::class.java).code == Config.successCode) {
                    setAndroidID.setAndroidID()
                }
            }

            override fun errorBack(throwable: Throwable) {
                setAndroidID.error()
            }
        })
    }

    /**
     * This group of callbacks reports failures through fail() rather than error(), but it is used
     * the same way: only for transport or stream errors from ObservableUtils.
     */
    override fun getYangJiList(body: YangJiBean, getYangJiList: MessageCallBack.GetYangJiList) {
        ObservableUtils.utils(api.getYangJiList(body), object : ObservableUtils.ObservableCallBack {
            override fun callback(responseBody: String, headers: Headers) {
                getYangJiList.getYangJiList(gson.fromJson(responseBody, YangJIGsonBean.Bean::class.java))
            }

            override fun errorBack(throwable: Throwable) {
                getYangJiList.fail()
            }
        })
    }

    override fun getYangJiInfo(id: Int, getYangJiInfo: MessageCallBack.GetYangJiInfo) {
        ObservableUtils.utils(api.getYangJiInfo(id), object : ObservableUtils.ObservableCallBack {
            override fun callback(responseBody: String, headers: Headers) {
                getYangJiInfo.getYangJiInfo(gson.fromJson(responseBody, YangJiInfoGsonBean.Bean::class.java))
            }

            override fun errorBack(throwable: Throwable) {
                getYangJiInfo.fail()
            }
        })
    }

    override fun getYangJiMessage(getYangJiMessage: MessageCallBack.GetYangJiMessage) {
        ObservableUtils.utils(api.getYangJiMessage(), object : ObservableUtils.ObservableCallBack {
            override fun callback(responseBody: String, headers: Headers) {
                // Parsed with the same YangJiInfoGsonBean.Bean type as getYangJiInfo, so both
                // calls expect one response shape.
                getYangJiMessage.getYangJiMessage(
                    gson.fromJson(
                        responseBody,
                        YangJiInfoGsonBean.Bean::class.java
                    )
                )
            }

            override fun errorBack(throwable: Throwable) {
                getYangJiMessage.fail()
            }
        })
    }

    override fun getAliUrl(id: String, getAliUrl: MessageCallBack.GetAliUrl) {
        ObservableUtils.utils(api.getAliUrl(id), object : ObservableUtils.ObservableCallBack {
            override fun callback(responseBody: String, headers: Headers) {
                // The body string is passed on unparsed, together with the "filemd5" response
                // header; the !! throws if that header is missing.
                getAliUrl.getAliUrl(responseBody, headers.get("filemd5")!!)
            }

            override fun errorBack(throwable: Throwable) {
                getAliUrl.fail()
            }
        })
    }

    override fun getGameRichText(id: String, getGameRichText: MessageCallBack.GetGameRichText) {
        ObservableUtils.utils(api.getGameRichText(id), object : ObservableUtils.ObservableCallBack {
            override fun callback(responseBody: String, headers: Headers) {
                getGameRichText.getGameRichText(
                    gson.fromJson(
                        responseBody,
                        GameRichTextGsonBean.Bean::class.java
                    )
                )
            }

            override fun errorBack(throwable: Throwable) {
                getGameRichText.fail()
            }
        })
    }

    /**
     * Takes a Kotlin lambda instead of a MessageCallBack; the Boolean tells success apart from
     * failure.
     */
    override fun getEveryDayStar(listener: (Boolean, EveryDayStarGsonBean.Bean) -> Unit) {
        ObservableUtils.utils(api.getEveryDayStar(), object : ObservableUtils.ObservableCallBack {
            override fun callback(responseBody: String, headers: Headers) {
                listener(true, gson.fromJson(responseBody, EveryDayStarGsonBean.Bean::class.java))
            }

            override fun errorBack(throwable: Throwable) {
                // On failure the listener still gets a freshly built empty Bean, so callers must
                // check the flag before reading its fields.
                listener(false, EveryDayStarGsonBean.Bean())
            }
        })
    }
}
