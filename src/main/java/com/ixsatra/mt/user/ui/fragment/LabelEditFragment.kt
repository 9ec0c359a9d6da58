/*
 * Lets the user view, reorder and save their chosen labels next to a list of recommended labels.
 * Loading is a chain: onViewCreated sets up both lists and asks the view model for the current
 * user's labels. The buyKey result fills the selected list and only then calls loadLoves. The
 * lovesKey result marks matching recommendations as checked, so mineRecommendLabelList must be set
 * before it arrives. Confirm sends the selected label ids in their shown order to sortIds, and the
 * sortKey event closes the page.
 */
package com.ixsatra.mt.user.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.base.SubPageActivity
import com.ixsatra.mt.common.model.entity.UserEntity
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.LabelListEntity
import com.ixsatra.mt.user.model.entity.LikeLabelEntity
import com.ixsatra.mt.user.model.entity.TagEntify
import com.ixsatra.mt.user.model.entity.TagRecommendEntity
import com.ixsatra.mt.user.model.entity.UserLabelListEntity
import com.ixsatra.mt.user.ui.adapter.LabelRVAdapter
import com.ixsatra.mt.user.ui.adapter.LabelRecommendRVAdapter
import com.ixsatra.mt.user.ui.login.onekey.OneKeyLoginHelper2
import com.ixsatra.mt.user.ui.mine.MineViewModel

/**
 *  标签编辑页面
 *
 */
class LabelEditFragment : AbsLifecycleFragment<MineViewModel>() {

    /**
     * 网络返回的我的标签数据
     */
    private var mineRecommendLabelList: MutableList<UserLabelListEntity>? = null

    /**
     * 推荐标签数据
     */
    private var likeRecommendLabelList: List<LabelListEntity.ChildrenBean>? = null

    /**
     * Read only in handleInitData, where the element at index 1 supplies the pid that picks the
     * like-type labels.
     */
    private var mineSelectedLabelList: List<LabelListEntity.ChildrenBean>? = null

    /**
     * 设置我自己需要展示的标签数据的数据集合
     */
    private var mineLabelList: MutableList<UserLabelListEntity>? = null
    /**
     * Set to true once the buyKey result has been handled.
     */
    private var isMineLabelNetFinish = false //我的网络标签是否已经返回数据
    private var isRecommendLabelNetFinish = false //推荐标签是否已经返回数据
    private var doneView: TextView? = null
    /**
     * Receives the like-type labels that handleInitData filters out of the server list.
     */
    private val likeLabelData = LikeLabelEntity()

    /**
     * 已选中标签适配器
     */
    private val labelSelectedRVAdapter by lazy { LabelRVAdapter(R.layout.item_tag_label) }

    /**
     * 智能推荐标签适配器
     */
    private val labelRecommendRVAdapter by lazy { LabelRecommendRVAdapter(R.layout.rv_fragment_label_item) }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_label_edit
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerViews()
    }

    /**
     * Binds the title bar; the done button's text and visibility are driven later by the
     * LABEL_SELECTED_NUM event.
     */
    override fun initView(state: Bundle?) {
        super.initView(state)
        val tvTitle = getViewById<TextView>(R.id.tv_iubar_title)
        tvTitle.text = "添加标签"
        val ivRight = getViewById<TextView>(R.id.iv_iubar_right_text)
        val ivBack = getViewById<ImageButton>(R.id.iv_iubar_left_btn)
        doneView = getViewById<TextView>(R.id.tv_iubar_deploy_dnayic)
        ivBack.setOnClickListener { onBackClicked(it) }
        doneView?.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onBackClicked(view: View?) {
        activity?.finish()
    }

    /**
     * The ids go out in the selected adapter's current order, so an adapter holding ids "7" then
     * "3" sends [7, 3]; toInt throws if an id is not numeric.
     */
    private fun onConfirmClicked(view: View) {
        // Drops rapid repeated taps so sortIds is not sent twice.
        if (ClickUtils.isFastClick(view)) return
        val selectedLabels = labelSelectedRVAdapter.data
        val orderedIds = selectedLabels.map { it.label_id.toInt() }
        mViewModel.sortIds(orderedIds)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatisticsUtils.onEvent(context, "2004000000")
    }

    /**
     * Runs from onViewCreated, so view is already non-null, and it ends by starting the label
     * loading chain.
     */
    private fun initRecyclerViews() {
        val rvSelectedLabel = view?.findViewById<RecyclerView>(R.id.rvSelectedLabel)
        // A row-direction flexbox with wrapping lays the selected labels out as chips that flow
        // onto new lines.
        rvSelectedLabel!!.layoutManager = FlexboxLayoutManager(rvSelectedLabel.context, FlexDirection.ROW, FlexWrap.WRAP)
        rvSelectedLabel.adapter = labelSelectedRVAdapter

        val rvRecommendLabel = view?.findViewById<RecyclerView>(R.id.rvRecommendLabel)
        // A span count of 1 makes the grid behave as a single vertical column.
        rvRecommendLabel!!.layoutManager = GridLayoutManager(rvRecommendLabel.context, 1)
        rvRecommendLabel.adapter = labelRecommendRVAdapter
        (rvRecommendLabel.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        //请求我的标签
        requestMineLabels()
    }

    // 请求我的标签
    private fun requestMineLabels() {
        // The !! on uid throws if there is no logged-in user or the user has no uid.
        val user: UserEntity? = AppGlobals.getUser()
        val uid = user?.uid
        mViewModel.buyTrueLoveByUser(uid!!)
    }

    override fun addObserver() {
        super.addObserver()
        //排序保存成功
        EventBus.get().with(mViewModel.sortKey, Boolean::class.java).observe(this, Observer<Boolean> {
            ToastUtils.showShort("保存成功", *arrayOfNulls(0))
            finishFg()
        })
        // Updates the counter; the done button is shown only for counts above zero, so a count of
        // 0 hides it with GONE.
        EventBus.get().with(EventKeys.LABEL_SELECTED_NUM, Int::class.java).observe(this, Observer<Int> { integer ->
            view?.findViewById<TextView>(R.id.tvSelectedNum)!!.text = integer.toString()
            doneView?.text = "完成"
            if (integer!! > 0) {
                doneView?.visibility = View.VISIBLE
            } else {
                doneView?.visibility = View.GONE
            }
        })

        // Replaces the whole selected list with the posted one and refreshes the empty hint.
        EventBus.get().with(EventKeys.LABEL_LIST_CHANGED, MutableList::class.java).observe(this, Observer<MutableList<*>> { serverLabelList ->
            labelSelectedRVAdapter.setList(serverLabelList as MutableList<UserLabelListEntity>)
            updateEmptyView()
        })

        // First step of the load chain: it stores the list before loadLoves is called, because the
        // lovesKey observer dereferences that list with !!.
        EventBus.get().with(mViewModel.buyKey, MutableList::class.java).observe(this, Observer<MutableList<*>> { serverLabelList ->
            //我的所有选中的标签列表数据
            isMineLabelNetFinish = true
            mineRecommendLabelList = serverLabelList as MutableList<UserLabelListEntity>
            view?.findViewById<TextView>(R.id.tvSelectedNum)!!.text = mineRecommendLabelList!!.size.toString()
            labelSelectedRVAdapter.setNewInstance(mineRecommendLabelList)
            updateEmptyView()
            mViewModel.loadLoves()
        })

        /**
         * 智能推荐标签返回
         */
        EventBus.get().with(mViewModel.lovesKey, MutableList::class.java).observe(this, Observer<MutableList<*>> { list ->
            //智能推荐标签同步选择状态
            val tagRecommendList = list as MutableList<TagRecommendEntity>
            // Compares every recommended tag with every selected label by name, so a tag named
            // "Music" gets checked when any selected label_name is "Music"; checks are only set
            // here, never cleared.
            for (tagRecommendBean in tagRecommendList) {
                val tagListSize = tagRecommendBean.tag_list.size
                for (j in 0 until tagListSize) {
                    val tagListBeanSize = mineRecommendLabelList!!.size
                    for (k in 0 until tagListBeanSize) {
                        if ((tagRecommendBean.tag_list[j] as TagEntify).tag_name == mineRecommendLabelList!![k].label_name) {
                            (tagRecommendBean.tag_list[j] as TagEntify).setCheck(true)
                        }
                    }
                }
            }
            // The adapter gets the selected count and the same list reference, not a copy.
            labelRecommendRVAdapter.countNum = mineRecommendLabelList!!.size
            labelRecommendRVAdapter.tags = mineRecommendLabelList!!
            labelRecommendRVAdapter.setNewInstance(tagRecommendList)
        })

        /**
         * 关闭页面
         */
        EventBus.get().with(EventKeys.CLOSE_PAGE, Boolean::class.java).observe(this, Observer<Boolean> { activity?.finish() })
    }

    /**
     * 默认数据展示
     *
     * @param serverLabelList 服务器返回的列表数据
     */
    private fun handleInitData(serverLabelList: List<UserLabelListEntity>?) {
        // Keeps only labels whose pid equals the pid of the first recommended item; the !! throws
        // if serverLabelList is null.
        mineLabelList = serverLabelList?.filter { it.pid == likeRecommendLabelList?.get(0)?.pid }!!.toMutableList()

        //显示所有
        labelSelectedRVAdapter.setList(mineLabelList)
        updateEmptyView()

        //1）根据我已选的标签设置智能推荐的选中状态
        for (i in mineLabelList!!.indices) {
            // indexOfFirst returns -1 when no recommended label has the same name, and only real
            // matches are checked.
            val findIndex = likeRecommendLabelList?.indexOfFirst { it.label_name == mineLabelList?.get(i)?.label_name }
            if (findIndex != -1) {
                likeRecommendLabelList?.get(findIndex!!)?.setCheck(true)
            }
        }

        //2）保存喜欢类型的已选标签
        val typeLabel = serverLabelList.filter { it.pid == mineSelectedLabelList?.get(1)?.pid }
        // Stores the labels whose pid matches the second entry of mineSelectedLabelList as the
        // like-type selection.
        likeLabelData.setLikeSelectedLabelList(typeLabel.toMutableList())
    }

    /**
     * 删除我已选的标签
     *
     * @param position 当前删除的索引
     */
    private fun removeMineSelected(position: Int) {
        //更新智能推荐列表的数据的view
        val findIndex = likeRecommendLabelList?.indexOfFirst { it.label_name == mineLabelList?.get(position)?.label_name }
        // The recommended entry is found by label name, then unchecked and its row refreshed
        // before the label leaves the selected list.
        val selectedData = likeRecommendLabelList?.get(findIndex!!) //获取当前点击的数据
        selectedData?.setCheck(false)
        // Refreshes only the changed row; change animations are turned off for this list in
        // initRecyclerViews.
        labelRecommendRVAdapter.notifyItemChanged(findIndex!!)

        //移除我选中Like当前的标签，并更新view
        mineLabelList?.removeAt(position)
        labelSelectedRVAdapter.setList(mineLabelList)
        updateEmptyView()
    }

    /**
     * Shows the empty hint when the selected adapter holds no items; INVISIBLE keeps the hint's
     * space in the layout while hiding it.
     */
    private fun updateEmptyView() {
        val num = labelSelectedRVAdapter.data.size
        if (num == 0) {
            view?.findViewById<TextView>(R.id.iv_no_selected_data)!!.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView>(R.id.iv_no_selected_data)!!.visibility = View.INVISIBLE
        }
    }

    private fun hasValidLabelConfig(): Boolean {
        // True whenever OneKeyLoginHelper2.sourceType holds any value other than -1.
        return OneKeyLoginHelper2.sourceType != -1
    }

    companion object {
        /**
         * Hosts this fragment inside SubPageActivity, passing no arguments.
         */
        fun openLabelFragment(context: Context) {
            SubPageActivity.startSubPageActivity(context, LabelEditFragment::class.java, null)
        }
    }

    /**
     * Makes the layout fit the system windows and uses dark status bar icons.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true).statusBarDarkFont(true).init()
    }
}
