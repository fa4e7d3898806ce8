/*
 * Groups the listener interfaces that the network layer uses to report each request's outcome.
 * Every nested interface has one success method, usually taking the parsed Gson bean for that
 * endpoint, and a failure method named error or fail. Implementers must provide both.
 */
package com.game.gamehub.http

import com.game.gamehub.gsonbean.CheckVersionGsonBean
import com.game.gamehub.gsonbean.GameRichTextGsonBean
import com.game.gamehub.gsonbean.GetGameGsonBean
import com.game.gamehub.gsonbean.QQMessage
import com.game.gamehub.gsonbean.RightGameList
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.gsonbean.YangJIGsonBean
import com.game.gamehub.gsonbean.YangJiInfoGsonBean

interface MessageCallBack {

    /**
     * GetGames and GetQQGroup are the only callbacks with a separate systemError besides error, so
     * their implementers handle two failure paths.
     */
    interface GetGames {
        fun getGames(response: GetGameGsonBean.Response)
        fun error()
        fun systemError()
    }

    interface GetQQGroup {
        fun getQQGroup(response: QQMessage.Response)
        fun error()
        fun systemError()
    }

    interface GetGameList {
        fun getGameList(rightGameList: RightGameList.Bean)
        fun error()
    }

    interface CheckVersion{
        fun checkVersion(checkVersionGsonBean: CheckVersionGsonBean.Bean)
        fun error()
    }

    interface GetSearchList{
        fun getSearchList(searchGsonBean: SearchGsonBean.Bean)
        fun error()
    }


    interface SetAndroidID{
        fun setAndroidID()
        fun error()
    }

    interface GetYangJiList {
        fun getYangJiList(yangJIGsonBean: YangJIGsonBean.Bean)
        fun fail()
    }

    interface GetYangJiInfo {
        fun getYangJiInfo(bean: YangJiInfoGsonBean.Bean)
        fun fail()
    }

    interface GetYangJiMessage {
        fun getYangJiMessage(bean: YangJiInfoGsonBean.Bean)
        fun fail()
    }

    interface GetAliUrl {
        /**
         * Receives the download url and its md5 as two plain strings rather than a bean.
         */
        fun getAliUrl(url: String, md5: String)
        fun fail()
    }

    interface GetGameRichText {
        fun getGameRichText(bean: GameRichTextGsonBean.Bean)
        fun fail()
    }


}
