/*
 * Gathers helpers used across screens: soft keyboard control, conversion of server game entries
 * into RightGameData items, today's date checks, a click list kept as JSON through
 * SharedPreferenceUtil, file checks, launching another installed app, rich text and size labels on
 * TextViews, and screen size. The click-list helpers need SharedPreferenceUtil.init to have run
 * first. The keyboard helpers cast their context to Activity.
 */
package com.game.gamehub.utlis

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.game.gamehub.AppContext
import com.game.gamehub.bean.ItemIsClick
import com.game.gamehub.gsonbean.RightGameData
import com.game.gamehub.gsonbean.RightGameList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zzhoujay.richtext.RichText
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask

object Utils {

    enum class UpOrDown{
        DOWN, UP, UNKNOW
    }

    var mPosX: Float = 0F
    var mPosY: Float = 0F
    var mCurPosX: Float = 0F
    var mCurPosY: Float = 0F

    fun showKeyboard(context: Context, editText: EditText) {
        editText.requestFocus()
        // The keyboard is requested 300 ms after focus, on the Timer's own thread, and the timer
        // is cancelled after that single run so its thread ends.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                (imm as InputMethodManager).showSoftInput(editText, InputMethodManager.SHOW_FORCED)
                imm.toggleSoftInput(
                    InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY
                )
                timer.cancel()
            }
        }, 300)
    }

    /**
     * 判断软件盘是否显示
     *
     * @return 软键盘是否显示 true 显示，false 没有显示
     */
    fun isSoftShowing(context: Context): Boolean {
        // The cast throws if the context is not an Activity.
        val activity = context as Activity
        //获取当屏幕主题高度，这个高度会在虚拟按键显示隐藏的时候改变
        val screenHeight = activity.window.decorView.height
        // getWindowVisibleDisplayFrame fills this rect. For example, a decor height of 1920 gives
        // a threshold of 1280, so a bottom of 1000 counts as keyboard shown and 1800 as hidden.
        val rect = Rect()
        //获取屏幕的可用区域高度
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        //获取屏幕的可见区域高度
        val bottom = rect.bottom
        //可见区域底部低于屏幕高度的 2/3 时认为软键盘已弹出
        return screenHeight * 2 / 3 > bottom
    }

    fun closeKeyBoard(context: Context) {
        val inputMethodManager: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the input method attached to the window of the Activity's decor view; the cast
        // requires an Activity context.
        inputMethodManager.hideSoftInputFromWindow((context as Activity).window.decorView.windowToken, 0)
    }

    /**
     * Builds one RightGameData per entry in input order, with the same field mapping as
     * changeOnceData; an empty input gives an empty result.
     */
    fun changeData(data: List<RightGameList.GameEntity>): MutableList<RightGameData> {
        val dataList = ArrayList<RightGameData>()
        for (datum in data) {
            val rightGameData = RightGameData()
            // A null or empty packageName, androidContent, tagList or picList is not copied, so
            // the target keeps its own default for that field.
            if (!datum.packageName.isNullOrEmpty()) {
                rightGameData.packageName = datum.packageName
            }
            rightGameData.image = datum.imageUrl
            if (!datum.androidContent.isNullOrEmpty()) {
                rightGameData.androidContent = datum.androidContent
            }
            rightGameData.type = datum.type
            rightGameData.description = datum.description
            rightGameData.gameName = datum.title
            rightGameData.md5 = datum.fileMd5
            // downLoadUrl receives the entry's id as text, not a URL from the entry.
            rightGameData.downLoadUrl = datum.id.toString()
            // Replaces each T with a space, so the separator between date and time becomes a
            // blank.
            rightGameData.createTime = datum.createTime.replace("T", " ")
            if (!datum.tagList.isNullOrEmpty()) {
                rightGameData.tagList = datum.tagList
            }
            rightGameData.isSelect = false
            dataList.add(rightGameData)
            // picList is set after the item is added, and the list holds that same object, so the
            // added item still gets the pictures.
            if (!datum.picList.isNullOrEmpty()) {
                rightGameData.picList = datum.picList
            }
        }
        return dataList
    }

    /**
     * Maps a single entry exactly like one pass of changeData, with isSelect reset to false.
     */
    fun changeOnceData(data: RightGameList.GameEntity): RightGameData {
        val rightGameData = RightGameData()
        if (!data.packageName.isNullOrEmpty()) {
            rightGameData.packageName = data.packageName
        }
        rightGameData.image = data.imageUrl
        if (!data.androidContent.isNullOrEmpty()) {
            rightGameData.androidContent = data.androidContent
        }
        rightGameData.type = data.type
        rightGameData.description = data.description
        rightGameData.gameName = data.title
        rightGameData.md5 = data.fileMd5
        rightGameData.downLoadUrl = data.id.toString()
        rightGameData.createTime = data.createTime.replace("T", " ")
        if (!data.tagList.isNullOrEmpty()) {
            rightGameData.tagList = data.tagList
        }
        rightGameData.isSelect = false
        if (!data.picList.isNullOrEmpty()) {
            rightGameData.picList = data.picList
        }
        return rightGameData
    }

   private const val PATTEN_DEFAULT_YMD = "yyyy-MM-dd"

    /**
     * Formats the current date as year-month-day using the device's default time zone and locale.
     */
    fun dayTime(): String {
        val date = Date()
        val sdf = SimpleDateFormat(PATTEN_DEFAULT_YMD)
        return sdf.format(date)
    }

    fun isToday(time: String): Boolean {
        // Plain string equality, so a stored value with a time part or other separators never
        // counts as today.
        return time == dayTime()
    }

    fun getSPDataList(): List<ItemIsClick> {
        val type = object : TypeToken<List<ItemIsClick>>() {}.type
        // With no stored clickData the list is empty: getData would return a message string, not JSON.
        if (!SharedPreferenceUtil.instance.isExistKey(SharedPreferenceUtil.clickData)) return emptyList()
        // Passing an empty string as the default selects getData's String branch, which is why the
        // result is cast to String.
        return Gson().fromJson(
            SharedPreferenceUtil.instance.getData(
                SharedPreferenceUtil.clickData,
                ""
            ) as String,
            type
        )
    }

    /**
     * Overwrites the whole stored list with its JSON form; getSPDataList reads it back with the
     * matching type token.
     */
    fun setSPDataList(data: List<ItemIsClick>) {
        SharedPreferenceUtil.instance.setData(SharedPreferenceUtil.clickData, Gson().toJson(data))
    }


    /**
     * Any exception thrown while checking, such as a SecurityException, is reported as false.
     */
    fun isFileExist(path: String): Boolean {
        return try {
            File(path).exists()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 创建文件夹
     * @param context
     * @param path
     * @return  0 文件已存在,1 创建成功,-1创建失败
     */
    fun createFilePath(context: Context, path: String): Int {
        // Returns 0 for any existing path, even a plain file; mkdirs also creates missing parent
        // folders.
        val dir = File(path)
        if (dir.exists()) {
            return 0
        } else if (dir.mkdirs()) {
            return 1
        } else {
            return -1
        }
    }

    fun openOtherAPK(packageName: String) {
        // Any exception thrown while looking up or starting the launch intent shows the not-found
        // toast instead of propagating.
        try {
            val packageManager = AppContext.context.packageManager
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            AppContext.context.startActivity(intent)
        } catch (e: Exception) {
            toast("未找到应用")
        }
    }

    fun setRichText(data: String, view: TextView) {

        // RichText parses data and renders it into view; showBorder(false) turns off borders.
        RichText.from(data)
            .bind(this)
            .showBorder(false)
            .size(Int.MAX_VALUE, Int.MIN_VALUE)
            .into(view)
    }

    fun getApkSize(totalSize: String, view: TextView,view_1:View){
        // 0.0 hides both views. Any other value shows only its whole-number part, so 12.7 becomes
        // 12M, and a value whose leading part is not an integer makes toInt throw.
        if (totalSize == "0.0") {
            view.visibility = View.GONE
            view_1.visibility = View.GONE
        } else {
            view.text = totalSize.substringBefore(".").toInt().toString() + "M"
            view.visibility = View.VISIBLE
            view_1.visibility = View.VISIBLE
        }
    }

    /*
    * 获取屏幕宽、高 px
    * */
    fun getScreenMetrics(context: Context): Point {
        // x holds the width and y the height, both in pixels, read from the display metrics of the
        // context's resources.
        val dm: DisplayMetrics = context.getResources().displayMetrics
        val screenWidth = dm.widthPixels
        val screenHeight = dm.heightPixels
        return Point(screenWidth, screenHeight)
    }
}
