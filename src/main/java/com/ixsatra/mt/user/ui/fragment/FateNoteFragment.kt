/*
 * Runs a paper-crane notes screen with two modes, fishing up a note to read and reply to and
 * writing a new note, chosen by the type and openType fields. Button clicks set type (and noteId)
 * and call refresh, while the panel changes themselves happen in the event-bus observers
 * registered in addObserver. The USER_BALANCE observer lays out the chosen mode, NOTE_RANDOM fills
 * in the fished note, and the two send-result observers play a flying animation and return to the
 * fishing view after three seconds. Two BarrageView instances scroll barrage text and inspiration
 * lines, and their run, pause and end calls follow the fragment lifecycle. playSvga sizes
 * full-screen SVGA views to the real screen before playing asset files.
 */
package com.ixsatra.mt.user.ui.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.KeyboardVisibilityHelper
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.BarrageViewEntity
import com.ixsatra.mt.user.model.entity.NotesInsEntity
import com.ixsatra.mt.user.model.entity.NotesRandomEntity
import com.ixsatra.mt.user.ui.mine.MineViewModel
import com.ixsatra.mt.user.utils.BarrageViewHelper
import com.ixsatra.mt.user.widget.BarrageView
import com.ixsatra.mt.user.widget.NoMoneyDialog
import com.ixsatra.mt.user.widget.NotePaperTipsDialog
import java.util.HashMap

class FateNoteFragment : AbsLifecycleFragment<MineViewModel>(), View.OnClickListener {
    private var ciHead: ImageView? = null
    private var tvTitle: TextView? = null
    private var ivClose: ImageView? = null
    private var svgaGetNoteBg: SVGAImageView? = null
    private var svgaBg: SVGAImageView? = null
    private var ivSendViewGet: ImageView? = null
    private var ivGetViewRandom: ImageView? = null
    private var ivQuestion: ImageView? = null
    private var ivQuestionContent: LinearLayout? = null
    private var clGetNote: ConstraintLayout? = null
    private var tvNotesContent: TextView? = null
    private var clRandomView: ConstraintLayout? = null
    private var barrageView: BarrageView? = null
    private var barrageViewNote: BarrageView? = null
    private var rlRandomNote: ImageView? = null
    private var rlSendNote: ImageView? = null
    private var clSendNoteView: ConstraintLayout? = null
    private var clSendView: ConstraintLayout? = null
    private var etSendText: EditText? = null
    private var etSend: EditText? = null
    private var tvSendNote: TextView? = null
    private var tvSend: TextView? = null
    private var llLingGan: LinearLayout? = null
    private var ivLGDeng: ImageView? = null
    /**
     * Records whether the user switched the inspiration barrage on through ll_ling_gan; the
     * keyboard listener restores the barrage's alpha only while this is true.
     */
    private var show = false

    private val TAG = "FateNoteFragment"

    override fun getLayoutResId() = R.layout.fragment_fate_note
    /**
     * Content draws under the status bar because fitsSystemWindows is false, and the status bar
     * uses dark icons.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * Read by the USER_BALANCE observer. 1 skips the balance check and opens the writing panel, 2
     * needs a balance of at least 2 and opens the fished-note panel, and 0 only runs the balance
     * check.
     */
    private var type: Int = 0// 0为默认查看，1为发送小纸鹤，2为捞小纸鹤

    /**
     * 0 means a random fish, which plays the paper animation and reveals the note panel after 3 s.
     * A nonzero id, set from NOTE_OPEN_BY_ID, shows the panel at once. The value is also passed to
     * loadForType.
     */
    private var noteId: Int = 0// 小纸鹤id

    /**
     * Id of the note actually on screen, set by showRandomNote and sent with toUid when tv_send
     * replies. It differs from noteId, which is the id that was requested.
     */
    private var notesId: Int = 0// 小纸鹤id

    private var toUid: Long = 0L// 接收用户uid

    /**
     * Binds the views, starts the looping background animation, wires the listeners and asks the
     * view model for the barrage and inspiration lists. Those lists are handled by the observers
     * for the same keys in addObserver.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        tvTitle = getViewById(R.id.tv_title)
        ivGetViewRandom = getViewById(R.id.iv_get_view_random)
        ciHead = getViewById(R.id.ci_head)
        tvNotesContent = getViewById(R.id.tv_content)
        etSend = getViewById(R.id.et_send)
        tvSend = getViewById(R.id.tv_send)
        svgaBg = getViewById(R.id.iv_bg)
        ivSendViewGet = getViewById(R.id.iv_send_view_random)
        playSvga(svgaBg, context, "get_note_paper_random.svga", 0)
        barrageView = getViewById(R.id.bar_view)
        clGetNote = getViewById(R.id.cl_get_note)
        clSendView = getViewById(R.id.cl_send_view)
        svgaGetNoteBg = getViewById(R.id.iv_get_note_bg)
        rlRandomNote = getViewById(R.id.rl_random_note)
        rlSendNote = getViewById(R.id.rl_send_note)
        clRandomView = getViewById(R.id.cl_random_view)
        barrageViewNote = getViewById(R.id.bar_lg_view)
        clSendNoteView = getViewById(R.id.cl_note_send)
        llLingGan = getViewById(R.id.ll_ling_gan)
        ivLGDeng = getViewById(R.id.iv_ling_gan_deng)
        ivClose = getViewById(R.id.iv_close)
        etSendText = getViewById(R.id.et_send_content)
        tvSendNote = getViewById(R.id.tv_send_note)
        ivQuestion = getViewById(R.id.iv_question)
        clRandomView?.visibility = View.VISIBLE


        // Logs a statistics event each time the new-note editor gains focus, not on each
        // keystroke.
        etSendText?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val map = HashMap<String, String>()
                map["click"] = "首页-缘分纸鹤-捞小纸鹤-文本框输入点击次数"
                StatisticsUtils.onEvent(context, "4021", map)
            }
        }

        ivClose?.setOnClickListener(this)
        rlRandomNote?.setOnClickListener(this)
        rlSendNote?.setOnClickListener(this)
        llLingGan?.setOnClickListener(this)
        tvSendNote?.setOnClickListener(this)
        tvSend?.setOnClickListener(this)
        ivQuestion?.setOnClickListener(this)
        ivSendViewGet?.setOnClickListener(this)
        ivGetViewRandom?.setOnClickListener(this)
        ivQuestionContent?.setOnClickListener(this)
        ciHead?.setOnClickListener(this)


        // These keys match the observers that call showBarrage and showBarrageList.
        mViewModel!!.submitAvatar(EventKeys.NOTE_BARRAGE_LIST)// 弹幕
        mViewModel!!.fetchByKey(EventKeys.NOTE_INSPIRATION_LIST)  // 小灵感


        // Keyboard events change only alpha, never visibility, and only when the inspiration
        // barrage is visible and show is true. A barrage the user turned off therefore stays
        // hidden after the keyboard closes.
        KeyboardVisibilityHelper.attach(activity!!.window.decorView, object :
            KeyboardVisibilityHelper.KeyboardListener {
            override fun onKeyboardShown(keyboardHeight: Int) {
                //键盘弹起
                if (barrageViewNote!!.visibility == View.VISIBLE) {
                    if (show) {
                        barrageViewNote?.alpha = 0f
                    }
                }

            }

            override fun onKeyboardHidden(keyboardHeight: Int) {
                //键盘隐藏
                if (barrageViewNote!!.visibility == View.VISIBLE) {
                    if (show) {
                        barrageViewNote?.alpha = 1.0f
                    }
                }

            }
        })

        // The reply button is enabled only while etSend has text. For example, deleting the last
        // character disables it and switches back to the bg_zh_send background, so an empty reply
        // can't be clicked.
        etSend?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                //文本改变之前执行
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //文本改变的时候执行
            }

            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) {
                    tvSend?.isEnabled = true
                    tvSend?.setBackgroundResource(R.drawable.bg_zh_can_send)
                } else {
                    tvSend?.isEnabled = false
                    tvSend?.setBackgroundResource(R.drawable.bg_zh_send)
                }

            }
        })

        // Applies the same rule to the new-note editor and its tvSendNote button.
        etSendText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                //文本改变之前执行
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //文本改变的时候执行
            }

            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) {
                    tvSendNote?.isEnabled = true
                    tvSendNote?.setBackgroundResource(R.drawable.bg_zh_can_send)
                } else {
                    tvSendNote?.isEnabled = false
                    tvSendNote?.setBackgroundResource(R.drawable.bg_zh_send)
                }

            }
        })
        // Pairs with the close point sent from onDestroy.
        CcRouter.point("home_paper_crane", "open", AppGlobals.getUid())

    }

    /**
     * Returns without animating if there is no context or the activity is destroyed or finishing.
     * It runs from a 3 s delayed post that can fire after the screen is gone, and the cast assumes
     * the context is an Activity.
     */
    private fun showGetNoteAnimation() {

        if (context != null) {
            if (!(context as Activity).isDestroyed) {
                if (!(context as Activity).isFinishing) {

                    //显示缘分小纸鹤动画
                    val animation: Animation =
                        AnimationUtils.loadAnimation(context, R.anim.dialog_bottom_in)
                    clGetNote!!.startAnimation(animation)
                }
            }
        }

    }

    /**
     * Every observer uses the activity, not the fragment, as its lifecycle owner, so they stay
     * registered for as long as the activity is alive.
     */
    override fun addObserver() {
        super.addObserver()
        //关闭页面
        EventBus.getDefault().with(EventKeys.NOTE_PAGE_CLOSE, Boolean::class.java)
            .observe(activity!!, Observer { flag ->
                finishFg()
            })

        // Central mode switch. With type 2 and a balance of 1, only NoMoneyDialog shows and the
        // panels stay unchanged. With type 1 the balance is never checked.
        EventBus.getDefault().with(EventKeys.USER_BALANCE, Long::class.java)
            .observe(activity!!, Observer { amount ->
                if (type != 1) {
                    if (amount < 2) {
                        NoMoneyDialog.Builder(activity).show()
                        return@Observer
                    }
                }


                // Clears any earlier reply, hides the note panel, fades out the fishing and
                // writing panels, fades in the reply view, then asks for the note.
                if (type == 2) {
                    etSend?.setText("")

                    //关闭缘分小纸鹤
                    ivSendViewGet!!.visibility = View.GONE
                    clGetNote!!.visibility = View.GONE

                    animateView(clRandomView!!, 1)
                    animateView(clSendNoteView!!, 1)
                    animateView(clSendView!!, 0)

                    // Makes iv_close return to the fishing view instead of finishing the screen.
                    openType = 1
                    //查看缘分小纸鹤
                    mViewModel!!.loadForType(EventKeys.NOTE_RANDOM, noteId)

                    // For a random fish, the one-shot paper animation plays first. After 3 s the
                    // panel slides in and the looping default animation replaces it.
                    if (noteId != 0) {
                        clGetNote!!.visibility = View.VISIBLE
                        playSvga(svgaGetNoteBg, context, "get_note_default.svga", 0)
                    } else {

                        Handler(Looper.getMainLooper()).postDelayed({
                            showGetNoteAnimation()
                            clGetNote!!.visibility = View.VISIBLE
                            playSvga(svgaGetNoteBg, context, "get_note_default.svga", 0)
                        }, (3 * 1000).toLong())

                        playSvga(svgaGetNoteBg, context, "get_note_paper.svga", 1)
                    }

                }

                // Switches straight to the writing panel without fades. The inspiration barrage is
                // made visible but fully transparent, so it stays unseen until ll_ling_gan raises
                // its alpha to 1.
                if (type == 1) {
                    etSendText?.setText("")

                    clGetNote!!.visibility = View.GONE
                    clRandomView!!.visibility = View.GONE

                    clSendView!!.visibility = View.VISIBLE
                    clSendNoteView!!.visibility = View.VISIBLE
                    //打开缘分小纸鹤
                    ivSendViewGet!!.visibility = View.VISIBLE

                    // Makes iv_close also hide clSendNoteView when backing out.
                    openType = 2
                    //发送缘分小纸鹤
                    playSvga(svgaGetNoteBg, context, "send_zh_content.svga", 0)
                    barrageViewNote?.visibility = View.VISIBLE

                    barrageViewNote?.alpha = 0f

                }

            })

        /**
         * 弹幕
         */
        EventBus.getDefault().with(EventKeys.NOTE_BARRAGE_CLICK, String::class.java)
            .observe(activity!!, Observer { text ->
                val map = HashMap<String, String>()
                map["click"] = "首页-缘分纸鹤-发送小纸鹤-弹幕点击次数"
                StatisticsUtils.onEvent(context, "4020", map)

                // Picking a barrage line copies it into the new-note editor and toggles the
                // inspiration barrage's visibility. The lamp icon is chosen from the state before
                // the toggle, alpha is reset to 0 either way, and show is not updated here.
                etSendText!!.setText(text)

                if (barrageViewNote!!.visibility == View.GONE) {
                    ivLGDeng!!.setBackgroundResource(R.mipmap.icon_light_close_ling_gan)
                } else {
                    ivLGDeng!!.setBackgroundResource(R.mipmap.icon_light_open_ling_gan)
                }

                barrageViewNote!!.alpha = 0f
                barrageViewNote!!.visibility =
                    if (barrageViewNote!!.visibility == View.VISIBLE) View.GONE else View.VISIBLE

            })

        /**
         * 更新类型
         */
        EventBus.getDefault().with(EventKeys.NOTE_OPEN_BY_ID, Int::class.java)
            .observe(activity!!, Observer { type ->
                val map = HashMap<String, String>()
                map["click"] = "首页-缘分纸鹤-弹幕点击次数"
                StatisticsUtils.onEvent(context, "4019", map)

                // The lambda parameter named type carries the note id. Setting this.type to 2
                // makes the USER_BALANCE observer open that specific note rather than a random
                // one.
                this.noteId = type
                this.type = 2

                refresh()
            })

        //弹幕
        EventBus.getDefault().with(EventKeys.NOTE_BARRAGE_LIST, BarrageViewEntity::class.java)
            .observe(activity!!, Observer { list ->
                showBarrage(list)
            })

        /**
         * 更新随机弹窗数据
         */
        EventBus.getDefault().with(EventKeys.NOTE_RANDOM, NotesRandomEntity::class.java)
            .observe(activity!!, Observer { list ->
                showRandomNote(list)
            })

        //发送缘分小纸鹤
        EventBus.getDefault().with(EventKeys.NOTE_REPLY_RESULT, Boolean::class.java)
            .observe(activity!!, Observer { flag ->
                onNoteSendFlying(flag)
            })

        //发送小纸鹤
        EventBus.getDefault().with(EventKeys.NOTE_SEND_RESULT, Boolean::class.java)
            .observe(activity!!, Observer { flag ->
                onNoteSendFlying2(flag)
            })

        //小灵感
        EventBus.getDefault().with(EventKeys.NOTE_INSPIRATION_LIST, NotesInsEntity::class.java)
            .observe(activity!!, Observer { list ->
                showBarrageList(list)
            })

    }

    /**
     * Inspiration lines build up here across NOTE_INSPIRATION_LIST deliveries. Nothing in this
     * class clears the list, so a second delivery appends its lines after the first.
     */
    private var list: MutableList<String>? = mutableListOf();

    /**
     * 发布缘分小纸鹤弹幕
     */
    private fun showBarrageList(list: NotesInsEntity) {
        // An empty delivery adds nothing but still hands the accumulated list to the helper in
        // mode 2. showBarrage instead passes its entries in the other argument slot with mode 1.
        val size = list.list.size
        if (size > 0) {
            for (position in 0 until size) {
                this.list?.add(list.list[position])
            }
        }

        BarrageViewHelper.showBarrage(barrageViewNote, null, this.list, 2)
    }

    /**
     * 显示随机小纸鹤
     */
    private fun showRandomNote(list: NotesRandomEntity) {
        // toUid and notesId are kept for the reply that tv_send submits.
        toUid = list.notes.uid
        notesId = list.notes.id

        ImageLoader.getInstance().loadAvatar(context, list.notes.headimage, ciHead)

        tvNotesContent!!.text = list.notes.content

    }

    /**
     * Handles a reply result, and false leaves every panel as it is. On true it resets openType so
     * iv_close finishes the screen, plays the flying animation once, restores the fishing view
     * after 3 s and asks for the barrage list again.
     */
    private fun onNoteSendFlying(flag: Boolean) {
        if (flag) {
            openType = 0
            //发送缘分小纸鹤动画
            playSvga(svgaGetNoteBg, context, "notes_flying.svga", 1)
            clGetNote!!.visibility = View.GONE

            Handler(Looper.getMainLooper()).postDelayed({
                clSendView!!.visibility = View.GONE
                ToastUtils.showShort("缘分已发送，继续捞纸鹤吧！")
                clRandomView!!.visibility = View.VISIBLE
            }, (3 * 1000).toLong())

            mViewModel!!.submitAvatar(EventKeys.NOTE_BARRAGE_LIST)// 弹幕
        }
    }

    /**
     * 0为默认查看，1为查看随机小纸鹤，2为发送小纸鹤
     */
    private var openType = 0

    /**
     * Same sequence for a new note, except that it hides clSendNoteView instead of clGetNote and
     * does not request the barrage list again.
     */
    private fun onNoteSendFlying2(flag: Boolean) {
        if (flag) {
            openType = 0
            //发送缘分小纸鹤动画
            playSvga(svgaGetNoteBg, context, "notes_flying.svga", 1)
            clSendNoteView!!.visibility = View.GONE

            Handler(Looper.getMainLooper()).postDelayed({
                clSendView!!.visibility = View.GONE
                ToastUtils.showShort("缘分已发送，继续捞纸鹤吧！")
                clRandomView!!.visibility = View.VISIBLE
            }, (3 * 1000).toLong())
        }
    }

    private fun showBarrage(barrageViewList: BarrageViewEntity) {
        BarrageViewHelper.showBarrage(barrageView, barrageViewList.list, null, 1)
    }

    override fun onResume() {

        super.onResume()
        // Both barrage views scroll only while the fragment is resumed: they run here, pause in
        // onPause and end in onDestroy.
        barrageViewNote!!.run()
        barrageView!!.run()
    }

    override fun onPause() {
        super.onPause()
        barrageViewNote!!.pause()
        barrageView!!.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        barrageViewNote!!.end()
        barrageView!!.end()
        CcRouter.point("home_paper_crane", "close", AppGlobals.getUid())
    }

    override fun onClick(v: View) {
        // The double-click guard receives the fragment's root view rather than v, and a null root
        // view counts as no double click.
        val lastClickView = view
        if (if (lastClickView != null) ClickUtils.isFastDoubleClick(lastClickView) else false) {
            // 防止重复点击
        } else {
            // Both the random button and the bottle start a random fish by setting noteId to 0 and
            // type to 2, then calling refresh.
            if (v.id == R.id.rl_random_note || v.id == R.id.iv_get_view_random) {
                //随机发送缘分小纸鹤

                val map = HashMap<String, String>()
                when {
                    v.id == R.id.rl_random_note -> {
                        map["click"] = "首页-缘分纸鹤-随机捞纸鹤点击次数"
                    }
                    v.id == R.id.iv_get_view_random -> {
                        map["click"] = "首页-缘分纸鹤-瓶子点击次数"
                    }
                }

                StatisticsUtils.onEvent(context, "4019", map)
                type = 2
                ivQuestion?.visibility = View.VISIBLE
                tvTitle?.text = "捞小纸鹤"
                noteId = 0
                refresh()
            } else if (v.id == R.id.ci_head) {
                val map = HashMap<String, String>()
                map["click"] = "首页-缘分纸鹤-发送小纸鹤-小灵感点击次数"
                StatisticsUtils.onEvent(context, "4021", map)
            } else if (v.id == R.id.rl_send_note) {
                //发送缘分小纸鹤页面
                StatisticsUtils.onSimpleEvent(context, "4021")
                // type 1 makes the USER_BALANCE observer open the writing panel without a balance
                // check. noteId is left unchanged.
                type = 1
                ivQuestion?.visibility = View.GONE
                tvTitle?.text = "发送小纸鹤"
                refresh()


            } else if (v.id == R.id.ll_ling_gan) {
                val map = HashMap<String, String>()
                map["click"] = "首页-缘分纸鹤-发送小纸鹤-小灵感点击次数"
                StatisticsUtils.onEvent(context, "4020", map)

                //弹幕灵感
                if (barrageViewNote!!.alpha == 0f) {
                    ivLGDeng!!.setBackgroundResource(R.mipmap.icon_light_close_ling_gan)
                    barrageViewNote!!.alpha = 1.0f
                    show = true
                } else {
                    barrageViewNote!!.alpha = 0f
                    show = false
                    ivLGDeng!!.setBackgroundResource(R.mipmap.icon_light_open_ling_gan)
                }
                barrageViewNote!!.visibility =
                    if (barrageViewNote!!.alpha == 0f) View.GONE else View.VISIBLE
            } else if (v.id == R.id.iv_close) {
                //关闭按钮
                //关闭软键盘
                val imm =
                    view!!.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(etSend!!.windowToken, 0)

                // openType decides how far close goes back. 0 leaves the screen, 1 returns from a
                // fished note, and any other value also hides the writing panel.
                when (openType) {
                    0 -> {
                        //取消查看
                        finishFg()

                    }
                    1 -> {//关闭查看缘分小纸鹤弹窗

                        ivQuestion?.visibility = View.VISIBLE
                        tvTitle?.text = "捞小纸鹤"

                        openType = 0
                        clRandomView!!.visibility = View.VISIBLE
                        clSendView!!.visibility = View.GONE

                    }
                    else -> {//关闭发送缘分弹窗
                        ivQuestion?.visibility = View.VISIBLE
                        tvTitle?.text = "捞小纸鹤"

                        openType = 0
                        clRandomView!!.visibility = View.VISIBLE
                        clSendView!!.visibility = View.GONE
                        clSendNoteView!!.visibility = View.GONE
                    }
                }

            } else if (v.id == R.id.tv_send_note) {

                val map = HashMap<String, String>()
                map["click"] = "首页-缘分纸鹤-发送小纸鹤-去吧小纸鹤点击次数"
                StatisticsUtils.onEvent(context, "4020", map)

                //关闭软键盘
                val imm =
                    activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(etSend!!.windowToken, 0)
                // The new note's text goes to the view model under NOTE_SEND_RESULT, whose
                // observer runs onNoteSendFlying2.
                mViewModel!!.saveFormKeyValue(EventKeys.NOTE_SEND_RESULT, etSendText!!.text.toString())

            } else if (v.id == R.id.tv_send) {

                val map = HashMap<String, String>()
                map["click"] = "首页-缘分纸鹤-发送小纸鹤-去吧小纸鹤点击次数"
                StatisticsUtils.onEvent(context, "4021", map)

                //关闭软键盘
                val imm =
                    activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(etSend!!.windowToken, 0)

                // The reply is addressed using toUid and notesId from showRandomNote. Before any
                // NOTE_RANDOM delivery, both are still 0.
                mViewModel!!.loadWithOptions(
                    EventKeys.NOTE_REPLY_RESULT,
                    toUid,
                    notesId,
                    etSend!!.text.toString()
                )
            } else if (v.id == R.id.iv_send_view_random) {
                //随机

                val map = HashMap<String, String>()
                map["click"] = "首页-缘分纸鹤-发送小纸鹤-瓶子点击次数"
                StatisticsUtils.onEvent(context, "4020", map)

                // The bottle inside the writing panel switches to a random fish the same way
                // rl_random_note does.
                noteId = 0
                type = 2
                ivQuestion?.visibility = View.VISIBLE
                tvTitle?.text = "捞小纸鹤"
                refresh()

            } else if (v.id == R.id.iv_question) {
                //规则页面

                val map = HashMap<String, String>()
                map["click"] = "首页-缘分纸鹤-规则点击次数"
                StatisticsUtils.onEvent(context, "4019", map)

                NotePaperTipsDialog.Builder(activity).show()
            }
        }


    }

    /**
     * Only resets the view model's repository. The visible change comes from the observers, which
     * read the type and noteId set before this call.
     */
    private fun refresh() {
        mViewModel?.resetRepository()
    }

    /**
     * 0是显示，1是消失
     */
    private fun animateView(view: View, type: Int) {
        // Type 0 fades from 0 to 1 over 200 ms and makes the view VISIBLE as the fade starts. Any
        // other type fades from 1 to 0 and makes the view INVISIBLE, not GONE, when the fade ends.
        val startAlpha: Float
        val endAlpha: Float
        if (type == 0) {
            startAlpha = 0.0f
            endAlpha = 1.0f
        } else {
            startAlpha = 1.0f
            endAlpha = 0.0f
        }
        val alpha = AlphaAnimation(startAlpha, endAlpha)
        alpha.duration = 200
        alpha.repeatCount = 0
        alpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if (type == 0) {
                    view.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                if (type != 0) {
                    view.visibility = View.INVISIBLE
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.animation = alpha
    }

    companion object {
        /**
         * Sizes the view to cover the real screen while keeping the asset's aspect ratio, then
         * decodes the named asset and plays it with loops set to loop. A null context skips
         * everything, but a null view throws first, and the context must be a FragmentActivity.
         */
        fun playSvga(svRed: SVGAImageView?, context: Context?, name: String?, loop: Int) {
            val param =
                svRed!!.layoutParams
            if (context != null) {
                val wm = (context as FragmentActivity).windowManager
                val display = wm.defaultDisplay
                var screenWidth: Int
                var screenHeigh: Int
                var size = Point()
                // getRealSize includes the areas taken by the system bars, matching the
                // full-screen layout set in initImmersionBar.
                display.getRealSize(size)
                screenWidth = size.x;
                screenHeigh = size.y;


                // 底图是750*1624的图
                val scaledHeight = (screenWidth * 2.1653f).toInt()
                if (scaledHeight >= screenHeigh) {
                    param.width = screenWidth
                    param.height = scaledHeight
                } else {
                    param.width = (screenHeigh * 0.4618f).toInt()
                    param.height = screenHeigh
                }

                svRed.layoutParams = param
                val svgaParser: SVGAParser = SVGAParser(context)
                svgaParser.decodeFromAssets(name!!, object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        svRed.loops = loop
                        svRed.setVideoItem(videoItem)
                        svRed.startAnimation()
                    }

                    // Decode failures are ignored, so the view keeps its new size but nothing new
                    // plays.
                    override fun onError() {}
                })
            }
        }
    }

    /**
     * 获取屏幕高度
     */
    fun getDisplaySize(): Int {
        // Returns the real screen height in pixels, including the system bar areas, and throws if
        // the fragment is not attached to an activity.
        val wm = activity!!
            .windowManager

        val display = wm.defaultDisplay

        val size = Point()

        display.getRealSize(size)

        val screenWidth = size.x
        val screenHeight = size.y
        return screenHeight
    }
}
