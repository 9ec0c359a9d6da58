/*
 * Shows the user's dress items in a three-column grid: face frames when type is 0, medals when
 * type is 1. initView attaches the adapter for that type and asks StoreViewModel to load the
 * matching list. The observer on the view model's categoryEventKey fills that adapter, or shows an
 * empty message. It also posts each worn item on DRESS_SELECTED. A DRESS_UPDATED event resets the
 * adapter and copies the new is_dress flag onto the matching items.
 */
package com.ixsatra.mt.user.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.AbstractCommonStateFragment
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.MineDressBean
import com.ixsatra.mt.user.model.entity.MineDressCategory
import com.ixsatra.mt.user.ui.adapter.DressAdapter
import com.ixsatra.mt.user.ui.vm.StoreViewModel

class DressFragment() : AbstractCommonStateFragment<StoreViewModel>() {

    // The type travels in the arguments, so a fragment the system re-creates keeps it.
    constructor(type: Int) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }

    /**
     * Falls back to 0 (face frames) when no arguments were set, as with the no-argument
     * constructor.
     */
    val type: Int
        get() = arguments?.getInt("type") ?: 0

    interface ShowBtnListener {
        fun show(selectData: MineDressBean?)
    }

    private var showBtnListener: ShowBtnListener? = null
    /**
     * Only the adapter matching type is created in initView; the other stays null for the
     * fragment's life.
     */
    private var adapterFace: DressAdapter? = null
    private var adapterMedal: DressAdapter? = null
    private var rvDress: RecyclerView? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_dress
    }

    override fun addObserver() {
        super.addObserver()
        EventBus.getInstance().get(
            mViewModel.categoryEventKey,
            MineDressCategory::class.java
        ).observe(this) {category ->
            if (category != null) {
                val size = category.list.size
                if (size > 0) {
                    for (index in 0 until size) {
                        // Every item is stamped with this fragment's type before it reaches the
                        // adapter.
                        category.list[index].dressType = type
                        // Broadcast the item that is currently worn
                        if (category.list[index].is_dress == 1){
                            // Each worn item (is_dress == 1) gets click = false and is posted
                            // separately, so two worn items mean two DRESS_SELECTED posts, in list
                            // order.
                            category.list[index].click = false
                            EventBus.getInstance().post(EventKeys.DRESS_SELECTED,category.list[index])
                        }
                    }
                }
                // A non-empty list replaces the adapter's data; an empty list shows the message
                // view in its place.
                if (type == 0) {
                    if (category.list.size != 0) {
                        adapterFace?.setNewInstance(category.list)
                    } else {
                        setEmptyView(adapterFace, rvDress, "您还未获得头像框~", 0)
                    }
                } else if (1 == type) {
                    if (category.list.size != 0) {
                        adapterMedal?.setNewInstance(category.list)
                    } else {
                        setEmptyView(adapterMedal, rvDress, "您还未获得勋章~", 0)
                    }
                }
            }
        }
        EventBus.getInstance()
            .get(EventKeys.DRESS_UPDATED, MineDressBean::class.java)
            .observe(this) {
                // The event's is_dress value is copied as-is, so the same handler covers both
                // wearing and taking off an item.
                val isDress = it.is_dress
                if (type == 0) {
                    // reset runs before the matching item gets its new flag. If several items
                    // share the dress_id, each is updated and updateDress is called once per
                    // match.
                    adapterFace?.reset()
                    // The !! requires initView to have created adapterFace before this event
                    // arrives.
                    val count = adapterFace!!.data.size
                    if (count > 0) {
                        (0 until count).forEach { i ->
                            if (adapterFace!!.data[i].dress_id == it.dress_id) {
                                adapterFace!!.data[i].is_dress = isDress
                                adapterFace?.updateDress(it.dress_id)
                            }
                        }
                    }
                } else if (type == 1) {
                    adapterMedal?.reset()
                    // Same as the face branch, using the medal adapter.
                    val count = adapterMedal!!.data.size
                    if (count > 0) {
                        (0 until count).forEach { i ->
                            if (adapterMedal!!.data[i].dress_id == it.dress_id) {
                                adapterMedal!!.data[i].is_dress = isDress
                                adapterMedal?.updateDress(it.dress_id)
                            }
                        }
                    }
                }
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Each grid row holds three items.
        rvDress = getViewById(R.id.rv_dress) as RecyclerView?
        rvDress?.layoutManager = GridLayoutManager(context, 3)
        if (type == 0) {
            adapterFace = DressAdapter(type)
            rvDress?.adapter = adapterFace
        } else if (1 == type) {
            adapterMedal = DressAdapter(type)
            rvDress?.adapter = adapterMedal
        }
        // Loading is requested only after the adapter is attached to the grid.
        initData()
    }


    override fun pageReload() {

    }

    /**
     * A type other than 0 or 1 requests nothing.
     */
    private fun initData() {
        if (type == 0) {
            mViewModel.loadFaceDressList()
        } else if (1 == type) {
            mViewModel.loadMedalDressList()
        }
    }

    /**
     * Replaces any listener set earlier.
     */
    fun setShowBtnListener(showBtnListener: ShowBtnListener) {
        this.showBtnListener = showBtnListener
    }

}
