/*
 * Builds the main screen: a start overlay, a two-page ViewPager2 and a three-item bottom bar that
 * drives it. The bar and the pager stay in sync in both directions: a click on a bar item sets the
 * pager page, and a page change recolors the bar. The third bar item has no page and instead
 * fetches a message and shows it in a dialog. On startup the screen also checks for a newer
 * version, except in debug builds. It then requests storage permissions through PermissionGen,
 * whose annotated callbacks create the download directory or warn the user.
 */
package com.game.gamehub.activity

import android.Manifest
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.PathUtils
import com.game.gamehub.R
import com.game.gamehub.adapter.BottomItemAdapter
import com.game.gamehub.adapter.BottomItemAdapter.BottomItem
import com.game.gamehub.base.BaseActivity
import com.game.gamehub.bean.CheckVersionBean
import com.game.gamehub.dialog.GameBoxDownLoadDialog
import com.game.gamehub.dialog.YangJiMessageDialog
import com.game.gamehub.fragment.FatherNewMainFragment
import com.game.gamehub.fragment.GameListFragment
import com.game.gamehub.gsonbean.CheckVersionGsonBean
import com.game.gamehub.gsonbean.YangJiInfoGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.listener.ChangeListener
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.DebugUtil
import com.game.gamehub.utlis.PhoneInfoUtil
import com.game.gamehub.utlis.Utils
import com.game.gamehub.utlis.ViewPage2Utils
import com.game.gamehub.utlis.toast
import com.game.gamehub.view.StartView
import kr.co.namee.permissiongen.PermissionFail
import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess

class MainActivity : BaseActivity() {
    private val TAG = MainActivity::class.java.simpleName
    private var bottom_manager: LinearLayoutManager? = null
    private var bottomAdapter: BottomItemAdapter? = null
    private val fragmentList: MutableList<Fragment> = ArrayList()
    private var fragmentStateAdapter: FragmentStateAdapter? = null
    private var gameBoxDownLoadDialog: GameBoxDownLoadDialog? = null
    private var yangJiMessageDialog: YangJiMessageDialog? = null
    override fun initmain() {
        // Set first because success() later creates the directory at this path once permission is
        // granted.
        Config.apkPath = PathUtils.getExternalAppDataPath() + "/"
        val startView = StartView(this)
        // The overlay stays until the listener registered in initFinishStartView fires.
        findViewById<FrameLayout>(R.id.fm_start_view).addView(startView)
        initSetViewPager()
        initBottomRecycler()
        initFinishStartView()
        // Whether this is a debug build is decided by DebugUtil, and the update check runs only
        // outside debug builds.
        if (!DebugUtil().isDebug(this)) {
            initCheckUpdate()
        }
        isPermiss()
    }

    private fun initFinishStartView() {
        // When an adapter reports that its setup has finished, the overlay is hidden and its child
        // views are dropped.
        ChangeListener.instance.setOnAdapterInitFinishListener(object : ChangeListener.OnAdapterInitFinish {
            override fun inFinish() {
                findViewById<FrameLayout>(R.id.fm_start_view).run {
                    visibility = View.GONE
                    removeAllViews()
                }
            }
        })
    }

    private fun initBottomRecycler() {
        bottom_manager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        bottomAdapter = BottomItemAdapter()
        val bottomList: MutableList<BottomItem> = ArrayList()
        // Items 0 and 1 match the pager pages in fragmentList order. Item 2 matches no page, which
        // is why its click is handled separately below.
        bottomList.add(BottomItem(R.drawable.ic_home_blue, "首页", R.color.bottom_blue))
        bottomList.add(BottomItem(R.drawable.ic_bottom_game_blue, "游戏", R.color.bottom_blue))
        bottomList.add(BottomItem(R.drawable.ic_bottom_message_grey, "消息", R.color.bottom_grey))
        findViewById<RecyclerView>(R.id.bottom_item).let {
            it.adapter = bottomAdapter
            it.layoutManager = bottom_manager
        }
        bottomAdapter?.setData(bottomList)
        bottomAdapter?.setOnItemClick(object : BottomItemAdapter.OnItemClick {
            override fun onItemClick(position: Int) {
                // The background turns white for page 0 and grey for page 1. Item 2 leaves the
                // background as it was.
                when (position) {
                    0 -> {
                        findViewById<RelativeLayout>(R.id.backBG).setBackgroundColor(resources.getColor(R.color.white))
                    }
                    1 -> {
                        findViewById<RelativeLayout>(R.id.backBG).setBackgroundColor(resources.getColor(R.color.grey))
                    }
                }
                // fragmentList holds only two pages, so index 2 opens the message dialog and does
                // not change the pager's page.
                if (position == 2) {
                    initGetDataShowDialog()
                } else {
                    findViewById<ViewPager2>(R.id.viewpager2).currentItem = position
                }
            }
        })
    }

    private fun initSetViewPager() {
        //顶部留出状态栏高度
        findViewById<ViewPager2>(R.id.viewpager2).layoutParams.run {
            // The cast needs the pager's parent to be a RelativeLayout. The params are then
            // assigned back so that the new top margin is applied.
            this as RelativeLayout.LayoutParams
            topMargin = BarUtils.getStatusBarHeight()
            findViewById<ViewPager2>(R.id.viewpager2).layoutParams = this
        }
        fragmentList.add(FatherNewMainFragment())
        fragmentList.add(GameListFragment())
        fragmentStateAdapter = object : FragmentStateAdapter(this@MainActivity) {
            override fun getItemCount(): Int {
                return fragmentList.size
            }

            override fun createFragment(position: Int): Fragment {
                // Returns the instances already stored in fragmentList and does not create new
                // fragments.
                return fragmentList[position]
            }
        }
        findViewById<ViewPager2>(R.id.viewpager2).run {
            adapter = fragmentStateAdapter
            // With two pages, this keeps both fragments alive when they are off screen.
            offscreenPageLimit = fragmentList.size
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Page changes recolor the bar, so the selected item follows the current page.
                    bottomAdapter?.changeColor(position)
                }
            })
            // Swiping is turned off, so the page changes only through bar clicks.
            isUserInputEnabled = false
        }
        ViewPage2Utils.viewPagerNoMode(findViewById<ViewPager2>(R.id.viewpager2))
    }

    //底部点击显示消息
    private fun initGetDataShowDialog() {
        // The dialog appears only when the code equals Config.successCode and data is non-null.
        // Otherwise a "no messages yet" toast is shown, and a network failure does nothing.
        LinkServer.sInstance.getYangJiMessage(object : MessageCallBack.GetYangJiMessage {
            override fun getYangJiMessage(bean: YangJiInfoGsonBean.Bean) {
                if (bean.code == Config.successCode && bean.data != null) {
                    // A new dialog is built on every click and replaces the one held in the field.
                    yangJiMessageDialog = YangJiMessageDialog(this@MainActivity)
                    yangJiMessageDialog!!.setData(bean.data)
                    yangJiMessageDialog!!.show()
                } else {
                    "暂无消息哦".toast()
                }
            }

            override fun fail() {}
        })
    }

    private fun initCheckUpdate() {
        //检查版本更新
        LinkServer.sInstance.checkVersion(CheckVersionBean(PhoneInfoUtil.getInstance().getPackageVersionCode(this@MainActivity, "com.game.gamehub")), object : MessageCallBack.CheckVersion {
            override fun checkVersion(checkVersionGsonBean: CheckVersionGsonBean.Bean) {
                if (checkVersionGsonBean.code == Config.successCode && checkVersionGsonBean.data.check) {
                    gameBoxDownLoadDialog = GameBoxDownLoadDialog(this@MainActivity)
                    gameBoxDownLoadDialog!!.setData(checkVersionGsonBean.data)
                    gameBoxDownLoadDialog!!.show()
                }
            }

            override fun error() {
                "服务器连接失败".toast()
            }
        })
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing the result to PermissionGen lets it call the @PermissionSuccess or
        // @PermissionFail method whose requestCode matches.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    //开启权限
    fun isPermiss() {
        // Both storage permissions are requested under Config.permissionInstall, the code the two
        // annotated callbacks below listen for.
        PermissionGen.with(this)
            .addRequestCode(Config.permissionInstall)
            .permissions(  //写
                Manifest.permission.WRITE_EXTERNAL_STORAGE,  //读
                Manifest.permission.READ_EXTERNAL_STORAGE).request()
    }

    @PermissionSuccess(requestCode = Config.permissionInstall)
    fun success() {
        // Creates the directory at the path set at the start of initmain.
        Utils.createFilePath(this@MainActivity, Config.apkPath)
    }

    @PermissionFail(requestCode = Config.permissionInstall)
    fun fail() {
        "你需要同意相关权限\n才能将游戏下载到本地安装".toast()
    }

    override fun getViewID(): Int {
        return R.layout.activity_main
    }
}
