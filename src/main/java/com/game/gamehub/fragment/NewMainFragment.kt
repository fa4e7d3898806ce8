/*
 * Builds a vertical outer RecyclerView that holds an EveryDayStarView, a LatestHotView and a
 * LatestPublishView, with pull-to-refresh that refreshes all three. It also passes scrolling back
 * and forth between that outer list and the publish view's own inner list. setViewPager must be
 * called before initmain, because the three views are given that ViewPager2 when they are built. A
 * scroll listener records in itemTypeTop which section's tag is at the top. Once the publish
 * section reaches the top, the outer list is locked, refresh is turned off and the inner list
 * scrolls. Touch-move callbacks on both lists unlock the outer list again whenever the inner list
 * is back at its own top.
 */
package com.game.gamehub.fragment

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.game.gamehub.R
import com.game.gamehub.adapter.NewMainItemAdapter
import com.game.gamehub.base.BaseFragment
import com.game.gamehub.bean.ViewData
import com.game.gamehub.manager.ScrollLinearLayoutManager
import com.game.gamehub.utlis.SpacesItemDecoration
import com.game.gamehub.utlis.Utils
import com.game.gamehub.utlis.getTouchMove
import com.game.gamehub.view.EveryDayStarView
import com.game.gamehub.view.LatestHotView
import com.game.gamehub.view.LatestPublishView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class NewMainFragment : BaseFragment() {
    /**
     * Stays null until initSetRecyclerView runs, so setRVCanScroll does nothing before then.
     */
    private var manager: ScrollLinearLayoutManager? = null
    private lateinit var everyDayStartView: EveryDayStarView
    private lateinit var latestHotView: LatestHotView
    lateinit var latestPublishView: LatestPublishView
    private lateinit var viewPager2: ViewPager2
    private var adapter: NewMainItemAdapter? = null
    /**
     * Holds the simple class name of the section last seen at the top of the outer list; it is
     * empty until the first scroll, so the touch handlers ignore gestures until then.
     */
    var itemTypeTop = ""
    private val TAG = NewMainFragment::class.java.simpleName

    override fun setLayoutId(): Int {
        return R.layout.fragment_new_main_child
    }

    /**
     * The recycler must be set up before initSetAdapterData, which hands the list to the adapter
     * through a safe call and would drop it if the adapter were still null.
     */
    override fun initmain() {
        initSetPull()
        initSetRecyclerView()
        initSetAdapterData()

        val rv = requireView().findViewById<RecyclerView>(R.id.new_main_rv)
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // getChildAt(0) is the first attached child, the topmost visible item, and its tag
                // is compared with the three views' simple class names.
                when (recyclerView.getChildAt(0).tag) {
                    EveryDayStarView::class.java.simpleName -> {
                        itemTypeTop = EveryDayStarView::class.java.simpleName
                        requireView().findViewById<SmartRefreshLayout>(R.id.new_main_srl)
                            .setEnableRefresh(true)
                    }

                    LatestHotView::class.java.simpleName -> {
                        itemTypeTop = LatestHotView::class.java.simpleName
                        requireView().findViewById<SmartRefreshLayout>(R.id.new_main_srl)
                            .setEnableRefresh(true)
                    }
                    // Position 2 is the third ViewData added in initSetAdapterData, the publish
                    // view. Refresh is switched off here so that pulling down inside the inner
                    // list does not start a refresh.
                    LatestPublishView::class.java.simpleName -> {
                        itemTypeTop = LatestPublishView::class.java.simpleName
                        // Pin the publish list at the top and let it take over scrolling
                        recyclerView.scrollToPosition(2)
                        latestPublishView.canScroll(true)
                        setRVCanScroll(false)
                        requireView().findViewById<SmartRefreshLayout>(R.id.new_main_srl)
                            .setEnableRefresh(false)
                    }

                    else -> {}
                }
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // canScrollVertically(-1) is false when the inner list is at its top; the outer
                // list is then unlocked so the next drag can carry it back toward the sections
                // above.
                if (!latestPublishView.getRV().canScrollVertically(-1)) {
                    setRVCanScroll(true)
                    latestPublishView.canScroll(true)

                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        // Outer-list gestures matter only while the publish section is on top and its inner list
        // is at its start: both lists are unlocked, then UP relocks the outer list so the inner
        // one takes the drag.
        rv.getTouchMove { upOrDown ->
            if (itemTypeTop == LatestPublishView::class.java.simpleName) {
                if (!latestPublishView.getRV().canScrollVertically(-1)) {
                    setRVCanScroll(true)
                    latestPublishView.canScroll(true)
                    when (upOrDown) {
                        Utils.UpOrDown.DOWN -> {
                            Log.d(javaClass.simpleName, "down")
                            latestPublishView.canScroll(true)
                        }

                        Utils.UpOrDown.UP -> {
                            Log.d(javaClass.simpleName, " up")
                            setRVCanScroll(false)
                        }

                        Utils.UpOrDown.UNKNOW -> Log.d(javaClass.simpleName, " unknow")
                    }
                }
            }
        }

        // Same check from the inner list: with it at its start, DOWN locks the inner list so the
        // just-unlocked outer list handles the gesture instead.
        latestPublishView.getRV().apply {
            getTouchMove { upOrDown ->
                if (!canScrollVertically(-1)
                    && itemTypeTop == LatestPublishView::class.java.simpleName
                ) {
                    setRVCanScroll(true)
                    latestPublishView.canScroll(true)
                    when (upOrDown) {
                        Utils.UpOrDown.UP -> {
                            Log.d(
                                LatestPublishView::class.java.simpleName,
                                "up "
                            )
                            setRVCanScroll(false)
                        }

                        Utils.UpOrDown.DOWN -> {
                            Log.d(
                                LatestPublishView::class.java.simpleName,
                                "down "
                            )
                            latestPublishView.canScroll(false)

                        }

                        Utils.UpOrDown.UNKNOW -> Log.d(
                            LatestPublishView::class.java.simpleName,
                            "unknow "
                        )

                    }
                }
            }
        }
    }

    /**
     * Locks or unlocks the outer list through the custom layout manager.
     */
    fun setRVCanScroll(isScroll: Boolean) {
        manager?.setCanScroll(isScroll)
    }

    private fun initSetPull() {
        val rfv = requireView().findViewById<SmartRefreshLayout>(R.id.new_main_srl)
        // Load-more is off, so this layout only offers pull-to-refresh.
        rfv.setEnableLoadMore(false)
        // Every section reloads on refresh, but only the publish view is handed the refresh
        // layout.
        rfv.setOnRefreshListener {
            everyDayStartView.setRefresh()
            latestPublishView.setRefresh(rfv)
            latestHotView.setRefresh()
        }
    }

    fun setViewPager(viewPager2: ViewPager2) {
        this.viewPager2 = viewPager2
    }

    private fun initSetAdapterData() {

        everyDayStartView = EveryDayStarView(requireContext())
        latestHotView = LatestHotView(requireContext())
        latestPublishView = LatestPublishView(requireContext(), this)
        // viewPager2 is lateinit, so reading it here throws if setViewPager was not called first.
        latestHotView.setViewPager(viewPager2)
        everyDayStartView.setViewPager(viewPager2)
        latestPublishView.setViewPager(viewPager2)
        val list = mutableListOf<ViewData>()
        list.add(ViewData(everyDayStartView))
        list.add(ViewData(latestHotView))
        list.add(ViewData(latestPublishView))
        adapter?.setData(list)

    }


    private fun initSetRecyclerView() {

        manager = ScrollLinearLayoutManager(requireContext())
        manager?.setOrientation(RecyclerView.VERTICAL)
        adapter = NewMainItemAdapter()
        requireView().findViewById<RecyclerView>(R.id.new_main_rv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.new_main_rv)
            .setLayoutManager(manager)
        // Spacing between the outer sections comes from the dp_20 and dp_1 dimensions in V_H mode.
        val divider = SpacesItemDecoration(
            resources.getDimensionPixelOffset(R.dimen.dp_20),
            resources.getDimensionPixelOffset(R.dimen.dp_1),
            SpacesItemDecoration.V_H
        )
        requireView().findViewById<RecyclerView>(R.id.new_main_rv).addItemDecoration(divider)
    }

}
