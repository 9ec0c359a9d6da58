/*
 * Shows one category of dress items in a three-column grid, picked by the integer type given at
 * construction. initView creates only the adapter that matches that type, attaches it to the
 * RecyclerView and then calls loadData, which starts the matching StoreViewModel load. Results are
 * handled by EventBus observers registered in addObserver, which fill that adapter or show an
 * empty view. For the owned-dress types the observers also pick the worn item, post it under
 * DRESS_SELECTED, and keep the worn flag in step when DRESS_UPDATED arrives.
 */
package com.ixsatra.mt.user.ui.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.AbstractCommonStateFragment
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.MallEntity
import com.ixsatra.mt.user.model.entity.MineDressBean
import com.ixsatra.mt.user.model.entity.MineDressCategory
import com.ixsatra.mt.user.ui.adapter.DressAdapter
import com.ixsatra.mt.user.ui.adapter.MallDressAdapter
import com.ixsatra.mt.user.ui.vm.StoreViewModel

// Types 0-3 show the user's own dresses, types 4-7 the mall.
class DressStoreFragment(val type: Int) : AbstractCommonStateFragment<StoreViewModel>() {


    /**
     * Android creates fragments through a no-argument constructor; this one falls back to type 4,
     * the first mall category.
     */
    constructor() : this(4)

    /**
     * Grid list looked up in initView; null before that.
     */
    private var rvDress: RecyclerView? = null
    /**
     * Adapters for types 0-3. Only the one matching type is created, so the rest stay null and
     * every safe call on them does nothing.
     */
    private var adapterFace: DressAdapter? = null
    private var adapterMedal: DressAdapter? = null
    private var adapterSoundWave: DressAdapter? = null
    private var adapterEntrance: DressAdapter? = null
    /**
     * Same rule for the mall types 4-7: one of these four is non-null at most.
     */
    private var mallHeadAdapter: MallDressAdapter? = null
    private var mallMedalAdapter: MallDressAdapter? = null
    private var mallSoundAdapter: MallDressAdapter? = null
    private var mallEntranceAdapter: MallDressAdapter? = null

    override fun getLayoutResId() = R.layout.fragment_dress

    override fun addObserver() {
        super.addObserver()

        // Each item gets this fragment's type as its dressType. The index of the last item with
        // is_dress == 1 becomes the selection, and it falls back to 0 when nothing is worn.
        // Example: flags 0,1,1 give selectIndex 2, and flags 0,0,0 give 0.
        EventBus.get().with(mViewModel.roomCardKey, MineDressCategory::class.java).observe(this, Observer { rankCategory ->
            var selectIndex = 0
            rankCategory?.let {

                val size = rankCategory.list.size
                for (i in 0 until size) {
                    rankCategory.list[i].dressType = type
                    if (rankCategory.list[i].is_dress == 1) {
                        selectIndex = i
                    }
                }

                // Types 4-7 match no branch, so owned-dress data is ignored by mall fragments.
                when (type) {
                    // The list goes to the adapter first. Then the chosen item is flagged click
                    // and select, posted under DRESS_SELECTED so listeners learn the starting
                    // choice, and highlighted by dress_id. An empty list shows a category-specific
                    // empty message instead, and nothing is selected or posted.
                    0 -> if (rankCategory.list.size != 0) {
                        adapterFace?.setNewInstance(rankCategory.list)
                        rankCategory.list[selectIndex].click = true
                        rankCategory.list[selectIndex].select = true
                        EventBus.get().post(EventKeys.DRESS_SELECTED, rankCategory.list[selectIndex])
                        adapterFace?.selectDress(rankCategory.list[selectIndex].dress_id)
                    } else {
                        setEmptyView(adapterFace,rvDress,"您还未获得头像框~",0)
                    }
                    1 -> if (rankCategory.list.size != 0) {
                        adapterMedal?.setNewInstance(rankCategory.list)
                        rankCategory.list[selectIndex].click = true
                        rankCategory.list[selectIndex].select = true
                        EventBus.get().post(EventKeys.DRESS_SELECTED, rankCategory.list[selectIndex])
                        adapterMedal?.selectDress(rankCategory.list[selectIndex].dress_id)
                    } else {
                        setEmptyView(adapterMedal,rvDress,"您还未获得勋章~",0)
                    }
                    2 -> if (rankCategory.list.size != 0) {
                        adapterSoundWave?.setNewInstance(rankCategory.list)
                        rankCategory.list[selectIndex].click = true
                        rankCategory.list[selectIndex].select = true
                        EventBus.get().post(EventKeys.DRESS_SELECTED, rankCategory.list[selectIndex])
                        adapterSoundWave?.selectDress(rankCategory.list[selectIndex].dress_id)
                    } else {
                        setEmptyView(adapterSoundWave,rvDress,"您还未获得麦位声波~",0)
                    }
                    3 -> if (rankCategory.list.size != 0) {
                        adapterEntrance?.setNewInstance(rankCategory.list)
                        rankCategory.list[selectIndex].click = true
                        rankCategory.list[selectIndex].select = true
                        EventBus.get().post(EventKeys.DRESS_SELECTED, rankCategory.list[selectIndex])
                        adapterEntrance?.selectDress(rankCategory.list[selectIndex].dress_id)
                    } else {
                        setEmptyView(adapterEntrance,rvDress,"您还未获得入场特效~",0)
                    }

                }
            }
        })


        // Mall data goes only to the adapter for types 4-7. Types 0-3 match no branch, so this
        // data is ignored in owned-dress fragments. Mall lists get no selection handling.
        EventBus.get().with(mViewModel.avatarFrameKey, MallEntity::class.java).observe(this, Observer { entity ->
            val list = entity?.list

            when (type) {
                4 -> if (list?.size != 0) {
                    mallHeadAdapter?.setNewInstance(list)
                } else {
                    setEmptyView(mallHeadAdapter, rvDress, "暂无数据~", 0)
                }
                5 -> if (list?.size != 0) {
                    mallMedalAdapter?.setNewInstance(list)
                } else {
                    setEmptyView(mallMedalAdapter, rvDress, "暂无数据~", 0)
                }
                6 -> if (list?.size != 0) {
                    mallSoundAdapter?.setNewInstance(list)
                } else {
                    setEmptyView(mallSoundAdapter, rvDress, "暂无数据~", 0)
                }
                7 -> if (list?.size != 0) {
                    mallEntranceAdapter?.setNewInstance(list)
                } else {
                    setEmptyView(mallEntranceAdapter, rvDress, "暂无数据~", 0)
                }
            }
        })

        // The bean's type code differs from this fragment's type: bean types 1, 2, 6 and 7 pair
        // with fragment types 0, 1, 2 and 3. Example: a type 2 fragment receiving a bean with type
        // 6 and dress_id 42 clears the worn state, copies the bean's is_dress onto the item with
        // id 42, and selects that item.
        EventBus.get().with(EventKeys.DRESS_UPDATED, MineDressBean::class.java).observe(this, Observer { dressBean ->
            val is_dress = dressBean.is_dress
            if (type == 0 && dressBean.type == 1) {
                // Clearing first means at most the updated item is marked, since the previous worn
                // item loses its state before the match is applied.
                adapterFace?.clearDressing()
                val size = adapterFace?.data?.size!!
                for (i in 0 until size){
                    if(adapterFace?.data!![i].dress_id == dressBean.dress_id){
                        adapterFace?.data!![i].is_dress = is_dress
                        adapterFace?.selectDress(dressBean.dress_id)
                    }
                }
                // Only this branch returns early. The later checks all need a type other than 0,
                // so they would be skipped anyway.
                return@Observer
            }
            if (type == 1 && dressBean.type == 2) {
                adapterMedal?.clearDressing()
                val size = adapterMedal?.data?.size!!
                for (i in 0 until size){
                    if(adapterMedal?.data!![i].dress_id == dressBean.dress_id){
                        adapterMedal?.data!![i].is_dress = is_dress
                        adapterMedal?.selectDress(dressBean.dress_id)
                    }
                }
            }
            if (type == 2 && dressBean.type == 6) {
                adapterSoundWave?.clearDressing()
                val size = adapterSoundWave?.data?.size!!
                for (i in 0 until size){
                    if(adapterSoundWave?.data!![i].dress_id == dressBean.dress_id){
                        adapterSoundWave?.data!![i].is_dress = is_dress
                        adapterSoundWave?.selectDress(dressBean.dress_id)
                    }
                }
            }
            if (type == 3 && dressBean.type == 7) {
                adapterEntrance?.clearDressing()
                val size = adapterEntrance?.data?.size!!
                for (i in 0 until size){
                    if(adapterEntrance?.data!![i].dress_id == dressBean.dress_id){
                        adapterEntrance?.data!![i].is_dress = is_dress
                        adapterEntrance?.selectDress(dressBean.dress_id)
                    }
                }
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        rvDress = getViewById(R.id.rv_dress) as RecyclerView?
        rvDress?.layoutManager = GridLayoutManager(context, 3)
        // Tells RecyclerView that content changes do not alter the list's own size, so adapter
        // updates skip a full relayout of the parent.
        rvDress?.setHasFixedSize(true)
        // Exactly one adapter is built, chosen by type. A type outside 0-7 leaves the list with no
        // adapter.
        when (type) {
            0 -> {
                adapterFace = DressAdapter(type)
                rvDress?.adapter = adapterFace
            }
            1 -> {
                adapterMedal = DressAdapter(type)
                rvDress?.adapter = adapterMedal
            }
            2 -> {
                adapterSoundWave = DressAdapter(type)
                rvDress?.adapter = adapterSoundWave
            }
            3 -> {
                adapterEntrance = DressAdapter(type)
                rvDress?.adapter = adapterEntrance
            }
            4 -> {
                mallHeadAdapter = MallDressAdapter(type)
                rvDress?.adapter = mallHeadAdapter
            }
            5 -> {
                mallMedalAdapter = MallDressAdapter(type)
                rvDress?.adapter = mallMedalAdapter
            }
            6 -> {
                mallSoundAdapter = MallDressAdapter(type)
                rvDress?.adapter = mallSoundAdapter
            }
            7 -> {
                mallEntranceAdapter = MallDressAdapter(type)
                rvDress?.adapter = mallEntranceAdapter
            }
        }

        // Loading starts after the adapter is attached, so the observers' safe calls have a target
        // when results come in.
        loadData()
    }

    override fun pageReload() {
    }

    /**
     * Each type starts exactly one StoreViewModel load. The fragment shows only what its EventBus
     * observers receive, so the load and the observed key must match for data to appear.
     */
    private fun loadData() {
        when (type) {
            0 -> {
                mViewModel.loadRank()
            }
            1 -> {
                mViewModel.loadGiftHistory()
            }
            2 -> {
                mViewModel.loadBag()
            }
            3 -> {
                mViewModel.loadBagHistory()
            }
            4 -> {
                mViewModel.loadMount()
            }
            5 -> {
                mViewModel.loadAvatarFrame()
            }
            6 -> {
                mViewModel.loadCar()
            }
            7 -> {
                mViewModel.loadRoomCard()
            }
        }
    }

    private var showBtnListener: ShowBtnListener? = null

    fun setShowBtnListener(showBtnListener: ShowBtnListener) {
        this.showBtnListener = showBtnListener
    }

    /**
     * Callback that takes the selected MineDressBean, which may be null, and is stored through
     * setShowBtnListener.
     */
    interface ShowBtnListener {
        fun show(selectData: MineDressBean?)
    }
}
