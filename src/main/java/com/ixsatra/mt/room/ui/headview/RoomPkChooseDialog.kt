/*
 * Builds a dialog where the user assigns the room's mic seats to PK side A or side B. initData
 * takes the seat list, shows entry 0 as the anchor above a four-column grid of the remaining
 * seats, and snapshots every seat's choice flags. It must run before any click, because the
 * handlers dereference that list and the snapshot with !!. openFrom holds the side being filled (0
 * for A, 1 for B), and seat or anchor clicks write it into the entities. updateOkStatus then
 * enables OK only when both sides hold a chosen seat; close restores the snapshot, and OK posts
 * the adapter data on the event bus.
 */
package com.ixsatra.mt.room.ui.headview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.common.base.BaseDialog
import com.ixsatra.mt.common.base.IuDialogFragment
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.GridSpacingItemDecoration
import com.ixsatra.mt.common.utils.LifecycleUtils
import com.ixsatra.mt.room.R
import com.ixsatra.mt.room.model.entity.MicInfoEntity
import com.ixsatra.mt.room.model.entity.RoomPkChooseTempEntity
import com.ixsatra.mt.room.ui.adapter.RoomPkMicChooseAdapter

class RoomPkChooseDialog {

    /**
     * 弹窗
     */
    class Builder(activity: FragmentActivity) : IuDialogFragment.Builder<Builder>(activity), View.OnClickListener {
        /**
         * The caller's seat list, with index 0 as the anchor. The choice flags are edited in place
         * on these entities.
         */
        private var allMicUsers: List<MicInfoEntity>? = null

        /**
         * Holds the seats from index 1 onward and backs the grid adapter.
         */
        private val bottomMicUsers: MutableList<MicInfoEntity> = mutableListOf()

        private val ciAnchor: ImageView    //麦位 左边圆形头像  主播头像
        private val cbAnchor: ImageView    //主播麦位选中状态标记
        private val tvAnchorName: TextView   //主播名称
        private val rlMic: RecyclerView    //麦位 主播圆形头像 除外
        private val ivChooseA: ImageView   //左边主播被选中状态
        private val ivChooseB: ImageView   //右边主播被选中状态
        private val okBtn: TextView   //ok 按钮
        private val ivClose: ImageView   //关闭 按钮

        private val rAdapter: RoomPkMicChooseAdapter

        init {
            setContentView(R.layout.dialog_room_pk_choose)
            setBackgroundDimEnabled(true)
            setBackgroundDimAmount(0.5f)
            initView()

            ciAnchor = findViewById(R.id.ci_anchor)
            cbAnchor = findViewById(R.id.cb_anchor)
            tvAnchorName = findViewById(R.id.tv_anchor_name)
            rlMic = findViewById(R.id.rl_mic)
            ivChooseA = findViewById(R.id.iv_choose_a)
            ivChooseB = findViewById(R.id.iv_choose_b)
            okBtn = findViewById(R.id.tv_open_ok)
            ivClose = findViewById(R.id.iv_close)

            ciAnchor.setOnClickListener(this)
            ivClose.setOnClickListener(this)
            ivChooseA.setOnClickListener(this)
            ivChooseB.setOnClickListener(this)
            okBtn.setOnClickListener(this)

            rlMic.addItemDecoration(
                GridSpacingItemDecoration(
                    4, SizeUtils.dp2px(15f), true
                )
            )
            rlMic.layoutManager = GridLayoutManager(getContext(), 4)
            rAdapter = RoomPkMicChooseAdapter(R.layout.item_choose_pk, 0)
            rlMic.adapter = rAdapter
            rAdapter.setNewInstance(bottomMicUsers)
            rAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
                val entity = rAdapter.data[position]
                // A seat that is unassigned (-1) or already on the current side has its selection
                // toggled. A seat on the other side is moved over and selected. For example, with
                // openFrom 1, a selected seat whose side is 0 ends up selected on side 1. The side
                // is set to openFrom in every case, so a seat toggled off keeps the current side
                // rather than returning to -1.
                if (openFrom == 0 && entity.isPkMicChooseAB == 0 || openFrom == 1 && entity.isPkMicChooseAB == 1 || entity.isPkMicChooseAB == -1) {
                    entity.isPkMicChoose = !entity.isPkMicChoose
                } else {
                    entity.isPkMicChoose = true
                }
                entity.isPkMicChooseAB = openFrom
                rAdapter.notifyItemChanged(position)
                updateOkStatus()
            }

            dataObsever(activity)
        }

        /**
         * 数据 监听
         */
        private fun dataObsever(activity: FragmentActivity) {
            // Observation is attached only when a lifecycle owner is found for the activity;
            // otherwise refresh events are not received.
            val owner: LifecycleOwner? = LifecycleUtils.getLifecycleOwner(activity)
            owner?.let {
                // Any PK_MIC_CHOOSE_REFRESH event redraws the whole grid, whatever Boolean it
                // carries.
                EventBus.get().with(EventKeys.PK_MIC_CHOOSE_REFRESH, Boolean::class.java).observe(it) { aBoolean: Boolean? ->
                    rAdapter.notifyDataSetChanged()
                }
            }
        }

        private var chooseANum = 0
        private var chooseBNum = 0

        /**
         * 更新 ok 按钮状态  根据已经选中的麦位数量来判断  A 和 B 都要至少有一人
         */
        private fun updateOkStatus() {
            // Counts are rebuilt from zero over allMicUsers, anchor included. A seat counts only
            // while selected, so a deselected seat that kept its side adds nothing.
            chooseBNum = 0
            chooseANum = 0
            for (entity in allMicUsers!!) {
                if (entity.isPkMicChoose && entity.isPkMicChooseAB == 1) {
                    chooseBNum++
                }
                if (entity.isPkMicChoose && entity.isPkMicChooseAB == 0) {
                    chooseANum++
                }
            }
            // For example, two seats on A and none on B give chooseBNum 0, so OK stays at half
            // alpha and disabled.
            if (chooseBNum == 0 || chooseANum == 0) {
                okBtn.alpha = 0.5f
                okBtn.isEnabled = false
            } else {
                okBtn.alpha = 1f
                okBtn.isEnabled = true
            }
        }

        /**
         * The side currently being assigned: 0 for A, 1 for B. It is set by setOpenFrom and by the
         * A/B toggles.
         */
        private var openFrom = 0

        override fun onClick(v: View) {
            when (v.id) {
                R.id.iv_choose_a -> updateChooseUI(0)
                R.id.iv_choose_b -> updateChooseUI(1)
                R.id.iv_close ->{
                    // 关闭时还原为打开弹窗时的选中状态
                    for (a in 0 until temps!!.size){
                        // The loop follows the snapshot's size, so it relies on allMicUsers still
                        // holding the entries captured by initData. A null saved selection is
                        // restored as false.
                        allMicUsers?.get(a)?.isPkMicChoose = temps!!.get(a).isPkMicChoose == true
                        allMicUsers?.get(a)?.isPkMicChooseAB = temps!!.get(a).isPkMicChooseAB!!
                    }
                    // Once the snapshot is cleared, a later close before another initData restores
                    // nothing.
                    temps?.clear()
                    getDialog()?.dismiss()
                }
                R.id.tv_open_ok -> {
                    // Posts the adapter's current list as the confirmation payload, then
                    // dismisses.
                    EventBus.get().post(EventKeys.PK_MIC_CHOOSE_CONFIRM, rAdapter.data)
                    getDialog()?.dismiss()
                }
                R.id.ci_anchor -> {
                    updateAnchorMicStatus(true)
                    // The anchor click can change both the anchor's side and its selection, so the
                    // OK state is recomputed right after it.
                    updateOkStatus()
                }
            }
        }

        /**
         * 打开弹窗时各麦位的选中状态
         */
        private var temps : MutableList<RoomPkChooseTempEntity>? = null
        /**
         * With isClick false, this only redraws the anchor's mark from its current flags, as
         * initData does. With isClick true, it first applies the click to entry 0.
         */
        private fun updateAnchorMicStatus(isClick: Boolean) {
            if (!isClick) {
                if (allMicUsers!![0].isPkMicChoose) {
                    cbAnchor.setBackgroundResource(if (allMicUsers!![0].isPkMicChooseAB == 1) R.mipmap.pk_btn_choose_b else R.mipmap.pk_btn_choose_a)
                } else {
                    cbAnchor.setBackgroundResource(R.mipmap.pk_btn_normal)
                }
                return
            }
            val isPkMicChooseAB = allMicUsers!![0].isPkMicChooseAB
            // If the anchor is on the other side, it moves to the current side and is selected. If
            // it is unassigned (-1), it joins the current side. If it is already on the current
            // side, it becomes -1 and unselected. For example, openFrom 0 with side 0 falls to the
            // else branch and yields side -1 and isPkMicChoose false.
            if (isPkMicChooseAB == 1 && openFrom == 0) {
                allMicUsers!![0].isPkMicChooseAB = 0
                allMicUsers!![0].isPkMicChoose = true
            } else if (isPkMicChooseAB == 0 && openFrom == 1) {
                allMicUsers!![0].isPkMicChooseAB = 1
                allMicUsers!![0].isPkMicChoose = true
            } else {
                allMicUsers!![0].isPkMicChooseAB = if (isPkMicChooseAB == -1) openFrom else -1
                allMicUsers!![0].isPkMicChoose = allMicUsers!![0].isPkMicChooseAB != -1
            }
            if (allMicUsers!![0].isPkMicChoose) {
                cbAnchor.setBackgroundResource(if (allMicUsers!![0].isPkMicChooseAB == 1) R.mipmap.pk_btn_choose_b else R.mipmap.pk_btn_choose_a)
            } else {
                cbAnchor.setBackgroundResource(R.mipmap.pk_btn_normal)
            }
        }

        private fun updateChooseUI(open: Int) {
            openFrom = open
            // Keeps the adapter's side in step with openFrom.
            rAdapter.side = open
            if (open == 0) {
                ivChooseA.setBackgroundResource(R.mipmap.icon_pk_choose_a)
                ivChooseB.setBackgroundResource(R.mipmap.icon_pk_choose_b_nomal)
            } else {
                ivChooseA.setBackgroundResource(R.mipmap.icon_pk_choose_a_nomal)
                ivChooseB.setBackgroundResource(R.mipmap.icon_pk_choose_b)
            }
        }

        /**
         * 从哪里打开的
         */
        fun setOpenFrom(openFrom: Int): Builder {
            // Only sets the field; the A/B icons reflect it when initData calls updateChooseUI, so
            // call this before initData.
            this.openFrom = openFrom
            return this
        }

        /**
         * 初始化数据
         */
        fun initData(allMicUsers: List<MicInfoEntity>) {
            this.allMicUsers = allMicUsers

            // Clearing before refilling keeps repeated initData calls from duplicating grid
            // entries.
            bottomMicUsers.clear()
            rAdapter.setList(bottomMicUsers)
            // A negative uid gets the default mic icon instead of loading headimage.
            if (allMicUsers[0].uid < 0) {
                ciAnchor.setImageResource(R.mipmap.icon_pk_def_mic)
            } else {
                ImageLoader.get().display(
                    getContext(),
                    allMicUsers[0].headimage,
                    ciAnchor
                )
            }
            tvAnchorName.text = allMicUsers[0].nickname


            for (i in 1 until allMicUsers.size) {
                bottomMicUsers.add(allMicUsers[i])
            }
            // The OK state, side icons and anchor mark are drawn from the flags the incoming
            // entities already carry.
            updateOkStatus()
            updateChooseUI(openFrom)
            updateAnchorMicStatus(false)

            // Snapshot of each seat's flags at open time, which close uses to undo edits made in
            // the dialog.
            temps = ArrayList()
            for (a in allMicUsers.indices){
                val entity = RoomPkChooseTempEntity()
                entity.isPkMicChoose = allMicUsers[a].isPkMicChoose
                entity.isPkMicChooseAB = allMicUsers[a].isPkMicChooseAB
                temps?.add(entity)
            }
        }

        override fun getDialog(): BaseDialog? {
            return super.getDialog()
        }

        private fun initView() {
        }
    }
}
