/*
 * Defines the network operations the rest of the app calls, one per Api endpoint. Each takes the
 * request data plus a MessageCallBack listener, which receives the parsed result or a failure
 * instead of a return value.
 */
package com.game.gamehub.http

import com.game.gamehub.bean.APPSNBean
import com.game.gamehub.bean.CheckVersionBean
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.bean.YangJiBean
import com.game.gamehub.gsonbean.EveryDayStarGsonBean
import org.json.JSONObject

interface NetConnect {
    interface info {
        /**
         * Takes an org.json JSONObject, while Api.getGameList takes a RequestBody, so an
         * implementation has to convert one into the other.
         */
        fun getGameList(jsonObject: JSONObject, messageCallBack: MessageCallBack.GetGameList)

        fun getQQGroup(messageCallBack: MessageCallBack.GetQQGroup)

        fun getGames(messageCallBack: MessageCallBack.GetGames,titleName:String)

        /**
         * Reports both outcomes through one lambda. Because bean is non-null, a failed call still
         * has to pass some bean alongside isSuccess false.
         */
        fun getEveryDayStar(listener: ( isSuccess:Boolean,bean: EveryDayStarGsonBean.Bean) -> Unit)

        fun getGameRichText(id: String, getGameRichText: MessageCallBack.GetGameRichText)

        fun checkVersion(checkVersionBean: CheckVersionBean, checkVersion: MessageCallBack.CheckVersion)

        fun setAndroidID(appsn: APPSNBean, setAndroidID: MessageCallBack.SetAndroidID)

        fun getSearchList(searchBean: SearchBean, getSearchList: MessageCallBack.GetSearchList)

        fun getAliUrl(id: String, getAliUrl: MessageCallBack.GetAliUrl)

        fun getYangJiList(body: YangJiBean, getYangJiList: MessageCallBack.GetYangJiList)

        fun getYangJiInfo(id: Int, getYangJiInfo: MessageCallBack.GetYangJiInfo)

        fun getYangJiMessage(getYangJiMessage: MessageCallBack.GetYangJiMessage)

    }
}
