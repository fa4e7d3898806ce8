/*
 * Shows a two-pane game catalogue: a left list of categories and a right list of games, both fed
 * from one server response. initmain sets things up in order. It loads installed-app info,
 * requests the game list and a group key, then builds both recyclers, the search bar and the
 * refresh controls. When data arrives, initSetData filters two category types out and syncs a
 * per-type state list kept in shared preferences. It then hands the same list to both adapters.
 * Scrolling the right list updates the header and the left selection through select, and tapping a
 * left item scrolls the right list.
 */
package com.game.gamehub.fragment

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.AppUtils
import com.game.gamehub.AppContext
import com.game.gamehub.R
import com.game.gamehub.activity.SearchActivity
import com.game.gamehub.adapter.GameLeftItemAdapter
import com.game.gamehub.adapter.GameRightItemAdapter
import com.game.gamehub.base.BaseFragment
import com.game.gamehub.bean.AppInfo
import com.game.gamehub.bean.ItemIsClick
import com.game.gamehub.gsonbean.QQMessage
import com.game.gamehub.gsonbean.RightGameData
import com.game.gamehub.gsonbean.RightGameList
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.listener.ChangeListener
import com.game.gamehub.utlis.APPInfoUtil
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.DateUtil
import com.game.gamehub.utlis.JumpToBrowser
import com.game.gamehub.utlis.SharedPreferenceUtil
import com.game.gamehub.utlis.SoundPoolUtil
import com.game.gamehub.utlis.SpacesItemDecoration
import com.game.gamehub.utlis.Utils
import com.game.gamehub.utlis.startAnimator
import com.game.gamehub.utlis.toast
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.json.JSONObject

class GameListFragment : BaseFragment() {

    private val TAG = GameListFragment::class.java.simpleName
    private var isClickList = ArrayList<ItemIsClick>()
    /**
     * Filled by initGetQQ. It stays empty until a successful response arrives, and joinQQGroup
     * sends whatever it holds at tap time.
     */
    private var qqGroup = ""
    /**
     * The same list is given to both adapters, so a row index in the right list is also an index
     * into this list.
     */
    private var gameDataList: List<RightGameList.Data> = ArrayList()
    /**
     * Index in gameDataList of the selected category, set by select. At 0 the refresh button
     * reloads the whole list instead of asking for a single category.
     */
    var position = 0

    override fun setLayoutId(): Int {
        return R.layout.fragment_game_list
    }

    /**
     * initData runs before the recyclers exist, but its callback reaches the lateinit adapters
     * through initSetData. The response must therefore arrive only after initSetRightRecycler and
     * initSetLeftRecycler have run.
     */
    override fun initmain() {
        initGetAppInfo()
        initData()
        initGetQQ()
        initSetRightRecycler()
        initSetLeftRecycler()
        initSearchBar()
        initRefresh()
    }

    fun initGetAppInfo() {
        // appInfos is null when the fragment has no context, and the !! below then throws, so this
        // must only run while the fragment is attached.
        val appInfos: List<AppInfo>? = context?.let { APPInfoUtil.instance.getAllAppInfos(it) }
        APPInfoUtil.instance.setAppInfo(appInfos!!)
    }

    private fun initGetQQ() {
        LinkServer.sInstance.getQQGroup(object : MessageCallBack.GetQQGroup {
            override fun getQQGroup(response: QQMessage.Response) {
                // Non-success codes, empty results and both error callbacks leave qqGroup
                // unchanged. If several results have noticeType 0, the last one wins.
                if (response.code == Config.successCode) {
                    if (response.message.result.isNotEmpty()) {
                        for (result in response.message.result) {
                            if (result.noticeType == 0) {
                                qqGroup = result.noticeTitle
                            }
                        }
                    }
                }
            }

            override fun error() {
            }

            override fun systemError() {
            }
        })
    }

    private fun initRefresh() {
        val iv_refresh = requireView().findViewById<ImageView>(R.id.iv_refresh)
        iv_refresh.setOnClickListener {
            // Only the data reload is gated by DateUtil.doubleClick(). The spin animation and the
            // app-info reload run on every tap.
            if (DateUtil.doubleClick()) {
                if (position == 0) {
                    initData()
                } else {
                    // For a category other than the first, the registered refresh listener, if
                    // any, reloads that category using the typeId and now saved by the scroll
                    // listener.
                    ChangeListener.instance.onRefreshListener?.onListener(typeId, now, position, true)
                }
            }
            iv_refresh.startAnimator()//刷新数据
            initGetAppInfo()
        }
        // Default data listener: after a data change it scrolls the right list to the top and
        // resets the header to the first category's type. On an empty list the header text becomes
        // null.
        val onDataListener = object : GameRightItemAdapter.OnDataListener {
            override fun dataChange() {
                rightManager.scrollToPositionWithOffset(0, 0)
                requireView().findViewById<TextView>(R.id.tv_mian_type).text = gameDataList.firstOrNull()?.type
                "数据刷新成功".toast()
            }
        }
        gameRightItemAdapter.setOnDataListener(onDataListener)

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        // Pull-to-refresh clears the right list's views and the install list, then reloads
        // everything.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { it ->
            requireView().findViewById<RecyclerView>(R.id.rv_right).removeAllViews()
            gameRightItemAdapter.notifyDataSetChanged()
            isInstallApp.clear()
            //下拉刷新
            initData()
            // This listener ends the pull-to-refresh spinner once the adapter reports new data,
            // then hands later refreshes back to the refresh button's listener.
            gameRightItemAdapter.setOnDataListener(object : GameRightItemAdapter.OnDataListener {
                override fun dataChange() {
                    it.finishRefresh(true)
                    gameRightItemAdapter.setOnDataListener(onDataListener)
                }
            })

        }
        // Load-more is disabled above, and this handler only ends the load animation after 2000
        // ms.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { it ->
            //上拉加载
            it.finishLoadMore(2000)
        }
    }

    fun joinQQGroup(key: String): Boolean {
        val intent = Intent()
        // The key is appended unencoded as the last parameter of the deep link.
        intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key")

        // Returns true if an activity accepted the intent. If startActivity throws, for example
        // when nothing can handle the link, it shows a toast and returns false.
        return try {
            startActivity(intent)
            true

        } catch (e: Exception) {
            // 未安装手Q或安装的版本不支持
            "未安装手Q或安装的版本不支持...".toast()
            false
        }
    }

    private fun initSearchBar() {
        requireView().findViewById<ImageView>(R.id.iv_qq).setOnClickListener {
            joinQQGroup(qqGroup)
        }
        requireView().findViewById<ImageView>(R.id.iv_index).setOnClickListener {
            JumpToBrowser.jumpUriToBrowser(AppContext.getContext(), "http://shop.example/")
        }
        requireView().findViewById<LinearLayout>(R.id.search_bar).setOnClickListener {
            // Plays sound id 1 before opening the search screen.
            SoundPoolUtil.instance.play(1)
            startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    private fun initData() {
        // Sends an empty JSON object as the request.
        LinkServer.sInstance.getGameList(JSONObject(), object : MessageCallBack.GetGameList {
            override fun getGameList(rightGameList: RightGameList.Bean) {
                // A failed code, empty data or an error callback leaves the adapters holding their
                // previous data.
                if (rightGameList.code == Config.successCode) {
                    if (rightGameList.data.isNotEmpty()) {
                        initSetData(rightGameList)
                    }
                }
            }

            override fun error() {
            }

        })
    }

    /**
     * removeAll mutates response.data in place, so gameDataList, the stored state and both
     * adapters all see the list without the two filtered types.
     */
    private fun initSetData(response: RightGameList.Bean) {
        //移除热门推荐数据
        response.data.removeAll { it.type == "热门推荐" }

        //移除今日上新数据
        response.data.removeAll { it.type == "今日上新" }

        gameDataList = response.data
        //更新每天第一次获取元数据
        if (SharedPreferenceUtil.instance.getData(SharedPreferenceUtil.isTodayFirstLogin, false) as Boolean) {
            saveDataToSP(
                    response.data
            )
            //更新完后进行状态清理
            SharedPreferenceUtil.instance.setData(SharedPreferenceUtil.isTodayFirstLogin, false)
        }

        //处理元数据量改变状况
        if (response.data.size != Utils.getSPDataList().size) {
            if (!(SharedPreferenceUtil.instance.getData(SharedPreferenceUtil.isTodayFirstLogin, false) as Boolean)) {
                val oldList = Utils.getSPDataList()
                // Passing true builds the new list without writing it, so the per-type state below
                // can be copied in before the list is written once.
                val newList = saveDataToSP(response.data, true)
                //保存数据状态
                newList.forEach { newItem ->
                    oldList.forEach { oldItem ->
                        if (newItem.typeID == oldItem.typeID) {
                            newItem.oldPopNumber = oldItem.oldPopNumber
                            newItem.showPopNUmber = oldItem.showPopNUmber
                            newItem.isNotShow = oldItem.isNotShow
                            newItem.clickTime = oldItem.clickTime
                        }
                    }
                }
                Utils.setSPDataList(newList)
            }
        }
        gameRightItemAdapter.setData(response.data)
        gameLeftItemAdapter.setData(response.data)
        // Fires only after both adapters have received the data.
        ChangeListener.instance.onAdapterInitFinish?.inFinish()
    }

    /**
     * Builds one ItemIsClick per category, stamped with Utils.dayTime(), with false and two zeros
     * in the other fields. It writes the list to storage only when isChangeData is false, and
     * returns it either way.
     */
    private fun saveDataToSP(data: List<RightGameList.Data>, isChangeData: Boolean = false): MutableList<ItemIsClick> {
        val dataList = ArrayList<ItemIsClick>()
        val dayTime = Utils.dayTime()
        data.forEach {
            dataList.add(ItemIsClick(false, dayTime, 0, 0, it.type, it.typeId))
        }
        if (isChangeData) {
            return dataList
        } else {
            Utils.setSPDataList(dataList)
            return dataList
        }
    }

    private lateinit var rightManager: LinearLayoutManager

    private lateinit var leftManager: LinearLayoutManager

    private lateinit var gameLeftItemAdapter: GameLeftItemAdapter
    private lateinit var gameRightItemAdapter: GameRightItemAdapter

    /**
     * Tapping a category scrolls the right list so that category's row is at the top. The
     * resulting scroll event then runs select, which moves the left highlight.
     */
    private fun initSetLeftRecycler() {
        gameLeftItemAdapter = GameLeftItemAdapter()
        leftManager = LinearLayoutManager(context);
        leftManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_left).layoutManager = leftManager
        requireView().findViewById<RecyclerView>(R.id.rv_left).adapter = gameLeftItemAdapter
        gameLeftItemAdapter.setOnClickListener(object : GameLeftItemAdapter.OnItemClick {
            override fun onItemClick(position: Int, name: String) {
                rightClick = true
                rightManager.scrollToPositionWithOffset(position, 0)
                requireView().findViewById<TextView>(R.id.tv_mian_type).text = name
            }
        })
    }

    private fun initSetRightRecycler() {
        gameRightItemAdapter = GameRightItemAdapter()
        rightManager = LinearLayoutManager(context)
        rightManager.orientation = RecyclerView.VERTICAL
        val rvRight = requireView().findViewById<RecyclerView>(R.id.rv_right)
        rvRight.layoutManager = rightManager
        rvRight.adapter = gameRightItemAdapter
        rvRight.addItemDecoration(
                SpacesItemDecoration(
                        rvRight.resources.getDimensionPixelOffset(
                                R.dimen.dp_5
                        )
                )
        )
        // Up to 2000 off-screen item views are kept cached so scrolling back does not rebind them.
        // The list also gets its own pool, so it shares no recycled views with other lists.
        rvRight.setHasFixedSize(true)
        rvRight.isNestedScrollingEnabled = false
        rvRight.setItemViewCacheSize(2000)
        rvRight.setRecycledViewPool(RecyclerView.RecycledViewPool())
        rvRight.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Reads the category of the first visible row into now and typeId. select runs only
            // when that type differs from oldText, so the header and left highlight change once
            // per category boundary rather than on every scroll step.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (gameDataList.isNotEmpty()) {
                    val firstVisibleItemPosition = rightManager.findFirstVisibleItemPosition()
                    now = gameDataList.get(firstVisibleItemPosition).type
                    typeId = gameDataList.get(firstVisibleItemPosition).typeId
                    if (oldText == now) {
                        return
                    }
                    select(now)
                }

            }
        })
    }

    private var rightClick = false
    /**
     * Starts as one of the type names that initSetData removes. It therefore never matches a
     * loaded entry, and the first scroll over loaded data always calls select.
     */
    private var oldText = "热门推荐"
    private var now = ""
    private var typeId = 0
    /**
     * Scans the whole list. Each entry with a matching type sets position and the left highlight,
     * so with duplicate types the last index wins. An unknown name still updates the header and
     * oldText but leaves position unchanged.
     */
    fun select(textName: String) {
        requireView().findViewById<TextView>(R.id.tv_mian_type).text = textName
        oldText = textName
        for (everyName in gameDataList.withIndex()) {
            if (everyName.value.type == textName) {
                position = everyName.index
                gameLeftItemAdapter.setChangeIsSelect(everyName.index)
            }
        }
    }

    /**
     * Only cleared during pull-to-refresh.
     */
    private val isInstallApp = ArrayList<RightGameData>()

    /**
     * When a package name has been recorded in Config.installPackageName, returning to the screen
     * reports whether that app is now installed through the install listener. It reports success
     * or fail accordingly.
     */
    override fun onResume() {//手动处理回调
        super.onResume()
        Log.d(TAG, "onResume: ")
        if (Config.installPackageName == "") {
            return
        }
        if (AppUtils.isAppInstalled(Config.installPackageName)) {
            ChangeListener.instance.onApkInstallListener?.success()
        } else {
            ChangeListener.instance.onApkInstallListener?.fail()
        }
    }

}
