/*
 * Shows one room ranking page: a podium for the first three entries, a scrolling list for the
 * rest, and a bottom bar for the current user's own entry. The page's rankType, read from the
 * arguments, picks which view-model request initData sends with the room id, the page index and a
 * page size of 15. Results come back asynchronously on the FENS_LIST event channel, not as a
 * return value. The observer in addObserver keeps only the first event matching this rankType
 * after each request and passes it to updateViewHot, which on page 0 rebuilds the podium, the
 * bottom bar and a new adapter, and on later pages appends rows. Badge text starts from a string
 * resource, drops the placeholder tokens an entry does not qualify for, then covers the remaining
 * tokens with bitmap spans.
 */
package com.ixsatra.mt.room.ui.headview

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.imageview.ShapeableImageView
import com.jeremyliao.liveeventbus.core.Observable
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.arch.mvvm.log.LogUtils
import com.ixsatra.mt.common.base.AbstractCommonStateFragment
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.common.utils.BitmapUtils
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.NobleUtils
import com.ixsatra.mt.common.utils.UiUtils
import com.ixsatra.mt.common.widget.BitmapSpan
import com.ixsatra.mt.common.widget.DefaultFooter
import com.ixsatra.mt.common.widget.DefaultHeader
import com.ixsatra.mt.room.R
import com.ixsatra.mt.room.model.entity.FensEntity
import com.ixsatra.mt.room.model.entity.FensListEntity
import com.ixsatra.mt.room.model.entity.RoomInfoEntity
import com.ixsatra.mt.room.ui.RoomViewModel
import com.ixsatra.mt.room.ui.headview.adapter.FensItemAdapter
import com.ixsatra.mt.room.util.EventChannels
import com.ixsatra.mt.room.util.RoomMicHelper

/**
 * initView reads rankType, so getIntentData must have run before it; the refresh layout calls back
 * into this class through onRefresh and onLoadMore.
 */
class RankFragment : AbstractCommonStateFragment<RoomViewModel?>(), OnRefreshLoadMoreListener {
    private var srlRank: SmartRefreshLayout? = null
    private var rvRank: RecyclerView? = null
    private var mAdapter: FensItemAdapter? = null
    /**
     * Placeholder tokens that must appear verbatim in R.string.room_live_fens_item_tags;
     * removeTagForContent deletes the ones an entry does not qualify for, and setFlagsResource
     * covers the rest with image spans.
     */
    private val mLevelTag = "[level]"
    private val mGuardTag = "[guard]"
    private val mLoveTag = "[love]"
    private val mManager = "[manager]"
    /**
     * Zero-based page index sent with each request; 0 means a fresh load that rebuilds the podium
     * and adapter, and anything higher appends to the list.
     */
    private var page = 0
    /**
     * Chooses both the request in initData and which level the badge shows: 1, 2 and 5 use
     * wealth_level, the others use credit_level, and 3, 4 and 6 also mark a charm list.
     */
    private var rankType = 0

    /**
     * 是否是魅力榜单
     */
    private var isCharmRankList = false

    /*榜单TOP3*/
    private var clHostItemOne: ConstraintLayout? = null
    private var clHostItemTwo: ConstraintLayout? = null
    private var clHostItemThree: ConstraintLayout? = null
    private var tvHostOneName: TextView? = null
    private var tvHostTwoName: TextView? = null
    private var tvHostThreeName: TextView? = null
    private var tvHostOneLastScore: TextView? = null
    private var tvHostTwoLastScore: TextView? = null
    private var tvHostThreeLastScore: TextView? = null
    private var ivRankListOnePic: ShapeableImageView? = null
    private var ivRankListTwoPic: ShapeableImageView? = null
    private var ivRankListThreePic: ShapeableImageView? = null
    private var tvRankListLastTwo: TextView? = null
    private var tvRankListLastThree: TextView? = null

    private var ivRankListOne: ImageView? = null
    private var ivRankListTwo: ImageView? = null
    private var ivRankListThree: ImageView? = null
    private var tvTagOne: TextView? = null
    private var tvTagTwo: TextView? = null
    private var tvTagThree: TextView? = null

    /*底部榜单*/
    private var clRankListMy: ConstraintLayout? = null
    private var tv_rank: TextView? = null
    private var iv_head: ShapeableImageView? = null
    private var tv_nick_name: TextView? = null
    private var tv_flag: TextView? = null
    private var tvRankListValue: TextView? = null

    private var tv_money: TextView? = null

    private var tv_zhuanshi: TextView? = null
    /**
     * Count of events matching rankType since the last initData; the observer renders only while
     * it is 1.
     */
    private var num = 0
    private var roomInfoEntity: RoomInfoEntity? = null

    /**
     * getInstance calls this as well as writing the room to the arguments; getIntentData later
     * overwrites the field from those arguments.
     */
    fun setRoomInfoEntity(roomInfoEntity: RoomInfoEntity?) {
        this.roomInfoEntity = roomInfoEntity
    }

    /**
     * Reads the values getInstance wrote; a missing rankType reads as 0, which matches no request
     * in initData and no render case in the observer.
     */
    override fun getIntentData(bundle: Bundle) {
        super.getIntentData(bundle)
        rankType = bundle.getInt("rankType")
        roomInfoEntity = bundle.getSerializable("roomInfo") as RoomInfoEntity?
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_room_fens_list
    }

    /**
     * Loads once per fragment instance: dataLoaded blocks repeat calls, and the podium stays
     * hidden until initTopHostShow makes its three cards visible. Later loads come only from
     * refresh and load-more.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        if (!dataLoaded) {
            clHostItemOne?.visibility = View.INVISIBLE
            clHostItemTwo?.visibility = View.INVISIBLE
            clHostItemThree?.visibility = View.INVISIBLE
            dataLoaded = true
            page = 0
            initData()
        }
    }

    /**
     * Fires a request and returns nothing; the result arrives through the FENS_LIST observer. num
     * is reset before the null checks, so even a skipped request reopens the observer for one
     * event. A rankType outside 1 to 6 sends nothing. Example: after pages 0 and 1 are shown,
     * load-more sends page 2 with size 15.
     */
    fun initData() {
        num = 0
        if (mViewModel == null) return
        if (roomInfoEntity == null) return
        when (rankType) {
            1 -> mViewModel?.updateMicSlot(roomInfoEntity!!.rid, page, 15, rankType)
            2 -> mViewModel?.setMicSlot(roomInfoEntity!!.rid, page, 15, rankType)
            3 -> mViewModel?.setMicVolume(roomInfoEntity!!.rid, page, 15, rankType)
            4 -> mViewModel?.setMicLockState(roomInfoEntity!!.rid, page, 15, rankType)
            5 -> mViewModel?.resetMicSlot(roomInfoEntity!!.rid, page, 15, rankType)
            6 -> mViewModel?.setMicMute(roomInfoEntity!!.rid, page, 15, rankType)
        }
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        srlRank = getViewById<SmartRefreshLayout>(R.id.srl)
        srlRank?.setEnableLoadMore(true)
        srlRank?.setRefreshHeader(DefaultHeader(activity))
        srlRank?.setRefreshFooter(DefaultFooter(activity))
        srlRank?.setOnRefreshLoadMoreListener(this)
        rvRank = getViewById<RecyclerView>(R.id.rv_fens)

        //Top3
        ivRankListOne = getViewById<ImageView>(R.id.iv_rank_list_one)
        ivRankListTwo = getViewById<ImageView>(R.id.iv_rank_list_two)
        ivRankListThree = getViewById<ImageView>(R.id.iv_rank_list_three)

        ivRankListOnePic = getViewById<ShapeableImageView>(R.id.iv_rank_list_one_pic)
        ivRankListTwoPic = getViewById<ShapeableImageView>(R.id.iv_rank_list_two_pic)
        ivRankListThreePic = getViewById<ShapeableImageView>(R.id.iv_rank_list_three_pic)

        clHostItemOne = getViewById<ConstraintLayout>(R.id.cl_host_item_one)
        clHostItemTwo = getViewById<ConstraintLayout>(R.id.cl_host_item_two)
        clHostItemThree = getViewById<ConstraintLayout>(R.id.cl_host_item_three)

        tvHostOneName = getViewById<TextView>(R.id.tv_host_one_name)
        tvHostTwoName = getViewById<TextView>(R.id.tv_host_two_name)
        tvHostThreeName = getViewById<TextView>(R.id.tv_host_three_name)

        tvTagOne = getViewById<TextView>(R.id.tv_tag_one)
        tvTagTwo = getViewById<TextView>(R.id.tv_tag_two)
        tvTagThree = getViewById<TextView>(R.id.tv_tag_three)

        tvHostOneLastScore = getViewById<TextView>(R.id.tv_host_one_last_score)
        tvHostTwoLastScore = getViewById<TextView>(R.id.tv_host_two_last_score)
        tvHostThreeLastScore = getViewById<TextView>(R.id.tv_host_three_last_score)

        clRankListMy = getViewById<ConstraintLayout>(R.id.cl_rank_list_my)
        tv_rank = getViewById<TextView>(R.id.tv_rank)
        iv_head = getViewById<ShapeableImageView>(R.id.iv_head)
        tv_nick_name = getViewById<TextView>(R.id.tv_nick_name)
        tv_flag = getViewById<TextView>(R.id.tv_flag)
        tv_money = getViewById<TextView>(R.id.tv_money)
        tv_zhuanshi = getViewById<TextView>(R.id.tv_zhuanshi)
        tvRankListValue = getViewById<TextView>(R.id.tv_rank_list_value)
        tvRankListLastTwo = getViewById<TextView>(R.id.tv_rank_list_last_two)
        tvRankListLastThree = getViewById<TextView>(R.id.tv_rank_list_last_three)

        clHostItemOne?.visibility = View.INVISIBLE
        clHostItemTwo?.visibility = View.INVISIBLE
        clHostItemThree?.visibility = View.INVISIBLE

        // On a charm list only a user whose identity is 2 sees the bottom bar; initMyRankListShow
        // applies the same rule again when data arrives.
        isCharmRankList = rankType == 3 || rankType == 4 || rankType == 6
        if (isCharmRankList) {
            clRankListMy?.setBackgroundResource(R.drawable.shape_rank_list_my_purple_bg)
            val user = AppGlobals.getUser()
            clRankListMy?.visibility = if (user != null && user.identity == 2) View.VISIBLE else View.GONE
        } else {
            clRankListMy?.visibility = View.VISIBLE
            clRankListMy?.setBackgroundResource(R.drawable.shape_rank_list_my_yellow_bg)
        }


        // Podium taps post the uid of the matching topList entry. The size checks stop a tap on an
        // unfilled card from indexing past the list, so with two entries a tap on the third card
        // does nothing.
        clHostItemOne?.setOnClickListener {
            if (!topList.isEmpty()) {
                EventBus.get().post(EventChannels.CLICK_USER_UID, topList[0].uid)
            }
        }
        clHostItemTwo?.setOnClickListener {
            if (!topList.isEmpty() && topList.size >= 2) {
                EventBus.get().post(EventChannels.CLICK_USER_UID, topList[1].uid)
            }
        }
        clHostItemThree?.setOnClickListener {
            if (!topList.isEmpty() && topList.size >= 3) {
                EventBus.get().post(EventChannels.CLICK_USER_UID, topList[2].uid)
            }
        }
    }

    override fun addObserver() {
        super.addObserver()
        val observe: Observable<FensListEntity?> =
            EventBus.get().with(
                EventChannels.FENS_LIST,
                FensListEntity::class.java
            )
        observe.observe(
            this,
            Observer<FensListEntity?> { fensListEntity: FensListEntity? ->
                srlRank?.finishRefresh()
                srlRank?.finishLoadMore()
                // Both spinners are stopped above for every event, including null events and
                // events for other rank types, so a pending refresh ends even when nothing is
                // drawn.
                if (fensListEntity != null) {
                    uid = fensListEntity.users
                    // num is reset to 0 by each initData call, so only the first non-null event
                    // of this page's rankType after each request gets past this check. Any later
                    // events are dropped until the next request.
                    if (fensListEntity.rankType == this.rankType) num++
                    if (num > 1) {
                        return@Observer
                    }

                    // All six rank types render the same way. The event's own rankType must equal
                    // this page's, because the channel carries results tagged with any type.
                    if (fensListEntity.rankType == this.rankType) {
                        when (this.rankType) {
                            1 -> updateViewHot(fensListEntity.users, fensListEntity.my)
                            2 -> updateViewHot(fensListEntity.users, fensListEntity.my)
                            3 -> updateViewHot(fensListEntity.users, fensListEntity.my)
                            4 -> updateViewHot(fensListEntity.users, fensListEntity.my)
                            5 -> updateViewHot(fensListEntity.users, fensListEntity.my)
                            6 -> updateViewHot(fensListEntity.users, fensListEntity.my)
                        }
                    }
                }
            })
    }

    /**
     * page is incremented before the request, so updateViewHot sees a nonzero page and appends
     * instead of rebuilding.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        initData()
    }

    /**
     * Resetting page to 0 makes the next result rebuild the podium, the bottom bar and the adapter
     * rather than append.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 0
        initData()
    }

    /**
     * 更新榜单界面数据
     */
    private fun updateViewHot(fensListEntities: MutableList<FensEntity>, my: FensEntity) {
        // Page 0 splits the result: up to three entries go to a copied topList for the podium and
        // its clicks, and the rest go to a fresh adapter. Example: 10 entries give a topList of 3
        // and 7 list rows; 2 entries give a topList of 2, no rows and a list that cannot scroll.
        if (page == 0) {
            topList.clear()
            topList = if (fensListEntities.size >= 3) {
                ArrayList(fensListEntities.subList(0, 3))
            } else {
                ArrayList(fensListEntities)
            }

            initMyRankListShow(my)
            initTopHostShow(topList)
            // switchBehavior replaces mAdapter, so it must run before setNewInstance below.
            // Scrolling is enabled only when more than three entries arrived.
            switchBehavior(!fensListEntities.isEmpty() && fensListEntities.size > 3)
            // infoList is a view over the received list that begins after the podium entries, so
            // the adapter never repeats the top three.
            val infoList: MutableList<FensEntity> =
                fensListEntities.subList(topList.size, fensListEntities.size)
            mAdapter?.setNewInstance(infoList)

            // The observer has already stopped both spinners. Load-more is re-enabled here because
            // an earlier short page may have turned it off.
            srlRank!!.finishRefresh()
            srlRank!!.setEnableLoadMore(true)
        } else {
            // Later pages append to whichever adapter the last page-0 result created. Before any
            // page-0 result, mAdapter is null and nothing is added.
            mAdapter?.addData(fensListEntities)
            srlRank!!.finishLoadMore()
        }
        // A page shorter than 15 is taken as the last one. Example: 12 entries on page 0 turn
        // load-more off; exactly 15 leave it on, and the next page decides.
        if (fensListEntities.size < 15) {
            srlRank!!.setEnableLoadMore(false)
        }
        // An empty page 0 resets the podium to placeholders and locks scrolling before the
        // empty-state text is shown.
        if ((CollectionUtils.isEmpty(fensListEntities))) {
            if (page == 0) {
                initTopHostShow(ArrayList<FensEntity>())
                switchBehavior(false)
            }
            setEmptySingleTextView(mAdapter, rvRank, 0, (("暂无榜单数据~")), 0, false)
        }
    }


    /**
     * 设置 是否完全滑动
     */
    private fun switchBehavior(canDrag: Boolean) {
        // Builds a new layout manager and adapter on each call, so the list state and the item
        // click listener belong to the latest page-0 result. The override captures canDrag, so
        // vertical scrolling stays fixed until the next call.
        val linearLayoutManager: LinearLayoutManager =
            object : LinearLayoutManager(getContext()) {
                override fun canScrollVertically(): Boolean {
                    return canDrag
                }
            }
        rvRank?.layoutManager = linearLayoutManager

        mAdapter = FensItemAdapter(getContext())
        rvRank?.setHasFixedSize(true)
        rvRank?.adapter = mAdapter


        // A row tap posts that row's uid on the same channel as podium taps, then posts a
        // RANK_USER_CLICKED flag.
        mAdapter?.setOnItemClickListener { _, _, position ->
            EventBus.get().post(
                EventChannels.CLICK_USER_UID,
                mAdapter?.data?.get(position)?.uid
            )
            EventBus.get().post(EventKeys.RANK_USER_CLICKED, true)
        }
        // The decoration is added only while none exists, because this method runs on every page-0
        // result and offsets would otherwise stack. It reads mAdapter at layout time, so it
        // follows the newest adapter: the first row gets 18dp above it and the last row 80dp below
        // it.
        val itemDecorationCount = rvRank?.itemDecorationCount
        if (itemDecorationCount != null && itemDecorationCount == 0) {
            rvRank?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    if ((position == 0)) {
                        outRect.top = SizeUtils.dp2px(18f)
                    }
                    val itemCount = if (mAdapter == null) null else mAdapter!!.data.size
                    if (itemCount != null && (position + 1 == itemCount)) {
                        outRect.bottom = SizeUtils.dp2px(80f)
                    }
                }
            })
        }
    }

    /**
     * 我的榜单展示
     */
    private fun initMyRankListShow(my: FensEntity) {
        // On a charm list the bar appears only for a user with identity 2; otherwise it is hidden
        // and none of its fields are filled.
        val user = AppGlobals.getUser()
        if (isCharmRankList && (user == null || user.identity != 2)) {
            clRankListMy?.visibility = View.GONE
            return
        } else {
            clRankListMy?.visibility = View.VISIBLE

            // 头像
            var headimage = my.headimage
            // A non-empty avatar URL from the one matched host only has its backslashes removed;
            // any other URL gets resize parameters for a 34dp square. Example: at density 3, 34dp
            // becomes 102 px, giving w/102/h/102 in the suffix.
            if ((!TextUtils.isEmpty(headimage))) {
                headimage = if (headimage.contains("thirdqq.qlogo.cn")) {
                    headimage.replace("\\", "")
                } else {
                    headimage + "?imageView2/1/w/" + SizeUtils.dp2px(34f) + "/h/" + SizeUtils.dp2px(34f)
                }
            }
            ImageLoader.getInstance().loadImage(requireContext(), headimage, iv_head)
            // 名次
            tv_rank?.text = (if (my.on_list == 0) " " else my.rank.toString())
            // 昵称
            tv_nick_name?.setText(my.nickname)
            // An on_list of 0 means the user is not ranked: the rank shows a blank, this field
            // shows the not-on-list text, and the diamond icon below is hidden. Otherwise it shows
            // the formatted diff_score.
            tv_money?.setText((if (my.on_list == 0) "暂未上榜" else RoomMicHelper.formatCount(my.diff_score.toLong())))

            // 钻石的图片
            tv_zhuanshi?.visibility = if (my.on_list == 0) View.INVISIBLE else View.VISIBLE

            // 我排第一
            if (my.rank == 1) {
                // Rank 1 overrides the lines above: the gap figure is replaced by the top-of-list
                // text and the diamond is hidden.
                tv_zhuanshi?.visibility = View.INVISIBLE
                tv_money?.text = ("榜首")
            }
            // The label prefix depends on isCharmRankList, and the figure is the entry's total
            // score rather than its gap.
            tvRankListValue?.text =
                ((if (isCharmRankList) "魅力值：" else "贡献值：") + RoomMicHelper.formatCount(my.score.toLong()))

            tv_flag?.visibility = View.VISIBLE
            // Builds this entry's badge: tokens it does not qualify for are removed, then the
            // remaining tokens become image spans on a builder over that same text.
            val tags = getString(R.string.room_live_fens_item_tags)
            val content = removeTagForContent(tags, my)
            val stringBuilder: SpannableStringBuilder = SpannableStringBuilder(content)
            setFlagsResource(content!!, stringBuilder, my)
            tv_flag?.text = (stringBuilder)
        }
    }

    /**
     * 显示Top3
     */
    private var topList: MutableList<FensEntity> = ArrayList<FensEntity>()
    private var uid: List<FensEntity>? = null
    private var dataLoaded = false

    //初始化Top3数据
    private fun initTopHostShow(fensListEntities: MutableList<FensEntity>) {
        // An empty list gives all three cards the placeholder image, name and a dash score and
        // hides both gap labels; the cards are made visible in either branch.
        if (fensListEntities.isEmpty()) {
            ivRankListOnePic?.setBackgroundResource(R.mipmap.ic_rank_list_empty_site)
            tvHostOneName?.text = ("虚位以待")
            tvHostOneLastScore?.text = ("-")
            tvHostOneLastScore?.setTextColor(Color.WHITE)

            ivRankListTwoPic?.setBackgroundResource(R.mipmap.ic_rank_list_empty_site)
            tvHostTwoName?.text = ("虚位以待")
            tvRankListLastTwo?.visibility = View.GONE
            tvHostTwoLastScore?.text = ("-")

            ivRankListThreePic?.setBackgroundResource(R.mipmap.ic_rank_list_empty_site)
            tvHostThreeName?.text = ("虚位以待")
            tvRankListLastThree?.visibility = View.GONE
            tvHostThreeLastScore?.text = ("-")

            clHostItemOne?.visibility = View.VISIBLE
            clHostItemTwo?.visibility = View.VISIBLE
            clHostItemThree?.visibility = View.VISIBLE
        } else {
            //第一名
            var headimage: String? = fensListEntities[0].headimage
            // Same URL rule as the bottom bar: backslashes are removed for the one matched host,
            // and resize parameters for a 34dp square are added otherwise.
            if ((!TextUtils.isEmpty(headimage))) {
                headimage = if (headimage!!.contains("thirdqq.qlogo.cn")) {
                    headimage.replace("\\", "")
                } else {
                    headimage + "?imageView2/1/w/" + SizeUtils.dp2px(34f) + "/h/" + SizeUtils.dp2px(34f)
                }
            }
            val tags2 = (getString(R.string.room_live_fens_item_tags))
            var content2: String? = null
            if (tags2 != null) {
                content2 = removeTagForContent(tags2, fensListEntities[0])
            }
            val stringBuilder2: SpannableStringBuilder = SpannableStringBuilder(content2)
            if (content2 != null) {
                setFlagsResource(content2, stringBuilder2, fensListEntities[0])
            }
            tvTagOne?.text = (stringBuilder2)
            ImageLoader.getInstance().loadImage(getActivity(), headimage, ivRankListOnePic)
            tvHostOneName?.text = (fensListEntities[0].nickname)
            // First place always shows the top-of-list text in its own colour; second and third
            // show their formatted diff_score under a gap label.
            tvHostOneLastScore?.text = ("榜首")
            tvHostOneLastScore?.setTextColor(Color.parseColor("#FFF88B"))

            //第二名
            if (fensListEntities.size >= 2) {
                var headimage2: String? = fensListEntities[1].headimage
                if ((!TextUtils.isEmpty(headimage2))) {
                    headimage2 = if (headimage2!!.contains("thirdqq.qlogo.cn")) {
                        headimage2.replace("\\", "")
                    } else {
                        headimage2 + "?imageView2/1/w/" + SizeUtils.dp2px(34f) + "/h/" + SizeUtils.dp2px(34f)
                    }
                }
                val tags3: String? = (getString(R.string.room_live_fens_item_tags))
                var content3: String? = null
                if (tags3 != null) {
                    content3 = removeTagForContent(tags3, fensListEntities[1])
                }
                val builder: SpannableStringBuilder = SpannableStringBuilder(content3)
                if (content3 != null) {
                    setFlagsResource(content3, builder, fensListEntities[1])
                }
                tvTagTwo?.text = (builder)
                ImageLoader.getInstance().loadImage(getActivity(), headimage2, ivRankListTwoPic)
                tvHostTwoName?.text = (fensListEntities[1].nickname)
                //距离第一名多少数据
                tvHostTwoLastScore?.text = (RoomMicHelper.formatCount(fensListEntities[1].diff_score.toLong()))
                tvRankListLastTwo?.visibility = View.VISIBLE
                tvRankListLastTwo?.setText("距上一名")
            } else {
                ivRankListTwoPic?.setBackgroundResource(R.mipmap.ic_rank_list_empty_site)
                tvHostTwoName?.text = ("虚位以待")
                tvRankListLastTwo?.visibility = View.GONE
                tvHostTwoLastScore?.text = ("-")

                ivRankListThreePic?.setBackgroundResource(R.mipmap.ic_rank_list_empty_site)
                tvHostThreeName?.text = ("虚位以待")
                tvRankListLastThree?.visibility = View.GONE
                tvHostThreeLastScore?.text = ("-")
            }

            //第三个名
            if (fensListEntities.size > 2) {
                var headimage3: String? = fensListEntities[2].headimage
                if ((!TextUtils.isEmpty(headimage3))) {
                    headimage3 = if (headimage3!!.contains("thirdqq.qlogo.cn")) {
                        headimage3.replace("\\", "")
                    } else {
                        headimage3 + "?imageView2/1/w/" + SizeUtils.dp2px(34f) + "/h/" + SizeUtils.dp2px(34f)
                    }
                }
                val tags4: String? = (getString(R.string.room_live_fens_item_tags))
                var content4: String? = null
                if (tags4 != null) {
                    content4 = removeTagForContent(tags4, fensListEntities[2])
                }
                val stringBuilder4: SpannableStringBuilder = SpannableStringBuilder(content4)
                if (content4 != null) {
                    setFlagsResource(content4, stringBuilder4, fensListEntities[2])
                }
                tvTagThree?.text = (stringBuilder4)
                ImageLoader.getInstance().loadImage(getActivity(), headimage3, ivRankListThreePic)
                tvHostThreeName?.text = (fensListEntities[2].nickname)
                tvHostThreeLastScore?.text = (

                            RoomMicHelper.formatCount(fensListEntities[2].diff_score.toLong())
                        )
                tvRankListLastThree?.visibility = View.VISIBLE
                tvRankListLastThree?.setText("距上一名")
            } else {
                ivRankListThreePic?.setBackgroundResource(R.mipmap.ic_rank_list_empty_site)
                tvHostThreeName?.text = ("虚位以待")
                tvRankListLastThree?.visibility = View.GONE
                tvHostThreeLastScore?.text = ("-")
            }

            clHostItemOne?.visibility = View.VISIBLE
            clHostItemTwo?.visibility = View.VISIBLE
            clHostItemThree?.visibility = View.VISIBLE
        }
    }

    /**
     * Removes the love token and its trailing space when true_love_name is empty, the guard token
     * and its trailing space when is_guard is 0, and the manager token alone when the entry is not
     * a manager. The level token is always kept, and the result is never null.
     */
    private fun removeTagForContent(
        content: String,
        fensListEntiry: FensEntity,
    ): String? {
        var content = content
        if ((TextUtils.isEmpty(fensListEntiry.true_love_name))) {
            content = content.replace((mLoveTag + " "), "")
        }
        if (fensListEntiry.is_guard == 0) {
            content = content.replace((mGuardTag + " "), "")
        }
        if (!fensListEntiry.isIs_manager) {
            content = content.replace(mManager, "")
        }
        return content
    }

    /**
     * Each surviving token gets one bitmap span over exactly its characters, so content must be
     * the same string the builder was made from. The guard, love and manager spans use indexOf and
     * cover only the first occurrence. The level span runs from 0 to the token length, which
     * matches the token only when it opens the string.
     */
    fun setFlagsResource(
        content: String,
        builder: SpannableStringBuilder,
        fensListEntiry: FensEntity,
    ) {
        if (content.contains(mLevelTag)) {
            LogUtils.error(Companion::class.java.simpleName, "mLevelTag")
            val end = mLevelTag.length
            val level: Int
            val type: Int
            // Rank types 1, 2 and 5 show the wealth level with icon type 0; all others show the
            // credit level with type 1.
            if ((rankType == 2) || (rankType == 1) || (rankType == 5)) {
                level = fensListEntiry.wealth_level
                type = 0
            } else {
                level = fensListEntiry.credit_level
                type = 1
            }
            setLevelDrawable(
                builder, type, level,
                0,
                end,
                fensListEntiry.is_new_user, fensListEntiry.identity
            )
        }
        if (content.contains(mGuardTag)) {
            val start = content.indexOf(mGuardTag)
            val end = start + mGuardTag.length
            setGuardLevelDrawable(builder, fensListEntiry.guard_level, 1, start, end)
        }
        if (content.contains(mLoveTag)) {
            val start = content.indexOf(mLoveTag)
            val end = start + mLoveTag.length
            setLoveFansLevelDrawable(
                builder, fensListEntiry.true_love_level, start, end,
                fensListEntiry.true_love_name
            )
        }
        if (content.contains(mManager)) {
            val start = content.indexOf(mManager)
            val end = start + mManager.length
            setManagerDrawable(builder, start, end)
        }
    }

    private fun setLoveFansLevelDrawable(
        builder: SpannableStringBuilder, loveLevel: Int, start: Int, end: Int,
        trueloveName: String,
    ) {
        // The love icon is looked up with the level as a string and passed with the love name to
        // createWatermarkBitmap; the result becomes the span.
        val levelDrawable = NobleUtils.getLoveIconRes(requireContext(), "" + loveLevel)


        val bitmap =
            UiUtils.createWatermarkBitmap(requireContext(), levelDrawable, trueloveName)

        val span = BitmapSpan(
            requireContext(),
            bitmap
        )
        builder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    private fun setManagerDrawable(builder: SpannableStringBuilder, start: Int, end: Int) {
        val bitmap =
            BitmapFactory.decodeResource(resources, R.mipmap.ic_common_manager)
        val span = BitmapSpan(
            requireContext(), bitmap
        )
        builder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    private fun setGuardLevelDrawable(
        builder: SpannableStringBuilder,
        guardLevel: Int,
        i: Int,
        start: Int,
        end: Int,
    ) {
        val bitmap =
            BitmapFactory.decodeResource(resources, R.mipmap.guard_level_sm1_1)
        val span = BitmapSpan(
            requireContext(), bitmap
        )
        builder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * Picks the icon in three cases. A positive level uses the level icon for type i. A level of 0
     * or below for a user with isNewUser 1 and identity 1 uses the level-0 resource. Any other
     * case still asks for the level icon of that non-positive level. The chosen bitmap is then
     * passed through scaleBitmap.
     */
    private fun setLevelDrawable(
        builder: SpannableStringBuilder, i: Int, level: Int,
        start: Int, end: Int,
        isNewUser: Int,
        identity: Int,
    ) {

        val bitmap = BitmapUtils.scaleBitmap(
            if (level > 0) BitmapFactory.decodeResource(
                resources,
                NobleUtils.getLevelIconRes(
                    requireContext(), level, i
                )
            )
            else  if(isNewUser==1&&identity==1)
                BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_user_level_0
                )
            else
                BitmapFactory.decodeResource(
                    resources,
                    NobleUtils.getLevelIconRes(
                        requireContext(), level, i
                    )
                )
        )

        val span = BitmapSpan(
            requireContext(), bitmap
        )
        LogUtils.error(Companion::class.java.simpleName, "mLevelTag$start ---- $end")
        builder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun pageReload() {
    }

    companion object {
        /**
         * rankType and roomInfoEntity go into the arguments, so a re-created page keeps both;
         * initData does nothing while the room is null.
         */
        @JvmStatic
        fun getInstance(rankType: Int, roomInfoEntity: RoomInfoEntity?): RankFragment {
            val fragment = RankFragment()

            val bundle = Bundle()
            bundle.putInt("rankType", rankType)
            bundle.putSerializable("roomInfo", roomInfoEntity)
            fragment.setArguments(bundle)
            fragment.setRoomInfoEntity(roomInfoEntity)
            return fragment
        }
    }
}
