/*
 * Shows the signed-in user's own profile page: relation counts, wallet balance, nickname, id,
 * level icon, head image with an animated frame, and a title bar that fades in as the page
 * scrolls. onViewCreated wires every clickable item and the scroll behaviour. onResume asks the
 * view model to load data, and the result comes back through EventBus on the view model's listKey.
 * updateUserInfo then fills the views and caches the voice intro for later taps. onClick routes
 * each tap to a native screen, a sub page or an H5 page. Two process-wide flags in AppGlobals are
 * read and reset here: mineStatReported and refreshAvatarFrame.
 */
package com.ixsatra.mt.user.ui.mine

import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.opensource.svgaplayer.SVGAImageView
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.base.SubPageActivity
import com.ixsatra.mt.common.model.api.ApiUrls
import com.ixsatra.mt.common.model.entity.IuMineEntity
import com.ixsatra.mt.common.model.entity.IuUserInfoSoundEntity
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.NobleUtils
import com.ixsatra.mt.common.utils.SvgaLoader
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils
import com.ixsatra.mt.common.widget.CircularImageView
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.NewDressBean
import com.ixsatra.mt.user.ui.activity.FaceDetectionWebActivity
import com.ixsatra.mt.user.ui.activity.SettingActivity
import com.ixsatra.mt.user.ui.activity.UserActivity
import com.ixsatra.mt.user.ui.dynamic.FensFragment
import com.ixsatra.mt.user.ui.dynamic.FollowFragment
import com.ixsatra.mt.user.ui.dynamic.HomeViewerFragment
import com.ixsatra.mt.user.ui.dynamic.IuUserInfoFragment
import com.ixsatra.mt.user.ui.pay.WalletActivity
import com.ixsatra.mt.user.widget.MineFragmentDataItemView
import com.ixsatra.mt.user.widget.MineFragmentItemView
import com.ixsatra.mt.user.widget.ObservableScrollView
import kotlin.jvm.internal.Ref

/**
 * Every clickable item registers this fragment as its listener, so all taps go through onClick and
 * its fast-click check.
 */
class MineFragmentIu : AbsLifecycleFragment<MineViewModel>(), View.OnClickListener {

    /**
     * soundTime and soundUrl stay empty until updateSoundEntity runs. A tap on the background
     * before the first data update passes empty values to UserActivity.open.
     */
    private var soundTime: String = ""
    private var soundUrl: String = ""
    /**
     * Replaced with each value posted on the view model's optionKey.
     */
    private var newDressBean: NewDressBean = NewDressBean()
    /**
     * Built once in initView with showType 2 and reused on every tap of the follow count.
     */
    private var followBundle: Bundle? = null

    /**
     * Runs from onViewCreated, after the base class has created the view, which is what the
     * non-null assertions on getView() rely on. It attaches listeners and sizes the title bar. It
     * also installs the scroll listener that shows and hides that bar.
     */
    private fun initViewInKotlinFragment() {
        val m_charge = getView()?.findViewById<MineFragmentItemView>(R.id.m_charge)
        m_charge?.setOnClickListener(this)
        val itemMoney = getView()?.findViewById<MineFragmentItemView>(R.id.itemMoney)
        itemMoney?.setOnClickListener(this)
        val itemSetting = getView()?.findViewById<MineFragmentItemView>(R.id.itemSetting)
        itemSetting?.setOnClickListener(this)
        val ivMineHeadImage = getView()?.findViewById<CircularImageView>(R.id.ivMineHeadImage)
        ivMineHeadImage?.setOnClickListener(this)
        val tv_friend_count =
            getView()!!.findViewById<MineFragmentDataItemView>(R.id.tv_friend_count)
        tv_friend_count.setOnClickListener(this)
        val tv_follow_count =
            getView()!!.findViewById<MineFragmentDataItemView>(R.id.tv_follow_count)
        tv_follow_count.setOnClickListener(this)
        val tv_fans_count = getView()!!.findViewById<MineFragmentDataItemView>(R.id.tv_fans_count)
        tv_fans_count.setOnClickListener(this)
        val tv_visitor_count = getView()!!.findViewById<MineFragmentDataItemView>(R.id.tv_visitor_count)
        tv_visitor_count.setOnClickListener(this)
        val bg = getView()!!.findViewById<ImageView>(R.id.iv_bg)
        bg.setOnClickListener(this)
        val ivCopyId = getView()!!.findViewById<ImageView>(R.id.ivCopyId)
        ivCopyId.setOnClickListener(this)
        val iu_earn_gold = getView()!!.findViewById<MineFragmentItemView>(R.id.iu_earn_gold)
        iu_earn_gold.setOnClickListener(this)
        val itemCustomerService = getView()!!.findViewById<MineFragmentItemView>(R.id.itemCustomerService)
        itemCustomerService.setOnClickListener(this)
        val iu_invitation = getView()!!.findViewById<MineFragmentItemView>(R.id.iu_invitation)
        iu_invitation.setOnClickListener(this)
        val iu_style = getView()!!.findViewById<MineFragmentItemView>(R.id.iu_style)
        iu_style.setOnClickListener(this)

        val titleBar = getView()!!.findViewById<LinearLayout>(R.id.title_bar)
        val layoutParma = titleBar.layoutParams
        // The status bar is left transparent in initImmersionBar, so the bar's height adds
        // notchScreenHeight to 45dp. For example, with a notchScreenHeight of 72 px at 3x density,
        // the height is 72 + 135 = 207 px.
        layoutParma.height = notchScreenHeight + SizeUtils.dp2px(45f)
        titleBar.layoutParams = layoutParma
        // Posted so it runs after layout, when iv_bg has a measured height. Run earlier, the
        // height would be 0 and the threshold would be 0 as well.
        bg.post {
            val heightPixels = getView()!!.findViewById<ImageView>(R.id.iv_bg)
            val finalHeight = heightPixels.height
            // The threshold is a third of the header image height. For example, a 900 px image
            // gives 300, so the bar appears once scrollY passes 300.
            val floatHeight = finalHeight / 3f
            // Records whether the bar is currently shown, so only crossings of the threshold start
            // an animation. Further scroll events on the same side do nothing.
            val isChange = Ref.BooleanRef()
            // This runs on the main thread, so this handler posts back to it. One handler is shared
            // so a pending hide can be dropped when the bar is shown again.
            val handler = Handler(Looper.myLooper()!!)
            val sc_mine = getView()!!.findViewById<ObservableScrollView>(R.id.sc_mine)
            // Fade the title bar in once the header image is scrolled a third of the way out
            sc_mine.setOnScrollChangedListener { view, i, scrollY, i2, i3 ->
                if (scrollY > floatHeight) {
                    if (!isChange.element) {
                        isChange.element = true
                        // Cancels a pending GONE from a fade-out that began less than 300 ms
                        // earlier. Without this, the bar would disappear right after fading back
                        // in.
                        handler.removeCallbacksAndMessages(null)
                        getView()!!.findViewById<LinearLayout>(R.id.title_bar).visibility = (View.VISIBLE)
                        ObjectAnimator.ofFloat(getView()?.findViewById<View>(R.id.title_bar), "alpha", 0f, 1f)?.setDuration(300)
                            ?.start()
                    }
                } else {
                    if (isChange.element) {
                        isChange.element = false
                        ObjectAnimator.ofFloat(getView()?.findViewById<View>(R.id.title_bar), "alpha", 1f, 0f)?.setDuration(300)
                            ?.start()

                        // The delay matches the 300 ms fade, so the bar is removed from layout and
                        // touch only after it becomes fully transparent.
                        handler.postDelayed({ titleBar.visibility = (View.GONE) }, 300)
                    }
                }
            }
        }
    }


    /**
     * Only prepares the bundle; view wiring waits for onViewCreated.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        followBundle = Bundle()
        followBundle?.putInt("showType", 2)
    }


    /**
     * All four subscriptions are bound to this fragment's lifecycle through observe(this). listKey
     * data goes to updateUserInfo. A REFRESH_MINE_INFO event reloads the data and ignores its
     * Boolean payload. UPDATE_VISITOR_COUNT calls updateVisitorCount.
     */
    override fun addObserver() {
        super.addObserver()
        EventBus.getInstance().with(mViewModel.listKey, IuMineEntity::class.java)
            .observe(this, Observer { data -> updateUserInfo(data) })
        EventBus.getInstance().with(EventKeys.REFRESH_MINE_INFO, Boolean::class.java)
            .observe(this, Observer { data -> mViewModel.loadList() })

        EventBus.getInstance().with(mViewModel.optionKey, NewDressBean::class.java).observe(this, Observer { data ->
            newDressBean = data
        })

        EventBus.getInstance().with(EventKeys.UPDATE_VISITOR_COUNT, Boolean::class.java).observe(this) {
            updateVisitorCount()
        }
    }

    private fun updateVisitorCount() {
    }

    /**
     * The count and text fields use safe calls, so a null entity or relation sets null values.
     * Further down, the !! assertions throw unless entity, its user, user.sound and, when a frame
     * is set, frame_ratio are all non-null.
     */
    private fun updateUserInfo(entity: IuMineEntity?) {
        updateVisitorCount()
        val tv_friend_count = getView()?.findViewById<MineFragmentDataItemView>(R.id.tv_friend_count)
        tv_friend_count?.setDataValue(entity?.relation?.followfans?.toString())
        val tv_follow_count = getView()?.findViewById<MineFragmentDataItemView>(R.id.tv_follow_count)
        tv_follow_count?.setDataValue(entity?.relation?.follow?.toString())
        val tv_fans_count = getView()?.findViewById<MineFragmentDataItemView>(R.id.tv_fans_count)
        tv_fans_count?.setDataValue(entity?.relation?.fans?.toString())
        val tv_visitor_count = getView()?.findViewById<MineFragmentDataItemView>(R.id.tv_visitor_count)
        tv_visitor_count?.setDataValue(entity?.relation?.visit?.toString())

        val itemMoney = getView()?.findViewById<MineFragmentItemView>(R.id.itemMoney)
        itemMoney?.setItemRightUBText(entity?.wallets?.money)
        val tvNickName = getView()?.findViewById<TextView>(R.id.tvMineNickName)
        tvNickName?.text = entity?.user?.nickname
        val tv_title_nick = getView()?.findViewById<TextView>(R.id.tv_title_nick)
        tv_title_nick?.text = entity?.user?.nickname
        val tvId = getView()?.findViewById<TextView>(R.id.tvMineUserId)
        tvId?.text = entity?.user?.uid.toString()


        val iu_invitation = getView()?.findViewById<MineFragmentItemView>(R.id.iu_invitation)
        // A null flag counts as false, which hides the invitation item.
        if (entity?.isIs_show_invite == true) {
            iu_invitation?.setVisibility(View.VISIBLE)
        } else {
            iu_invitation?.setVisibility(View.GONE)
        }


        //语音介绍
        val soundEntity: IuUserInfoSoundEntity = entity?.user?.sound!!
        // Caches the voice intro URL and duration for the background tap in onClick.
        updateSoundEntity(soundEntity)
        //等级
        val ivLevel = getView()!!.findViewById<ImageView>(R.id.ivLevel)
        // Identity 2 selects the icon from credit_level with mode 1. Any other identity, null
        // included, uses wealth_level with mode 0.
        if (entity!!.user?.identity == 2) {
            ivLevel.setImageResource(NobleUtils.getLevelIconRes(context, entity.wallets.credit_level, 1))
        } else {
            ivLevel.setImageResource(NobleUtils.getLevelIconRes(context, entity.wallets.wealth_level, 0))
        }


        // The flag lives in AppGlobals, so the event is sent only on the first update that finds
        // it unset. This fragment sets it and never clears it.
        if (!AppGlobals.mineStatReported) {
            AppGlobals.mineStatReported = true
            // An is_anchor of 0 sends "2067". Any other value, null included, sends "2066".
            if (entity.user?.is_anchor == 0) {
                StatisticsUtils.onEvent(context, "2067")
            } else {
                StatisticsUtils.onEvent(context, "2066")
            }
        }
        //加载头像图片
        val ivMineHeadImage = getView()?.findViewById<ImageView>(R.id.ivMineHeadImage)
        // Uses the head image from this entity, not the cached global user.
        ImageLoader.getInstance().loadHeadImage(context, entity.user?.headimage, ivMineHeadImage)
        // 加载头像挂件
        if (!TextUtils.isEmpty(entity.user?.avatar_frame)) {
            getView()!!.findViewById<SVGAImageView>(R.id.decorateImg).visibility = View.VISIBLE
            // When refreshAvatarFrame is set, the SVGA view gets stopAnimation(true) before the next load. The
            // flag is then cleared below, so this happens only once per request.
            if (AppGlobals.refreshAvatarFrame) {
                getView()?.findViewById<SVGAImageView>(R.id.decorateImg)?.stopAnimation(true)
            }
            // The frame URL is the fixed badge prefix, then avatar_frame, then "_art". It is
            // rendered at 75dp with the entity's frame_ratio.
            SvgaLoader.loadSvga(
                context,
                "http://files.example/badge/" + entity.user?.avatar_frame + "_art",
                getView()?.findViewById<SVGAImageView>(R.id.decorateImg),
                SizeUtils.dp2px(75f),
                entity.user?.frame_ratio!!
            );
            AppGlobals.refreshAvatarFrame = false
        } else {
            // With no frame name, the SVGA view is hidden so an earlier frame does not stay on
            // screen.
            getView()!!.findViewById<SVGAImageView>(R.id.decorateImg).visibility = View.GONE
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.fragment_mine_iu
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewInKotlinFragment()
    }

    /**
     * Reloads each time the fragment resumes, so values changed on the wallet, settings or other
     * screens appear on return.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.loadList()
    }

    /**
     * fitsSystemWindows(false) lets the content draw under the status bar, and dark font keeps its
     * icons readable.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * isFastClick is checked only for a non-null view. A null view matches no branch, so nothing
     * happens.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            if (ClickUtils.isFastClick(v))
                return
        }
        when (v?.id) {
            // m_charge opens the native WalletActivity, while itemMoney goes through startWallet
            // to an H5 page.
            R.id.m_charge -> startActivity(Intent(context, WalletActivity::class.java))
            R.id.itemMoney -> startWallet()
            R.id.ivMineHeadImage -> IuUserInfoFragment.openUserInfo(context, AppGlobals.getUid())//个人信息
            R.id.itemSetting -> startActivity(Intent(context, SettingActivity::class.java))//设置
            // Friend count opens through the router with type 3, unlike the follow and fans
            // counts, which use SubPageActivity.
            R.id.tv_friend_count -> CcRouter.startFollowFragment(3)
            R.id.tv_fans_count -> SubPageActivity.startSubPageActivity(
                context,
                FensFragment::class.java,
                null
            )
            R.id.tv_follow_count -> SubPageActivity.startSubPageActivity(
                context,
                FollowFragment::class.java,
                followBundle
            )
            // Sets the stored new-visitor count to 0 and calls updateVisitorCount before opening
            // the visitor list.
            R.id.tv_visitor_count -> {
                AppGlobals.setNewVisitorCount(0)
                updateVisitorCount()
                SubPageActivity.startSubPageActivity(context, HomeViewerFragment::class.java, null)
            }
            R.id.iv_bg -> //个人信息
                UserActivity.open(context, soundUrl, soundTime)
            R.id.ivCopyId -> {
                // Copies the uid of AppGlobals.getUser(), not the uid shown from the latest
                // entity. The toast appears only when the clipboard service was obtained.
                val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val clip = ClipData.newPlainText("Label", AppGlobals.getUser()?.uid.toString())
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip)
                    ToastUtils.showShort("复制成功")
                }
            }
            R.id.iu_earn_gold -> {
                startH5("goldEarning")
            }
            R.id.iu_invitation -> {
                startH5("letsEarn")
            }
            // Builds the same bundle that startH5 would build for the "service" path.
            R.id.itemCustomerService -> {
                val bundle = Bundle()
                bundle.putString("title", "")
                bundle.putBoolean("isFull", true)
                bundle.putString("url", ApiUrls.H5_BASE_URL + "service")
                CcRouter.startAdvertiseActivity(bundle)
            }
            R.id.iu_style -> {
                CcRouter.startMyDressActivity()
            }
        }


    }

    /**
     * Appends the given path to H5_BASE_URL and opens it full screen with an empty title through
     * the router.
     */
    private fun startH5(url: String) {
        val bundle = Bundle()
        bundle.putString("title", "")
        bundle.putBoolean("isFull", true)
        bundle.putString("url", ApiUrls.H5_BASE_URL + url)
        CcRouter.startAdvertiseActivity(bundle)
    }


    /**
     * Opens the H5 wallet page in FaceDetectionWebActivity with needFaceDetection set to true. Its
     * title comes from the title_apply_to_anchor string resource.
     */
    private fun startWallet() {
        val url = ApiUrls.H5_BASE_URL + "wallet"
        val intent = Intent(context, FaceDetectionWebActivity::class.java)
        intent.putExtra("ad_title", resources.getString(R.string.title_apply_to_anchor))
        intent.putExtra("needFaceDetection", true)
        intent.putExtra("isFull", true)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    /**
     * Copies url and duration into fields that onClick later passes to UserActivity.open.
     */
    private fun updateSoundEntity(entity: IuUserInfoSoundEntity) {
        soundUrl = entity.url
        soundTime = entity.duration
    }
}
