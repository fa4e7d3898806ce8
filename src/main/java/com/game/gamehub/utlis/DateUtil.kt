/*
 * Offers two checks. The first tells whether a timestamp string falls on the current local
 * calendar day. The second is a refresh throttle, and all callers share its state.
 */
package com.game.gamehub.utlis

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtil {
    /**
     * 是否是当天
     */

    fun isToday(day: String): Boolean {
        val calendar = Calendar.getInstance()
        calendar.time = Date(System.currentTimeMillis())

        val time = Calendar.getInstance()
        // The string must be in yyyy-MM-dd HH:mm:ss form, or parse throws ParseException.
        val dateForm = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = dateForm.parse(day)
        time.time = date

        return time.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                (time.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)) == 0
    }


    private var firstClickTime = 0L
    private var secondClickTime = 0L
    /**
     * After the first call, each call resets the timer, whether it is allowed or refused. Example:
     * calls at T and T+1200 ms refuse the second call with a toast; a third call at T+2800 ms
     * passes, because 1600 ms have gone by since T+1200.
     */
    fun doubleClick(): Boolean {
        if (firstClickTime == 0L) {//表示一次点击
            firstClickTime = Date().time
            return true
        } else {//二次点击
            secondClickTime = Date().time
            // 仅仅当在1.5秒内的间隔时才认为时双击事件
            return if (secondClickTime - firstClickTime < 1500L) {
                firstClickTime = secondClickTime
                "刷新太频繁啦".toast()
                false
            } else {
                firstClickTime = secondClickTime
                true
            }
        }
    }

}
