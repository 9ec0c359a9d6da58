/*
 * Shows a floating PK score widget for a room, with a compact draggable float and a full panel for
 * two sides, A in red and B in blue. setData stores each VoicePKScoreRefresh, opens the PK when it
 * is running but not yet open, and refreshes the scores, the names, the member lists and the
 * top-three avatars from the JSON strings in the message. It also restarts the countdown and shows
 * the result dialog once a result arrives. openPk resets the rank avatars and shows either the
 * float or the panel, optionally after a three-second start animation, while closePk hides both
 * and is also what the countdown calls when it ends. Moving between the float and the panel
 * animates pkPanel's translation and scale with widthScale and heightScale, which are measured
 * after the first layout.
 */
package com.ixsatra.mt.room.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.UiUtils
import com.ixsatra.mt.common.widget.DragFrameLayout
import com.ixsatra.mt.messages.VoicePKScoreRefresh
import com.ixsatra.mt.room.R
import com.ixsatra.mt.room.model.entity.ContributionClickEntity
import com.ixsatra.mt.room.model.entity.PkInfoEntity
import com.ixsatra.mt.room.ui.dialog.PkResultDialog
import com.ixsatra.mt.room.ui.dialog.PkRuleDialog
import com.ixsatra.mt.room.util.EventChannels
import com.ixsatra.mt.room.util.RoomMicHelper

/**
 * PK专用悬浮窗
 */
class RoomPkFloatView : RelativeLayout {

    /**
     * Compact draggable form of the widget; tapping it calls hidePkPanel, which hides this view
     * and expands pkPanel back to full size.
     */
    private lateinit var pkFloat: DragFrameLayout
    /**
     * Full panel; after any open or switch, only one of pkFloat and pkPanel is VISIBLE.
     */
    private lateinit var pkPanel: ConstraintLayout
    private lateinit var ivNarrowPk: ImageView
    /**
     * This bar and roomPkProgressView always get the same pair of scores through setProgress.
     */
    private lateinit var pkProgressNarrow: RoomPkProgressNarrowView
    private lateinit var roomPkProgressView: RoomPkProgressView

    private lateinit var tvNarrowRedValue: TextView
    private lateinit var tvNarrowBlueValue: TextView

    /**
     * The float and the panel time labels always get the same mm:ss text from the countdown tick.
     */
    private lateinit var tvFloatTime: TextView
    private lateinit var tvPanelTime: TextView

    // 规则入口，布局里可能没有
    private var ivRuleIc: ImageView? = null

    // 规则入口
    private lateinit var ivRule: ImageView
    /**
     * Set only for type 1 or type 2; any other type leaves the text from the previous refresh.
     */
    private lateinit var tvPkType: TextView

    /**
     * Avatars of the first member, after sorting by position, of each side; the panel header and
     * the start animation show the same user.
     */
    private lateinit var ivFaceRed: ImageView
    private lateinit var ivFaceBlue: ImageView

    private lateinit var tvRedName: TextView
    private lateinit var tvBlueName: TextView
    /**
     * Horizontal member lists, red for group A and blue for group B, refilled on every refresh.
     */
    private lateinit var rcRed: RecyclerView
    private lateinit var rcBlue: RecyclerView

    private lateinit var ivExitPk: ImageView

    /**
     * Each button posts PK_CONTRIBUTION_CLICK with the current pkid and a side index, 0 for A and
     * 1 for B.
     */
    private lateinit var ivContributionA: ImageView
    private lateinit var ivContributionB: ImageView

    /**
     * Views of the start-animation overlay, which showPkStartAnim shows and then removes after
     * 3000 ms.
     */
    private lateinit var svgIv: SVGAImageView
    private lateinit var vSvgBg: View
    private lateinit var layoutSvg: ConstraintLayout
    /**
     * Face and name of each side shown over the start animation; the names are cut to five
     * characters.
     */
    private lateinit var ivPkFaceA: ImageView
    private lateinit var ivPkFaceB: ImageView
    private lateinit var tvPkNameA: TextView
    private lateinit var tvPkNameB: TextView
    /**
     * Top-three ranking avatars per side; openPk resets them to default images, and refreshData
     * replaces only the slots that have ranking entries.
     */
    private lateinit var ivARank1: ImageView
    private lateinit var ivARank2: ImageView
    private lateinit var ivARank3: ImageView
    private lateinit var ivBRank1: ImageView
    private lateinit var ivBRank2: ImageView
    private lateinit var ivBRank3: ImageView

    private lateinit var imageView3: ImageView

    /**
     * Adapter type 1 gives red position badges and type 2 gives blue ones.
     */
    private var groupRedAdapter: GroupAdapter? = null
    private var groupBlueAdapter: GroupAdapter? = null
    // 缩放系数
    private var widthScale: Float = 0f
    /**
     * widthScale is pkPanel.width / pkFloat.width and heightScale works the same way, both 0 until
     * the post in initView runs; for example, a panel 600 px wide and a float 150 px wide give 4,
     * so a scaleX of 1/4 shrinks the panel to the float's width.
     */
    private var heightScale: Float = 0f

    // PK 是否进行中
    var pkState: Boolean = false
    /**
     * Latest score message; it is null until setData, and while it is null refreshData does
     * nothing and the exit and contribution clicks read a null pkid.
     */
    private var data: VoicePKScoreRefresh? = null
    /**
     * Only one countdown runs at a time: startCountDown cancels the old timer before it creates a
     * new one, and closePk cancels it.
     */
    private var timer: CountDownTimer? = null

    /**
     * Delegates with null attributes, so code-created and XML-inflated instances share one setup
     * path.
     */
    constructor(context: Context) : this(context, null)

    /**
     * initView must finish before initListener, because the listeners are attached to lateinit
     * views bound during inflation.
     */
    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        try {
            initView()
        } catch (e: OutOfMemoryError) {
            // 布局加载内存不足时向上抛出
            throw e
        }
        initListener()
    }

    private fun initView() {
        // attachToRoot is true, so the inflated layout becomes a child of this RelativeLayout and
        // findViewById below can search it.
        LayoutInflater.from(context).inflate(R.layout.room_voice_pk_float, this, true)
        layoutSvg = findViewById(R.id.layout_svg)
        svgIv = findViewById(R.id.svg_iv_start)
        tvNarrowRedValue = findViewById(R.id.tv_narrow_red_value)
        tvNarrowBlueValue = findViewById(R.id.tv_narrow_blue_value)
        imageView3 = findViewById(R.id.imageView3)
        ivPkFaceA = findViewById(R.id.iv_pk_face_a)
        ivPkFaceB = findViewById(R.id.iv_pk_face_b)
        tvPkNameA = findViewById(R.id.tv_pk_name_a)
        tvPkNameB = findViewById(R.id.tv_pk_name_b)
        ivFaceRed = findViewById(R.id.iv_face_red)
        ivFaceBlue = findViewById(R.id.iv_face_blue)
        tvRedName = findViewById(R.id.tv_red_name)
        tvBlueName = findViewById(R.id.tv_blue_name)
        vSvgBg = findViewById(R.id.v_svg_bg)
        ivExitPk = findViewById(R.id.iv_exit_pk)

        pkFloat = findViewById(R.id.pk_float)
        pkPanel = findViewById(R.id.pk_panel)
        ivNarrowPk = findViewById(R.id.iv_narrow_pk)
        pkProgressNarrow = findViewById(R.id.pk_progress_narrow)
        roomPkProgressView = findViewById(R.id.roomPkProgressView)
        ivContributionA = findViewById(R.id.iv_contribution_a)
        ivContributionB = findViewById(R.id.iv_contribution_b)

        ivARank1 = findViewById(R.id.iv_a_rank1)
        ivARank2 = findViewById(R.id.iv_a_rank2)
        ivARank3 = findViewById(R.id.iv_a_rank3)

        ivBRank1 = findViewById(R.id.iv_b_rank1)
        ivBRank2 = findViewById(R.id.iv_b_rank2)
        ivBRank3 = findViewById(R.id.iv_b_rank3)

        tvFloatTime = findViewById(R.id.tv_float_time)
        tvPanelTime = findViewById(R.id.tv_panel_time)

        ivRuleIc = findViewById(R.id.iv_rule_ic)
        ivRule = findViewById(R.id.iv_rule)
        tvPkType = findViewById(R.id.tv_pk_type)

        // Both sides start at zero until the first setData.
        pkProgressNarrow.setProgressValue(0, 0)

        rcRed = findViewById(R.id.rc_red)
        rcBlue = findViewById(R.id.rc_blue)
        groupRedAdapter = GroupAdapter(1)
        rcRed.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rcRed.adapter = groupRedAdapter
        groupBlueAdapter = GroupAdapter(2)
        rcBlue.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rcBlue.adapter = groupBlueAdapter

        // The post runs after layout, when both views have real widths and heights; before that
        // the scale factors stay 0.
        pkFloat.post {
            widthScale = pkPanel.width.toFloat() / pkFloat.width
            heightScale = pkPanel.height.toFloat() / pkFloat.height
        }
    }

    /**
     * 开启倒计时
     */
    fun startCountDown(countDown: Long) {
        // A countdown of 1000 ms or less starts nothing and also leaves any running timer
        // untouched.
        if (countDown > 1000) {
            timer?.cancel()
            timer = object : CountDownTimer(countDown, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // The minutes are not capped at 60: 125000 ms is 125 s and gives "02:05",
                    // while 3700000 ms gives "61:40".
                    val sec = millisUntilFinished / 1000 % 60
                    val min = millisUntilFinished / 1000 / 60

                    val secStr = if (sec < 10) "0$sec" else sec.toString()
                    val minStr = if (min < 10) "0$min" else min.toString()
                    val text = "$minStr:$secStr"
                    tvFloatTime.text = text
                    tvPanelTime.text = text
                }

                // Reaching zero closes the PK locally, without waiting for a result message.
                override fun onFinish() {
                    closePk()
                }
            }.start()
        }
    }

    /**
     * Redraws every panel and float field from data; it is called from setData after the optional
     * auto-open.
     */
    private fun refreshData() {
        data?.let {
            // The exit button shows only when RoomMicHelper.isMicIdle() returns true; INVISIBLE
            // keeps its layout space.
            ivExitPk.visibility = if (RoomMicHelper.isMicIdle()) View.VISIBLE else View.INVISIBLE
            // Type 1 notes that votes count by the number of gift senders, and type 2 notes that
            // they count by gift value.
            if (1L == it.type) {
                tvPkType.text = "注：本轮按照送礼人数进行投票"
            } else if (2L == it.type) {
                tvPkType.text = "注：本轮按照礼物价值进行投票"
            }
            // 红蓝进度
            setProgress(it.aScore, it.bScore)

            // groupA and groupB hold JSON arrays of users, and each refresh parses them into fresh
            // mutable lists.
            val userListA = Gson().fromJson<MutableList<PkInfoEntity.User>>(it.groupA, object : TypeToken<List<PkInfoEntity.User?>?>() {}.type)
            val userListB = Gson().fromJson<MutableList<PkInfoEntity.User>>(it.groupB, object : TypeToken<List<PkInfoEntity.User?>?>() {}.type)

            // Sorts by ascending position, so positions [3, 1, 2] become [1, 2, 3] and the user at
            // position 1 becomes index 0, which the header uses below.
            if (userListA.size > 1) {
                userListA.sortBy { user -> user.position }
            }
            if (userListB.size > 1) {
                userListB.sortBy { user -> user.position }
            }
            // setNewInstance replaces each adapter's whole list with the newly parsed one.
            groupRedAdapter?.setNewInstance(userListA)
            groupBlueAdapter?.setNewInstance(userListB)

            // The header shows the first sorted user only when both headimage and nickname are
            // non-null; otherwise it clears the names and shows the default mic image.
            val userA = userListA[0]
            if (userA.headimage != null && userA.nickname != null) {
                tvRedName.text = userA.nickname
                // The full nickname goes to the panel and the first five characters go to the
                // start animation, so "abcdefg" becomes "abcde".
                tvPkNameA.text = if (userA.nickname.length > 5) userA.nickname.substring(0, 5) else userA.nickname
                ImageLoader.getInstance().load(context, userA.headimage, ivFaceRed)
                ImageLoader.getInstance().load(context, userA.headimage, ivPkFaceA)
            } else {
                tvRedName.text = ""
                tvPkNameA.text = ""
                ivFaceRed.setImageResource(R.mipmap.icon_pk_def_mic)
                ivPkFaceA.setImageResource(R.mipmap.icon_pk_def_mic)
            }

            val userB = userListB[0]
            if (userB.headimage != null && userB.nickname != null) {
                tvBlueName.text = userB.nickname
                tvPkNameB.text = if (userB.nickname.length > 5) userB.nickname.substring(0, 5) else userB.nickname
                ImageLoader.getInstance().load(context, userB.headimage, ivFaceBlue)
                ImageLoader.getInstance().load(context, userB.headimage, ivPkFaceB)
            } else {
                tvBlueName.text = ""
                tvPkNameB.text = ""
                ivFaceBlue.setImageResource(R.mipmap.icon_pk_def_mic)
                ivPkFaceB.setImageResource(R.mipmap.icon_pk_def_mic)
            }

            // Ranking JSON per side; only the first three entries are shown, and a slot with no
            // entry keeps its earlier image.
            val rankingA = Gson().fromJson<MutableList<PkInfoEntity.RankingBean>>(it.groupARank, object : TypeToken<List<PkInfoEntity.RankingBean?>?>() {}.type)
            val rankingB = Gson().fromJson<MutableList<PkInfoEntity.RankingBean>>(it.groupBRank, object : TypeToken<List<PkInfoEntity.RankingBean?>?>() {}.type)

            if (rankingA.size > 0) {
                ImageLoader.getInstance().load(context, rankingA[0].headimage, ivARank1)
            }
            if (rankingA.size > 1) {
                ImageLoader.getInstance().load(context, rankingA[1].headimage, ivARank2)
            }
            if (rankingA.size > 2) {
                ImageLoader.getInstance().load(context, rankingA[2].headimage, ivARank3)
            }

            if (rankingB.size > 0) {
                ImageLoader.getInstance().load(context, rankingB[0].headimage, ivBRank1)
            }
            if (rankingB.size > 1) {
                ImageLoader.getInstance().load(context, rankingB[1].headimage, ivBRank2)
            }
            if (rankingB.size > 2) {
                ImageLoader.getInstance().load(context, rankingB[2].headimage, ivBRank3)
            }
        }
    }

    /**
     * Every handler first calls UiUtils.isFastClickAllowed() and drops the click when it returns
     * true.
     */
    private fun initListener() {
        // ivRuleIc is nullable because the layout may lack it, and the safe call then skips the
        // listener.
        ivRuleIc?.setOnClickListener {
            if (UiUtils.isFastClickAllowed()) {
                return@setOnClickListener
            }
            // The dialog builders cast context, so this view must be created with a
            // FragmentActivity context.
            PkRuleDialog.Builder(context as FragmentActivity).show()
        }

        ivRule.setOnClickListener {
            if (UiUtils.isFastClickAllowed()) {
                return@setOnClickListener
            }
            PkRuleDialog.Builder(context as FragmentActivity).show()
        }

        // showPkPanel shrinks the open panel toward the float and then shows the float.
        ivNarrowPk.setOnClickListener {
            if (UiUtils.isFastClickAllowed()) {
                return@setOnClickListener
            }
            showPkPanel()
        }
        ivExitPk.setOnClickListener {
            if (UiUtils.isFastClickAllowed()) {
                return@setOnClickListener
            }
            // Posts PK_EXIT with the current pkid, which is null when no data has arrived yet.
            EventBus.getInstance().post(EventChannels.PK_EXIT, data?.pkid)
        }

        ivContributionA.setOnClickListener {
            if (UiUtils.isFastClickAllowed()) {
                return@setOnClickListener
            }
            EventBus.getInstance().post(EventKeys.PK_CONTRIBUTION_CLICK, ContributionClickEntity(data?.pkid!!, 0))
        }
        ivContributionB.setOnClickListener {
            if (UiUtils.isFastClickAllowed()) {
                return@setOnClickListener
            }
            EventBus.getInstance().post(EventKeys.PK_CONTRIBUTION_CLICK, ContributionClickEntity(data?.pkid!!, 1))
        }

        // A tap on the float restores the full panel.
        pkFloat.setOnClick {
            hidePkPanel()
        }
    }

    /**
     * 关闭PK
     */
    fun closePk() {
        // Clearing pkState also makes a pending delayed check in openPk close the PK instead of
        // showing it.
        pkState = false
        timer?.cancel()
        pkFloat.visibility = View.INVISIBLE
        pkPanel.visibility = View.INVISIBLE
        // Resets both bars and both number labels to 0.
        setProgress(0, 0)
    }

    /**
     * 开启PK
     */
    fun openPk(showType: Int? = 1, isShowStartAnim: Boolean? = false) {
        // A showType of 1 shows the float, while any other value, including null, shows the panel;
        // setData passes 2.
        pkState = true
        // Resets all six rank slots so a previous PK's contributors do not carry over into this
        // one.
        ivARank1.setImageResource(R.mipmap.icon_room_rank_def1)
        ivARank2.setImageResource(R.mipmap.icon_room_rank_def2)
        ivARank3.setImageResource(R.mipmap.icon_room_rank_def3)
        ivBRank1.setImageResource(R.mipmap.icon_room_rank_def1)
        ivBRank2.setImageResource(R.mipmap.icon_room_rank_def2)
        ivBRank3.setImageResource(R.mipmap.icon_room_rank_def3)

        if (isShowStartAnim == true) {
            showPkStartAnim()
            // Waits the same 3000 ms that the start animation lasts, then shows the widget only if
            // the PK is still open and data reports more than 3000 ms left; a countDown of 2500,
            // or null data, closes it.
            Handler(Looper.myLooper()!!).postDelayed({
                if (pkState && data?.run { countDown > 3000 } == true) {
                    if (showType == null || 1 != showType) {
                        showPkPanelNoAnimation()
                        // Fades the chosen view in over 300 ms once the overlay is gone.
                        ObjectAnimator.ofFloat(pkPanel, "alpha", 0f, 1f).setDuration(300).start()
                    } else {
                        showPkFloatNoAnimation()
                        ObjectAnimator.ofFloat(pkFloat, "alpha", 0f, 1f).setDuration(300).start()
                    }
                } else {
                    closePk()
                }
            }, 3000)
        } else {
            if (showType == null || 1 != showType) {
                showPkPanelNoAnimation()
            } else {
                showPkFloatNoAnimation()
            }
        }
    }

    /**
     * value1 drives the red side A and value2 the blue side B, on both bars and on the narrow
     * labels.
     */
    private fun setProgress(value1: Long, value2: Long) {
        pkProgressNarrow.setProgressValue(value1, value2)
        roomPkProgressView.setProgressValue(value1, value2)

        tvNarrowRedValue.text = value1.toString()
        tvNarrowBlueValue.text = value2.toString()
    }

    /**
     * 给界面赋值
     */
    fun setData(data: VoicePKScoreRefresh) {
        // Must be stored before refreshData, which reads it.
        this.data = data
        /**
         * PK 进行中但还没有打开时，主动打开
         */
        if (0L == data.pkResult && !pkState) {
            // Auto-opening uses type 2, so a PK that is found already running opens as the full
            // panel without the start animation.
            openPk(2)
        }
        refreshData()
        // Each refresh restarts the timer from the server's countDown, which brings the local
        // clock back in line.
        startCountDown(data.countDown)
        // Result values 1, 2 and 3 each show a result dialog, and every refresh that carries one
        // shows another.
        if (data.pkResult == 1L || data.pkResult == 2L || data.pkResult == 3L) {
            PkResultDialog.Builder(context as FragmentActivity, data).show()
        }
    }

    /**
     * Timeline: the background fades in over 0–300 ms, the faces fade in at 500 ms, the background
     * fades out at 2000–2500 ms, the faces fade out at 2300–2550 ms, and the overlay is removed at
     * 3000 ms.
     */
    private fun showPkStartAnim() {
        layoutSvg.visibility = View.VISIBLE
        ObjectAnimator.ofFloat(vSvgBg, "alpha", 0f, 1f).setDuration(300).start()
        val layoutParams = svgIv.layoutParams
        // Keeps roughly a 3:2 frame, so a width of 300 px gives 199.8, which toInt truncates to
        // 199.
        layoutParams.height = (layoutParams.width * 0.666f).toInt()
        svgIv.layoutParams = layoutParams
        SVGAParser(context).decodeFromAssets("room_pk_start.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Plays the asset a single time; a parse error leaves only the background and
                // faces animating.
                svgIv.setLoops(1)
                svgIv.setVideoItem(videoItem)
                svgIv.startAnimation()
            }

            override fun onError() {
            }
        })
        Handler(Looper.myLooper()!!).postDelayed({
            ivPkFaceA.visibility = View.VISIBLE
            ivPkFaceB.visibility = View.VISIBLE
            tvPkNameA.visibility = View.VISIBLE
            tvPkNameB.visibility = View.VISIBLE
            // The faces and names are made VISIBLE first, because an alpha animation alone does
            // not change visibility.
            fadeInViews(ivPkFaceA, ivPkFaceB, tvPkNameA, tvPkNameB)
        }, 500)

        val animator = ObjectAnimator.ofFloat(vSvgBg, "alpha", 1f, 0f)
        animator.startDelay = 2000
        animator.setDuration(500).start()

        // Started right away but with a 2300 ms start delay from fadeOutViews, so it runs after
        // the fade-in.
        fadeOutViews(ivPkFaceA, ivPkFaceB, tvPkNameA, tvPkNameB)
        Handler(Looper.myLooper()!!).postDelayed({
            layoutSvg.visibility = View.GONE
            ivPkFaceA.visibility = View.GONE
            ivPkFaceB.visibility = View.GONE
            tvPkNameA.visibility = View.GONE
            tvPkNameB.visibility = View.GONE
        }, 3000)
    }

    private fun fadeInViews(vararg views: View) {
        views.forEach { view ->
            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                duration = 250
            }.start()
        }
    }

    private fun fadeOutViews(vararg views: View) {
        views.forEach { view ->
            ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
                duration = 250
                startDelay = 2300
            }.start()
        }
    }

    /**
     * Runs only while the float is hidden, that is, while the panel shows; the panel moves and
     * shrinks over 300 ms, and then the two views swap visibility.
     */
    private fun showPkPanel() {
        if (pkFloat.visibility == View.INVISIBLE) {
            Handler(Looper.myLooper()!!).postDelayed({
                pkFloat.visibility = View.VISIBLE
                pkPanel.visibility = View.INVISIBLE
            }, 300)
            val floatF = IntArray(2)
            pkFloat.getLocationOnScreen(floatF)
            val toX: Float = floatF[0].toFloat()
            // Places the shrunk panel relative to the float's on-screen y, minus the panel's top,
            // the panel height scaled down by heightScale, and half the float's height.
            val toY: Float = floatF[1] - pkPanel.top - pkPanel.height / heightScale - pkFloat.height / 2
            // pkPanel.width / widthScale equals the float's width, so with a 600 px panel and a
            // scale of 4 the target is the float's x minus 150.
            ObjectAnimator.ofFloat(pkPanel, "translationX", 0f, toX - pkPanel.width / widthScale).setDuration(300).start()
            ObjectAnimator.ofFloat(pkPanel, "translationY", 0f, toY).setDuration(300).start()

            // The panel keeps this shrunk transform while INVISIBLE, and hidePkPanel animates back
            // from it.
            ObjectAnimator.ofFloat(pkPanel, "scaleX", 1f, 1 / widthScale).setDuration(300).start()
            ObjectAnimator.ofFloat(pkPanel, "scaleY", 1f, 1 / heightScale).setDuration(300).start()
        }
    }

    /**
     * Runs only while the panel is hidden; it swaps visibility at once and grows the panel from
     * the float's current, possibly dragged, position back to its own place and scale.
     */
    private fun hidePkPanel() {
        if (pkPanel.visibility == View.INVISIBLE) {
            pkFloat.visibility = View.INVISIBLE
            pkPanel.visibility = View.VISIBLE
            val floatF = IntArray(2)
            pkFloat.getLocationOnScreen(floatF)
            val toX: Float = floatF[0] - pkPanel.width / widthScale
            val toY: Float = floatF[1] - pkPanel.top - pkPanel.height / heightScale - pkFloat.height / 2
            ObjectAnimator.ofFloat(pkPanel, "translationX", toX, 0f).setDuration(300).start()
            ObjectAnimator.ofFloat(pkPanel, "translationY", toY, 0f).setDuration(300).start()

            ObjectAnimator.ofFloat(pkPanel, "scaleX", 1 / widthScale, 1f).setDuration(300).start()
            ObjectAnimator.ofFloat(pkPanel, "scaleY", 1 / heightScale, 1f).setDuration(300).start()
        }
    }

    /**
     * Zero-length animators set the translation to 0 and the scale to 1 at once, which clears any
     * shrunk transform left by showPkPanel.
     */
    private fun showPkPanelNoAnimation() {
        pkFloat.visibility = View.INVISIBLE
        pkPanel.visibility = View.VISIBLE
        ObjectAnimator.ofFloat(pkPanel, "translationX", 0f, 0f).setDuration(0).start()
        ObjectAnimator.ofFloat(pkPanel, "translationY", 0f, 0f).setDuration(0).start()

        ObjectAnimator.ofFloat(pkPanel, "scaleX", 0f, 1f).setDuration(0).start()
        ObjectAnimator.ofFloat(pkPanel, "scaleY", 0f, 1f).setDuration(0).start()
    }

    /**
     * Shows the float and resets the hidden panel's transform, so a later hidePkPanel recomputes
     * the start values from scratch.
     */
    private fun showPkFloatNoAnimation() {
        pkFloat.visibility = View.VISIBLE
        pkPanel.visibility = View.INVISIBLE
        ObjectAnimator.ofFloat(pkPanel, "translationX", 0f, 0f).setDuration(0).start()
        ObjectAnimator.ofFloat(pkPanel, "translationX", 0f, 0f).setDuration(0).start()

        ObjectAnimator.ofFloat(pkPanel, "scaleX", 0f, 1f).setDuration(0).start()
        ObjectAnimator.ofFloat(pkPanel, "scaleY", 0f, 1f).setDuration(0).start()
    }

    /**
     * Binds one member per item: the avatar or a default image, plus a badge with the member's
     * position number.
     */
    class GroupAdapter(var type: Int) : BaseQuickAdapter<PkInfoEntity.User, BaseViewHolder>(R.layout.item_room_pk_panel_group) {
        override fun convert(holder: BaseViewHolder, item: PkInfoEntity.User) {
            val ivFace = holder.getView<ImageView>(R.id.iv_face)
            val tvNum = holder.getView<TextView>(R.id.tv_num)

            if (item.headimage != null) {
                ImageLoader.getInstance().load(context, item.headimage, ivFace)
            } else {
                ivFace.setImageResource(R.mipmap.icon_pk_def_mic)
            }

            tvNum.text = item.position.toString()
            // A type other than 1 or 2 leaves the badge background as the layout or a recycled
            // holder had it.
            when (type) {
                1 -> {
                    tvNum.setBackgroundResource(R.drawable.bg_room_pk_panel_face_num_red)
                }
                2 -> {
                    tvNum.setBackgroundResource(R.drawable.bg_room_pk_panel_face_num_blue)
                }

            }
        }

    }
}
