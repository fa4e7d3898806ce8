/*
 * Shows a two-page ViewPager2 with a tab strip above it, opens SearchActivity from the search bar,
 * and on each resume reports to a shared listener whether a package named in Config is installed.
 * initmain attaches the pager adapter first and then binds the tab layout to that same pager.
 * Every view lookup uses requireView, so initmain can only run once this fragment's layout has
 * been inflated.
 */
package com.game.gamehub.fragment

import android.content.Intent
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.AppUtils
import com.game.gamehub.R
import com.game.gamehub.activity.SearchActivity
import com.game.gamehub.base.BaseFragment
import com.game.gamehub.listener.ChangeListener
import com.game.gamehub.utlis.Config
import com.zhengsr.tablib.bean.TabConfig
import com.zhengsr.tablib.view.adapter.TabFlowAdapter
import com.zhengsr.tablib.view.flow.TabVpFlowLayout

class FatherNewMainFragment : BaseFragment() {

    private lateinit var config: TabConfig
    private lateinit var newMainFragment: NewMainFragment
    private lateinit var viewPagerList: MutableList<Fragment>
    private lateinit var fragmentStateAdapter: FragmentStateAdapter

    /**
     * Tab labels are matched to pages by index, so their order must follow viewPagerList.
     */
    private val tabText = arrayListOf("发现", "养鸡专区")

    override fun initmain() {


        initSetViewPager()
        // Runs after initSetViewPager so the tab layout binds to a pager that already has its
        // adapter.
        initSetTabLayout()

        initSetListener()


    }

    private fun initSetListener() {
        requireView().findViewById<LinearLayout>(R.id.search_bar).setOnClickListener {
            startActivity(
                Intent(
                    context,
                    SearchActivity::class.java
                )
            )
        }
    }

    private fun initSetViewPager() {


        newMainFragment = NewMainFragment()
        // NewMainFragment gets the same ViewPager2 instance that hosts it as page zero.
        newMainFragment.setViewPager(requireView().findViewById(R.id.new_main_vp2))
        viewPagerList = ArrayList<Fragment>()
        viewPagerList.add(newMainFragment)
        viewPagerList.add(YangJiFragment())
        // The adapter is scoped to this fragment, and createFragment hands back the instances built
        // above, so the pager shows these same two objects until this view is built again.
        fragmentStateAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return viewPagerList.size
            }

            override fun createFragment(position: Int): Fragment {
                return viewPagerList[position]
            }
        }

        requireView().findViewById<ViewPager2>(R.id.new_main_vp2).setAdapter(fragmentStateAdapter)
    }

    private fun initSetTabLayout() {

        requireView().findViewById<TabVpFlowLayout>(R.id.tab_flow_layout)
            .setViewPager(requireView().findViewById<ViewPager2>(R.id.new_main_vp2))
        requireView().findViewById<TabVpFlowLayout>(R.id.tab_flow_layout)
            .setAdapter(TabFlowAdapter(tabText))


    }

    override fun onResume() {
        super.onResume()
        // With no package name set, the method returns early and the listener is not called.
        if (Config.installPackageName == "") {
            return
        }
        if (AppUtils.isAppInstalled(Config.installPackageName)) {
            // The safe call does nothing when no listener is registered. The check repeats on
            // every resume for as long as the package name stays set, so the listener may be
            // called more than once.
            ChangeListener.instance.onApkInstallListener?.success()
        } else {

            ChangeListener.instance.onApkInstallListener?.fail()
        }

    }


    override fun setLayoutId(): Int {
        return R.layout.fragment_new_main
    }
}
