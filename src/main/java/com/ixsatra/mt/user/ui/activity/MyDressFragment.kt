/*
 * Shows a dress-up screen with four tabs, a live preview of the user's avatar area and a
 * wear/unwear bar, in either an owned-items mode or a store mode picked from the arguments. Event
 * bus observers receive selected items, cache them per category in the temp fields and id fields,
 * and call refreshView when the item's category is the open tab. The ViewPager listener maps each
 * tab index to a category code (0–3 owned, 4–7 store) kept in currentType, which every preview and
 * save path reads. Preview loading stops all running animations first, and entrance effects load
 * after a debounce on a main-thread Handler. Tapping the wear bar toggles the cached item's
 * is_dress flag and sends a save request through the view model.
 */
package com.ixsatra.mt.user.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.imageview.ShapeableImageView
import com.gyf.immersionbar.ImmersionBar
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.base.SubPageActivity
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.ResourceUtils
import com.ixsatra.mt.common.utils.SvgaLoader
import com.ixsatra.mt.common.utils.download.VapPlayManager
import com.ixsatra.mt.common.utils.imageScale
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.common.widget.CircularImageView
import com.ixsatra.mt.common.widget.tablayout.SlidingTabLayout
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.DressMallEntity
import com.ixsatra.mt.user.model.entity.MineDressBean
import com.ixsatra.mt.user.ui.fragment.DressStoreFragment
import com.ixsatra.mt.user.ui.vm.StoreViewModel

/**
 * 装扮页面
 */
class MyDressFragment : AbsLifecycleFragment<StoreViewModel>(), View.OnClickListener,
    IAnimListener {
    /**
     * Category code for the open tab: 0–3 in owned mode and 4–7 in store mode, so store code = tab
     * index + 4 (tab 2 in the store is 6).
     */
    private var currentType = 0
    /**
     * Last owned item received per category, used to re-post on bubble events, pick labels when
     * tabs change, and flip is_dress when the wear bar is tapped.
     */
    private var tempHeadData: MineDressBean? = null
    private var tempBadgeData: MineDressBean? = null
    private var tempSoundData: MineDressBean? = null
    private var tempEntranceData: MineDressBean? = null
    /**
     * Last store item for the entrance category; used to skip repeated events and to choose how
     * the entrance effect is played.
     */
    private var tempMallEntranceData: DressMallEntity? = null
    private var tvTitle: TextView? = null
    private var clRightTitle: ConstraintLayout? = null
    private var tvRightTitle: TextView? = null
    private lateinit var animView: AnimView
    /**
     * True when the arguments hold Store=true; decides which event stream is handled and whether
     * name and time labels are shown.
     */
    private var isStore = false
    private var bdageClick = false
    private var headClick = false
    /**
     * Tab index from the arguments; selects the first page, flipper child and category code.
     */
    private var position = 0
    override fun getLayoutResId(): Int {
        return R.layout.activity_my_dress
    }

    override fun addObserver() {
        super.addObserver()
        // Owned-mode selection handler: store mode ignores it, and items without a dress_id are
        // dropped. Each dressType fills its own cache, id, name and validity fields, but the wear
        // label and preview change only when that category's tab is open.
        EventBus.getDefault().with(EventKeys.DRESS_SELECTED, MineDressBean::class.java).observe(
            this,
            Observer { mineDressBean: MineDressBean ->
                if (isStore) {
                    return@Observer
                }
                if (mineDressBean.dress_id != null) {
                    when (mineDressBean.dressType) {
                        0 -> {
                            tempBadgeData = mineDressBean
                            badgeId = mineDressBean.dress_id
                            ratio = mineDressBean.ratio
                            badgeName = mineDressBean.title
                            // The validity text is replaced only when the item has skus; if not,
                            // the text from an earlier item stays.
                            if (mineDressBean.skus.isNotEmpty()) {
                                badgeDay = "有效期" + mineDressBean.count_down_txt
                            }
                            if (currentType == 0) {
                                updateDressState(mineDressBean)
                            }
                        }
                        1 -> {
                            tempHeadData = mineDressBean
                            headId = mineDressBean.dress_id
                            headName = mineDressBean.title
                            if (mineDressBean.skus.isNotEmpty()) {
                                headDay = "有效期" + mineDressBean.count_down_txt
                            }
                            if (currentType == 1) {
                                updateDressState(mineDressBean)
                            }
                        }
                        2 -> {
                            tempSoundData = mineDressBean
                            soundName = mineDressBean.title
                            if (mineDressBean.skus.isNotEmpty()) {
                                soundDay = "有效期" + mineDressBean.count_down_txt
                            }
                            soundId = mineDressBean.dress_id
                            if (currentType == 2) {
                                updateDressState(mineDressBean)
                            }
                        }
                        3 -> {
                            // The same entrance item arriving again while its tab is open only
                            // updates the wear label, which avoids restarting the delayed effect
                            // load.
                            if (tempEntranceData == mineDressBean && currentType == 3) {
                                val textView = view?.findViewById<TextView>(R.id.tv_dressing)
                                if (mineDressBean.is_dress == 1) {
                                    textView?.text = "取消佩戴"
                                } else {
                                    textView?.text = "佩戴"
                                }
                                return@Observer
                            }
                            tempEntranceData = mineDressBean
                            entranceName = mineDressBean.title
                            if (mineDressBean.skus.isNotEmpty()) {
                                entranceDay = "有效期" + mineDressBean.count_down_txt
                            }
                            entranceId = mineDressBean.dress_id
                            if (currentType == 3) {
                                updateDressState(mineDressBean)
                            }
                        }
                    }
                }
            })
        // Store-mode selection handler: owned mode ignores it, and the wear bar is hidden because
        // store items are only previewed here. Mall types 1, 2, 6 and 7 fill the badge, head,
        // sound and entrance ids; other types change no field.
        EventBus.getDefault().with(EventKeys.MALL_DRESS_SELECTED, DressMallEntity::class.java).observe(
            this,
            Observer { mallEntity: DressMallEntity? ->
                if (!isStore) {
                    return@Observer
                }
                llToDress?.visibility = View.GONE
                if (mallEntity != null && mallEntity.dress_id != null) {
                    val type = mallEntity.getType()
                    if (type != 1) {
                        if (type != 2) {
                            if (type != 6) {
                                if (type == 7) {
                                    entranceId = mallEntity.dress_id
                                    // A repeated entrance item while tab code 7 is open returns
                                    // early, so the running effect is not reloaded.
                                    if (mallEntity == tempMallEntranceData && currentType == 7) {
                                        return@Observer
                                    }
                                    tempMallEntranceData = mallEntity
                                }
                            } else {
                                soundId = mallEntity.dress_id
                            }
                        } else {
                            headId = mallEntity.dress_id
                        }
                    } else {
                        badgeId = mallEntity.dress_id
                        headSourceType = mallEntity.source_type
                        ratio = mallEntity.ratio
                    }
                    // Refreshes only when the item's type matches the open tab: code 0 or 4 takes
                    // type 1, 5 takes 2, 6 takes 6, 7 takes 7. For example, type 2 with
                    // currentType 5 refreshes, but with currentType 4 nothing happens.
                    if (currentType == 0 && mallEntity.getType() == 1 || currentType == 4 && mallEntity.getType() == 1 || currentType == 5 && mallEntity.getType() == 2 || currentType == 6 && mallEntity.getType() == 6 || currentType == 7 && mallEntity.getType() == 7) {
                        refreshView(mallEntity.getType(), mallEntity.dress_id, mallEntity.ratio)
                    }
                }
            })
        // On a bubble event, the cached item for the open owned tab is marked as clicked and
        // posted to DRESS_SELECTED and DRESS_CLICKED. The DRESS_SELECTED post comes back to the
        // observer above, which re-runs updateDressState with isClick set; store codes 4–7 match
        // no branch.
        EventBus.getDefault().with(mViewModel!!.chatBubbleKey, Int::class.java).observe(this,
            Observer { integer: Int? ->
                when (currentType) {
                    0 -> {
                        tempBadgeData?.isClick = true
                        EventBus.getDefault().post(EventKeys.DRESS_SELECTED, tempBadgeData)
                        EventBus.getDefault().post(EventKeys.DRESS_CLICKED, tempBadgeData)
                    }
                    1 -> {
                        tempHeadData?.isClick = true
                        EventBus.getDefault().post(EventKeys.DRESS_SELECTED, tempHeadData)
                        EventBus.getDefault().post(EventKeys.DRESS_CLICKED, tempHeadData)
                    }
                    2 -> {
                        tempSoundData?.isClick = true
                        EventBus.getDefault().post(EventKeys.DRESS_SELECTED, tempSoundData)
                        EventBus.getDefault().post(EventKeys.DRESS_CLICKED, tempSoundData)
                    }
                    3 -> {
                        tempEntranceData?.isClick = true
                        EventBus.getDefault().post(EventKeys.DRESS_SELECTED, tempEntranceData)
                        EventBus.getDefault().post(EventKeys.DRESS_CLICKED, tempEntranceData)
                    }
                }
            })
        // Plays a VAP effect for a positive id, putting the user's head image in the "pic" slot;
        // ids of zero or less are ignored, and a null id throws.
        registerSubscriber<Long>(EventKeys.PLAY_VAP_EFFECT, Long::class.java).observe(
            this,
            Observer { id: Long? ->
                if (id!! > 0) {
                    VapPlayManager.Companion.getInstance().play(
                        requireContext(), id.toString(),
                        animView,
                        mapOf("pic" to AppGlobals.getUser()!!.headimage),
                        emptyMap(),
                        Int.MAX_VALUE
                    )
                }
            })
    }

    /**
     * Sets the wear label from is_dress, shows the wear bar, then chooses a preview. A clicked
     * item is previewed with its dress_id (for example is_dress 0 gives label 佩戴 and a preview of
     * the item). An item that is not clicked is previewed only when it is already worn.
     */
    private fun updateDressState(bean: MineDressBean) {
        if (bean.is_dress == 1) {
            val textView = view?.findViewById<TextView>(R.id.tv_dressing)
            textView?.text = "取消佩戴"
        } else {
            val textView = view?.findViewById<TextView>(R.id.tv_dressing)
            textView?.text = "佩戴"
        }
        llToDress?.visibility = View.VISIBLE
        if (bean.isClick) {
            if (bean.dressType == 1) {
                headClick = true
            } else {
                bdageClick = true
            }
            if ("佩戴" == view?.findViewById<TextView>(R.id.tv_dressing)?.text.toString() && bean.is_dress != 1) {
                refreshView(bean.type, bean.dress_id, bean.ratio)
            } else {
                if ("佩戴" == view?.findViewById<TextView>(R.id.tv_dressing)?.text.toString()) {
                    refreshView(bean.type, "", bean.ratio)
                    return
                }
                refreshView(bean.type, bean.dress_id, bean.ratio)
            }
        } else {
            if (bean.is_dress == 1) {
                refreshView(bean.type, bean.dress_id, bean.ratio)
            }
        }
    }

    override fun getIntentData(bundle: Bundle?) {
        super.getIntentData(bundle)
        // A missing or non-boolean Store entry counts as false; a null bundle makes the position
        // line throw.
        isStore = bundle?.getBoolean("Store", false) == true
        position = bundle?.getInt("position")!!
        // A first value only; initView sets currentType again from position.
        currentType = if (isStore) 4 else 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Lets the VAP manager follow this fragment's lifecycle.
        lifecycle.addObserver(VapPlayManager.Companion.getInstance())
        // Folder of decoded badge PNGs that updateHeaderText reads by head id.
        badgeFilePath = context?.cacheDir?.absolutePath + "/badgeResource/"
        // The four pages are created in titleList order with category codes 0–3, or 4–7 in store
        // mode, so page index and code stay aligned.
        dressFragments.add(DressStoreFragment(if (isStore) 4 else 0))
        dressFragments.add(DressStoreFragment(if (isStore) 5 else 1))
        dressFragments.add(DressStoreFragment(if (isStore) 6 else 2))
        dressFragments.add(DressStoreFragment(if (isStore) 7 else 3))
        getViewById<ImageButton>(R.id.iv_back).setOnClickListener { finishFg() }
        llToDress = getViewById(R.id.ll_to_dress)
        llToDress?.setOnClickListener(this)
        tvDressName = getViewById(R.id.tv_dress_name)
        tvDressTime = getViewById(R.id.tv_dress_time)
        tvMedal = getViewById(R.id.tv_medal)
        clHead = getViewById(R.id.cl_head)
        ciHead = getViewById(R.id.ci_head)
        userHeadImage = getViewById(R.id.iv_user_head)
        viewFlipper = getViewById(R.id.viewFlipper)
        svgaHead = getViewById(R.id.svga_head)
        svgaHeadSoundWave = getViewById(R.id.svga_head_sound_wave)
        svgaEntrance = getViewById(R.id.svga_entrance)
        tvTitle = getViewById(R.id.tv_title)
        clRightTitle = getViewById(R.id.cl_right_title)
        tvRightTitle = getViewById(R.id.tv_right_title)
        animView = getViewById(R.id.playerView)
        animView.setScaleType(ScaleType.FIT_CENTER)
        animView.setAnimListener(this)
        updateTitle()
        // Store mode hides the item name and validity labels, because store previews carry no
        // ownership data.
        tvDressName?.visibility = if (isStore) View.GONE else View.VISIBLE
        tvDressTime?.visibility = if (isStore) View.GONE else View.VISIBLE
        ImageLoader.getInstance().load(context, AppGlobals.getUser()?.getHeadimage(), ciHead)
        ImageLoader.getInstance().load(context, AppGlobals.getUser()?.getHeadimage(), userHeadImage)
        slidingScaleTabLayout = getViewById(R.id.tablayout)
        vpFlContainer = getViewById(R.id.fl_container)
        vpFlContainer?.adapter = ViewPagerAdapter(childFragmentManager)
        // Keeps all four pages alive, so switching tabs does not rebuild them.
        vpFlContainer?.offscreenPageLimit = titleList.size
        slidingScaleTabLayout?.setViewPager(vpFlContainer, titleList)
        vpFlContainer?.currentItem = position
        // Same mapping as the page listener, since onPageSelected is not called for the starting
        // item set here.
        currentType = if (isStore) position + 4 else position
        viewFlipper?.displayedChild = position
        setupPageListener()
        // Starts the badge preview with the frame the user currently wears, scaled by the user's
        // frame_ratio.
        badgeId = "${AppGlobals.getUser()?.avatar_frame}"
        val user = AppGlobals.getUser()
        if (user != null) {
            val frameRatio = user.frame_ratio
            SvgaLoader.load(
                context,
                "http://cdn.example/badge/${badgeId}_art",
                svgaHead,
                SizeUtils.dp2px(90.0f),
                frameRatio
            )
        }
        updateHeaderText()
        // First render of the open tab with no item id and the default 1.5 ratio.
        refreshView(currentType, "", 1.5f)
    }

    /**
     * Debounces entrance loads: each call drops every pending task on uiHandler, so after fast tab
     * changes only the last call runs, 500 ms after it was made.
     */
    private fun loadDressDelayed(dressId: String) {
        uiHandler.removeCallbacksAndMessages(null)
        uiHandler.postDelayed({
            loadDressImage(dressId)
        }, 500)
    }

    /**
     * Chooses the player from source_type of the cached entrance item (store or owned, by mode).
     * Type 1 plays a VAP effect with the user's head image, type 2 loads an SVGA with the shared
     * ratio, and any other value or null shows nothing.
     */
    private fun loadDressImage(dressId: String) {
        val sourceType = if (isStore) tempMallEntranceData?.source_type else tempEntranceData?.source_type
        when (sourceType) {
            1 -> {
                AppGlobals.getUser()?.headimage?.let { headimage ->
                    playVapWithPic(headimage, dressId)
                }
            }
            2 -> {
                val badgeUrl = "http://cdn.example/badge/${dressId}_art"
                SvgaLoader.load(
                    context,
                    badgeUrl,
                    svgaEntrance,
                    SizeUtils.dp2px(90.0f),
                    ratio
                )
            }
        }
    }

    private fun playVapWithPic(picUrl: String, dressId: String) {
        VapPlayManager.Companion.getInstance().play(
            requireContext(),
            dressId,
            animView,
            mapOf("pic" to picUrl),
            emptyMap(),
            Int.MAX_VALUE
        )
    }

    /**
     * Owned mode shows no right-hand link. In store mode, that link opens a new sub page of this
     * fragment with Store=false.
     */
    private fun updateTitle() {
        tvTitle?.text = if (isStore) "装扮商城" else "我的装扮"
        clRightTitle?.visibility = if (isStore) View.VISIBLE else View.GONE
        tvRightTitle?.text = if (isStore) "我的装扮" else ""
        clRightTitle?.setOnClickListener {
            val pram = Bundle()
            pram.putBoolean("Store", false)
            SubPageActivity.startSubPageActivity(requireContext(), MyDressFragment::class.java, pram)
        }
    }

    /**
     * When a page is selected, currentType, the flipper child and the wear bar are updated, then
     * the preview is rebuilt with the id cached for that category.
     */
    private fun setupPageListener() {
        vpFlContainer?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(index: Int) {
                viewFlipper?.displayedChild = index
                currentType = index
                if (isStore) {
                    currentType = when (index) {
                        0 -> 4
                        1 -> 5
                        2 -> 6
                        3 -> 7
                        else -> 0
                    }
                }
                // In owned mode, the wear bar is shown only if the category's cached item has
                // isSelect, and its label follows is_dress.
                if (!isStore) {
                    val bean = when (currentType) {
                        0 -> tempBadgeData
                        1 -> tempHeadData
                        2 -> tempSoundData
                        3 -> tempEntranceData
                        else -> null
                    }
                    if (bean?.isSelect == true) {
                        llToDress?.visibility = View.VISIBLE
                        val dressingText = view?.findViewById<TextView>(R.id.tv_dressing)
                        if (bean.is_dress == 1) {
                            dressingText?.setText("取消佩戴")
                        } else {
                            dressingText?.setText("佩戴")
                        }
                    } else {
                        llToDress?.visibility = View.GONE
                    }
                }
                // The id is chosen by page index, so codes 0 and 4 both use badgeId, and so on.
                val dressId = when (index) {
                    0 -> badgeId
                    1 -> headId
                    2 -> soundId
                    3 -> entranceId
                    else -> ""
                }
                refreshView(currentType, dressId, ratio)
            }

            override fun onPageScrolled(index: Int, offset: Float, offsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Stops every SVGA and VAP animation before loading a new one, so previews from different tabs
     * never overlap. The branch is chosen by currentType.
     */
    private fun refreshView(type: Int, dressId: String, dressRatio: Float) {
        tvDressName?.visibility = View.GONE
        tvDressTime?.visibility = View.GONE
        if (!isStore) {
            tvDressName?.visibility = View.VISIBLE
            tvDressTime?.visibility = View.VISIBLE
        }
        svgaHead?.stopAnimation()
        svgaHeadSoundWave?.stopAnimation()
        svgaEntrance?.stopAnimation()
        animView.stopPlay()

        when (currentType) {
            0, 4 -> {
                tvDressName?.text = badgeName
                tvDressTime?.text = badgeDay
                // headSourceType comes from mall type-1 items and starts at 2, which selects the
                // "_art" resource; any other value loads the "_s" resource.
                if (headSourceType == 2) {
                    SvgaLoader.load(context, "http://cdn.example/badge/${dressId}_art", svgaHead, SizeUtils.dp2px(90.0f), dressRatio)
                } else {
                    SvgaLoader.load(context, "http://cdn.example/badge/${dressId}_s", svgaHead, SizeUtils.dp2px(90.0f), dressRatio, true, 1.0f)
                }
            }
            1, 5 -> updateHeaderText()
            2, 6 -> {
                tvDressName?.text = soundName
                tvDressTime?.text = soundDay
                SvgaLoader.load(context, "http://cdn.example/badge/${dressId}_art", svgaHeadSoundWave, SizeUtils.dp2px(90.0f), dressRatio)
            }
            3, 7 -> {
                tvDressName?.text = entranceName
                tvDressTime?.text = entranceDay
                // The entrance preview always loads entranceId after the debounce, whatever id was
                // passed in.
                loadDressDelayed(entranceId)
            }
        }
    }

    /**
     * Builds the medal line with placeholder tags, then covers each tag with an image span over
     * the same character range. The badge tag is present only when headId is set. The last four
     * characters, the greeting, are colored white.
     */
    private fun updateHeaderText() {
        val headerText: String = if (headId.isNotEmpty()) {
            "$levelTag $badgeTag ${AppGlobals.getUser()?.nickname}： 大家好!"
        } else {
            "$levelTag ${AppGlobals.getUser()?.nickname}： 大家好!"
        }

        tvDressName?.text = headName
        tvDressTime?.text = headDay

        val spannableString = SpannableStringBuilder(headerText).apply {
            setSpan(ForegroundColorSpan(Color.WHITE), headerText.length - 4, headerText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val user = AppGlobals.getUser()!!
        val levelStartIndex = headerText.indexOf(levelTag)
        val levelEndIndex = levelStartIndex + levelTag.length
        // identity 2 selects credit_level and type 1; any other identity selects wealth_level and
        // type 0.
        val isBusiness = if (user.identity == 2) 1 else 0
        val isFirstUser = user.is_new_user == 0

        setLevelDrawable(
            spannableString,
            isBusiness,
            if (isBusiness != 1) user.wealth_level else user.credit_level,
            levelStartIndex,
            levelEndIndex,
            isFirstUser
        )

        // Uses the badge PNG cached under headId. If it is not decoded yet, a reload is requested
        // and the method returns before setting tvMedal, so the line shown earlier stays until the
        // next call.
        if (headerText.contains(badgeTag) && headId.isNotEmpty()) {
            val badgeStartIndex = headerText.indexOf(badgeTag, levelTag.length + badgeTag.length * 0)
            val badgeEndIndex = badgeStartIndex + badgeTag.length
            val bitmap = BitmapFactory.decodeFile("$badgeFilePath$headId.png")

            if (bitmap == null) {
                CcRouter.reloadBadgeResource(headId)
                return
            }

            // Uses the processed bitmap when SvgaLoader.process returns one, and the raw decode
            // otherwise.
            val finalBitmap = SvgaLoader.process(bitmap) ?: bitmap
            spannableString.setSpan(
                context?.let { it1 -> ImageSpan(it1, finalBitmap, DynamicDrawableSpan.ALIGN_CENTER) },
                badgeStartIndex, badgeEndIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        tvMedal?.text = spannableString
    }

    // 在等级标签位置插入等级图标，等级为 0 的新用户使用默认图标
    private fun setLevelDrawable(
        builder: SpannableStringBuilder,
        type: Int,
        level: Int,
        start: Int,
        end: Int,
        isNewUser: Boolean
    ) {
        // Level 0 or below with isNewUser false uses the same level resource as a positive level.
        val bitmap: Bitmap = if (level > 0) {
            BitmapFactory.decodeResource(resources, ResourceUtils.getUserLevel(context, level, type))
        } else {
            if (isNewUser) {
                BitmapFactory.decodeResource(resources, R.mipmap.ic_user_level_0)
            } else {
                BitmapFactory.decodeResource(resources, ResourceUtils.getUserLevel(context, level, type))
            }
        }
        // Scaled before it becomes a span, so the icon fits the text line.
        val scaledBitmap: Bitmap = imageScale(bitmap)
        builder.setSpan(
            context?.let { ImageSpan(it, scaledBitmap, DynamicDrawableSpan.ALIGN_CENTER) },
            start, end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Preview scale passed to the SVGA loads; set from badge items in either mode.
     */
    private var ratio = 1.5f
    /**
     * Tab titles; their order sets page indexes and the size sets the page count and offscreen
     * limit.
     */
    private val titleList = arrayOf("头像框", "勋章", "麦位声波", "入场特效")
    private val dressFragments: MutableList<Fragment> = ArrayList()
    private var slidingScaleTabLayout: SlidingTabLayout? = null
    private var vpFlContainer: ViewPager? = null
    private var tvMedal: TextView? = null
    private var clHead: ConstraintLayout? = null
    private var ciHead: CircularImageView? = null
    private var userHeadImage: ShapeableImageView? = null
    private var viewFlipper: ViewFlipper? = null
    private var svgaHead: SVGAImageView? = null
    private var svgaHeadSoundWave: SVGAImageView? = null
    private var svgaEntrance: SVGAImageView? = null
    private var tvDressName: TextView? = null
    private var tvDressTime: TextView? = null
    private var llToDress: LinearLayout? = null
    private var badgeFilePath: String? = null
    /**
     * Selected ids per category; an empty string means nothing chosen, and an empty headId leaves
     * out the badge tag in the medal line.
     */
    private var headId = ""
    private var badgeId = ""
    private var soundId = ""
    private var entranceId = ""
    private var headSourceType = 2
    private var headName = ""
    private var badgeName = ""
    private var headDay = ""
    private var badgeDay = ""
    private var soundName = ""
    private var soundDay = ""
    private var entranceName = ""
    private var entranceDay = ""

    /**
     * Placeholder text that updateHeaderText finds by index and covers with icon spans.
     */
    private val levelTag = "[level]"
    private val badgeTag = "[badge]"
    private val dir by lazy {
        requireContext().getExternalFilesDir(null)?.absolutePath
            ?: Environment.getExternalStorageDirectory().path
    }
    /**
     * Main-looper handler used only for the delayed entrance load; it is cleared in onDestroy.
     */
    private val uiHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Lets content draw under the status bar and uses dark status-bar icons.
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).init()
    }

    // ViewPager适配器
    inner class ViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        /**
         * Returns the prebuilt page, so the list order must match titleList.
         */
        override fun getItem(position: Int): Fragment {
            return dressFragments[position]
        }

        override fun getCount(): Int {
            return titleList.size
        }

        override fun getItemPosition(`object`: Any): Int {
            return (`object` as View).tag as Int
        }
    }

    /**
     * Toggles wear for the open owned category: if is_dress was 0, the id goes in dress_ids[0] and
     * the flag becomes 1; otherwise the flag becomes 0 and the params are empty. A null cache also
     * takes the empty path. Save types are 1 for badge, 2 for head, 6 for sound and 7 for
     * entrance; codes 4–7 send 0.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.ll_to_dress) {
            val params: MutableMap<String, String> = HashMap()
            var type = 2
            when (currentType) {
                0 -> {
                    if (tempBadgeData?.is_dress == 0) {
                        params["dress_ids[0]"] = badgeId
                        tempBadgeData?.is_dress = 1
                    } else {
                        tempBadgeData?.is_dress = 0
                    }
                    type = 1
                }
                1 -> if (tempHeadData?.is_dress == 0) {
                    params["dress_ids[0]"] = headId
                    tempHeadData?.is_dress = 1
                } else {
                    tempHeadData?.is_dress = 0
                }
                2 -> {
                    type = 6
                    if (tempSoundData?.is_dress == 0) {
                        params["dress_ids[0]"] = soundId
                        tempSoundData?.is_dress = 1
                    } else {
                        tempSoundData?.is_dress = 0
                    }
                }
                3 -> {
                    type = 7
                    if (tempEntranceData?.is_dress == 0) {
                        params["dress_ids[0]"] = entranceId
                        tempEntranceData?.is_dress = 1
                    } else {
                        tempEntranceData?.is_dress = 0
                    }
                }
                else -> type = 0
            }
            // The cached flag is already flipped before the request is sent.
            mViewModel!!.saveStoreOrder(type, params)
        }
    }

    /**
     * The player callbacks only write logs; render frames are ignored.
     */
    override fun onFailed(errorType: Int, errorMsg: String?) {
        Log.e("onVideo ", "--onFailed----")
    }

    override fun onVideoComplete() {
        Log.e("onVideo ", "--onVideoStart----")
    }

    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {

    }

    override fun onVideoDestroy() {
        Log.e("onVideo ", "--onVideoDestroy----")
    }

    override fun onVideoStart() {
        Log.e("onVideo ", "--onVideoStart----")
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Stops playback and drops any pending debounced load, so no delayed task touches the views
     * after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        animView.stopPlay()
        uiHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
    }

}
