/*
 * Shows the left-hand category list, highlighting the selected category and showing a red badge
 * with the number of new updates. Badge state lives in isClickList, one ItemIsClick per row, which
 * is loaded from and saved back through Utils and matched to dataList by index. setData must run
 * first: it sets the list, selects row 0 and works out each badge from updateCount. Tapping a name
 * selects the row and reports it through OnItemClick. If the row's badge is showing, the tap also
 * asks the right-hand list through ChangeListener to refetch; the fetched count comes back through
 * the update-number callback into setPopNumber.
 */
package com.game.gamehub.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.game.gamehub.R
import com.game.gamehub.bean.ItemIsClick
import com.game.gamehub.gsonbean.RightGameList
import com.game.gamehub.listener.ChangeListener
import com.game.gamehub.utlis.SoundPoolUtil
import com.game.gamehub.utlis.Utils

class GameLeftItemAdapter : RecyclerView.Adapter<GameLeftItemAdapter.MyViewHolder>() {
    private val TAG = GameLeftItemAdapter::class.java.simpleName
    /**
     * Must be set through setOnClickListener before any name is tapped, since the click handler
     * calls it without a check.
     */
    private lateinit var onItemClick: OnItemClick
    private var dataList = listOf<RightGameList.Data>()
    /**
     * Row last clicked or selected; the update-number callback applies its count to isClickList at
     * this index.
     */
    var itemPosition = 0
    var isClickList = listOf<ItemIsClick>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_game_left_item, parent, false)
        )
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.tvName.text = dataList[position].type
        holder.leftLayout.setBackgroundColor(holder.itemView.resources.getColor(if (dataList[position].isSelect) R.color.white else R.color.grey))

        if (dataList[position].isSelect) {
            holder.leftView.visibility = View.VISIBLE
            holder.tvName.setTextColor(holder.itemView.resources.getColor(R.color.bottom_line))
        } else {
            holder.leftView.visibility = View.GONE
            holder.tvName.setTextColor(Color.parseColor("#999d9c"))
        }
        setPopShowOrGone(position, holder.tv_update_number)
        // Runs after the selection colouring, so the 热门推荐 entry is orange whether it is selected
        // or not.
        if (dataList[position].type == "热门推荐") holder.tvName.setTextColor(holder.itemView.context.resources.getColor(R.color.orange))
    }

    private fun setPopShowOrGone(position: Int, tv_update_number: TextView) {
        // Example: with isNotShow false, oldPopNumber 5 and updateCount 8, the badge shows
        // showPopNUmber; it hides once the row is clicked or oldPopNumber reaches 8.
        if (isClickList[position].isNotShow.not() && isClickList[position].oldPopNumber != dataList[position].updateCount) {
            tv_update_number.visibility = View.VISIBLE
            tv_update_number.text = "${isClickList[position].showPopNUmber}"
        } else tv_update_number.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        return if (dataList.isEmpty()) 0 else dataList.size
    }

    fun setData(list: List<RightGameList.Data>) {
        dataList = list
        if (list.isNotEmpty()) {
            dataList[0].isSelect = true // 默认一个选中
        }
        isClickList = Utils.getSPDataList()
        var i = 0
        // Each row is compared with the stored entry at the same index. A drop (5 stored, 3 now)
        // lowers the stored count to 3 and hides the badge. A rise (5 to 8) shows 3 but leaves
        // oldPopNumber at 5. An equal count changes nothing.
        list.forEach { data ->
            if (data.updateCount < isClickList[i].oldPopNumber) {
                isClickList[i].oldPopNumber = data.updateCount
                isClickList[i].showPopNUmber = 0
                isClickList[i].isNotShow = true
            } else if (data.updateCount > isClickList[i].oldPopNumber) {
                isClickList[i].showPopNUmber = data.updateCount - isClickList[i].oldPopNumber
                isClickList[i].isNotShow = false
            }
            i += 1
        }
        Utils.setSPDataList(isClickList)
        notifyDataSetChanged() // 全部刷新
    }

    fun setChangeIsSelect(position: Int) {
        itemPosition = position
        dataList.forEach { data ->
            data.isSelect = false
        }
        dataList[position].isSelect = true // 然后更改当前
        // Persisted, so the badge stays hidden after the next setData unless the count rises
        // again.
        isClickList[position].isNotShow = true // 点击了 所以不显示了
        Utils.setSPDataList(isClickList)
        notifyDataSetChanged()

    }

    fun setOnClickListener(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }

    interface OnItemClick {
        // left item
        fun onItemClick(position: Int, name: String)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById(R.id.tv_name)
        var leftLayout: RelativeLayout = itemView.findViewById(R.id.layout_left)
        var tv_update_number: TextView = itemView.findViewById(R.id.tv_update_number)
        var leftView: View = itemView.findViewById<View>(R.id.view_left)

        init {
            initOnClick()
            initOnCallBackListener() // 这个是右边数据刷新，然后 对红点进行操作的
        }

        private fun initOnCallBackListener() {
            ChangeListener.instance
                .setOnUpDateNumberCallBack(object : ChangeListener.OnRefreshUpDateNumberCallBack {
                    override fun callBack(number: Int) {
                        // Applies the count to the row last clicked, not to this holder's own
                        // position.
                        setPopNumber(isClickList[itemPosition], number)
                        notifyDataSetChanged()
                    }
                })
        }

        /**
         * Folds a freshly fetched count into a badge entry. A lower or equal count hides the badge
         * and stores the count, storing 0 if the count is zero or below. A higher count shows the
         * difference: stored 5 and fetched 7 shows 2 and stores 7. The whole list is then saved.
         */
        private fun setPopNumber(it: ItemIsClick = ItemIsClick(), number: Int = 0) {
            when {
                it.oldPopNumber > number -> {
                    if (number <= 0) {
                        it.oldPopNumber = 0
                        it.showPopNUmber = 0
                        it.isNotShow = true
                    } else {
                        it.oldPopNumber = number
                        it.showPopNUmber = 0
                        it.isNotShow = true
                    }
                }
                it.oldPopNumber == number -> {
                    it.oldPopNumber = number
                    it.showPopNUmber = 0 // 若隐藏小红点不管
                    it.isNotShow = true
                }
                else -> {
                    it.showPopNUmber = number - it.oldPopNumber
                    it.isNotShow = false // 显示红点
                    it.oldPopNumber = number
                }
            }
            Utils.setSPDataList(isClickList)
        }


        private fun initOnClick() {
            tvName.setOnClickListener {
                itemPosition = layoutPosition
                SoundPoolUtil.instance.play(1)
                onItemClick.onItemClick(layoutPosition, dataList[layoutPosition].type)
                // Refetches only while a badge is visible; the final false is the isFragmentClick
                // flag.
                if (tv_update_number.visibility == View.VISIBLE) {
                    ChangeListener.instance.onRefreshListener?.onListener(
                        dataList[layoutPosition].typeId,
                        dataList[layoutPosition].type,
                        layoutPosition,
                        false
                    ) // 点击刷新一下数据。
                }
                dataList.forEach { data ->
                    data.isSelect = false
                }
                dataList[layoutPosition].isSelect = true
                // Only this row is redrawn here, and isClickList is not saved at this point.
                isClickList[layoutPosition].isNotShow = true
                notifyItemChanged(layoutPosition)
            }
        }
    }
}
