/*
 * Recharge screen that shows the user's two balances and a grid of fixed recharge tiers plus a
 * custom-amount entry, and starts payment through WeChat Pay, Alipay, a WeChat mini program or an
 * app deep link. A tier click or the custom-amount editor passes an amount to sendPay. sendPay
 * picks the channel from the enabled state of the Alipay check image and asks the ViewModel to
 * create an order. The order reply arrives on the "bux_v1/pay/buxCreateOrder" event, where two
 * observers dispatch on pay_type. Success events refresh the wallet and stop any polling. For the
 * mini-program channel a Handler re-posts a Runnable each second to submit an order check, at most
 * twenty times, and onResume restarts that loop while runHandler is set.
 */
package com.ixsatra.mt.user.ui.pay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.arch.mvvm.log.LogUtils
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.model.api.ApiUrls
import com.ixsatra.mt.common.model.entity.PayCreateEntity
import com.ixsatra.mt.common.model.entity.RechargeResultBagEntity
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.GridSpacingItemDecoration
import com.ixsatra.mt.common.utils.MyGlideRoundedCornersTransformation
import com.ixsatra.mt.common.utils.PayUtils
import com.ixsatra.mt.common.utils.UserUtils
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils
import com.ixsatra.mt.common.widget.NoDataRecyclerView
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.RechargeEntity
import com.ixsatra.mt.user.model.entity.WalletEntity
import com.ixsatra.mt.user.ui.activity.WebViewActivity
import com.ixsatra.mt.user.ui.adapter.WalletAdapter
import com.ixsatra.mt.user.ui.advertise.AdvertiseActivity
import com.ixsatra.mt.user.utils.UserEventKeys
import com.ixsatra.mt.user.utils.pay.WXPay
import com.ixsatra.mt.user.widget.floatingeditor.EditorCallback
import com.ixsatra.mt.user.widget.floatingeditor.EditorHolder
import com.ixsatra.mt.user.widget.floatingeditor.FloatEditorActivity
import java.text.DecimalFormat
import java.util.Random

/**
 * Implements View.OnClickListener itself, so every view registered with setOnClickListener(this)
 * is routed through the single onClick switch on view id.
 */
class WalletActivity : AbsLifecycleActivity<WalletViewModel>(), View.OnClickListener {

    private var tv_diamonds_amount: TextView? = null
    private var tv_gold_unit: TextView? = null
    private var payAmount = 0

    /**
     * True only while a mini-program payment is pending. It is set in the 210 branch of the
     * create-order observer and cleared by the key238 success event and by the other pay types.
     * onResume reads it to decide whether to restart polling.
     */
    private var runHandler: Boolean = false

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, WalletActivity::class.java))
        }

        //qq是否安装
        fun checkApkExist(): Boolean {
            return if (com.blankj.utilcode.util.AppUtils.isAppInstalled("com.tencent.mobileqq")) {
                true
            } else false
        }
    }

    override fun initBundleData() {
        super.initBundleData()
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_wallet
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initMoneyData()
        initMyView()
    }

    /**
     * Refreshes the wallet on every return to the screen, for example after coming back from an
     * external payment app. The polling count is reset and any queued run removed before
     * re-posting, so at most one loop is pending and it gets a fresh budget of twenty checks.
     */
    override fun onResume() {
        super.onResume()
        initData()
        LogUtils.error("WalletActivity", "runnable==" + runHandler)
        count = 0
        handler.removeCallbacks(runnable)
        if (runHandler) {
            handler.postDelayed(runnable, 1000)
        }
    }

    /**
     * Removes the queued polling run so snCheck no longer fires through the Handler once the
     * activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.e("WalletActivity", "onDestroy")
        handler.removeCallbacks(runnable)
    }

    /**
     * Builds the fixed tier list. Each preset's mUb is its money times 100 (6 becomes 600), and
     * the first tier starts selected. The last entry is the custom-amount item with empty money.
     * The click listener treats the last index as the custom entry, so new presets must go before
     * it. Entries are appended without clearing, so this runs once per instance.
     */
    private fun initMoneyData() {
        val rechargeEntity = RechargeEntity()
        rechargeEntity.mUb = "600"
        rechargeEntity.isSelect = true
        rechargeEntity.money = "6"
        rechargeEntity.isVisible = View.GONE
        rechargeEntities.add(rechargeEntity)
        val rechargeEntity1 = RechargeEntity()
        rechargeEntity1.mUb = "3000"
        rechargeEntity1.money = "30"
        rechargeEntity1.isVisible = View.GONE
        rechargeEntities.add(rechargeEntity1)
        val rechargeEntity2 = RechargeEntity()
        rechargeEntity2.mUb = "12800"
        rechargeEntity2.money = "128"
        rechargeEntity2.isVisible = View.GONE
        rechargeEntities.add(rechargeEntity2)
        val rechargeEntity3 = RechargeEntity()
        rechargeEntity3.mUb = "58800"
        rechargeEntity3.money = "588"
        rechargeEntity3.isVisible = View.GONE
        rechargeEntities.add(rechargeEntity3)
        val rechargeEntity4 = RechargeEntity()
        rechargeEntity4.mUb = "99800"
        rechargeEntity4.money = "998"
        rechargeEntity4.isVisible = View.GONE
        rechargeEntities.add(rechargeEntity4)
        val rechargeEntity5 = RechargeEntity()
        rechargeEntity5.mUb = "自定义"
        rechargeEntity5.money = ""
        rechargeEntity5.setStatus(0)
        rechargeEntity5.isVisible = View.VISIBLE
        rechargeEntities.add(rechargeEntity5)
    }

    private var mAdapter: WalletAdapter? = null

    private var rlPay: NoDataRecyclerView? = null
    private var clUbContainer: ConstraintLayout? = null
    private var clUBbeanContainer: ConstraintLayout? = null
    private var diamondCount: TextView? = null
    private var payPointType: Int = 0

    /**
     * Must run after initMoneyData, because it reads rechargeEntities[0] and hands the list to the
     * adapter; an empty list would throw at that read.
     */
    @SuppressLint("SetTextI18n")
    private fun initMyView() {
        findViewById<TextView>(R.id.tv_iubar_title).text = "充值"
        val status = findViewById<View>(R.id.status)
        val params = status.layoutParams
        // Sizes the spacer view to statusHeight so the content below it clears the status bar.
        params.height = statusHeight
        status.layoutParams = params
        tv_diamonds_amount = findViewById(R.id.mywallet_tv_diamonds_amount)
        tv_gold_unit = findViewById(R.id.tv_gold_amount)
        findViewById<View>(R.id.iv_iubar_left_btn).setOnClickListener {
            finish()
        }

        tvAgreementJump = findViewById<TextView>(R.id.tv_agreement_jump)
        tvAgreementJump?.setOnClickListener(this)
        diamondCount = findViewById(R.id.diamondCount)
        rlPay = findViewById(R.id.rl_pay)
        tvSendPay = findViewById(R.id.tv_send_pay)
        ivNewCharge = findViewById(R.id.iv_new_charge)
        tvSendPay?.setOnClickListener(this)
        clUbContainer = findViewById(R.id.cl_ubContainer)
        clUbContainer?.setOnClickListener(this)
        clUBbeanContainer = findViewById(R.id.cl_u_beanContainer)
        tvCustomerService = findViewById(R.id.tv_customer_service)
        desc = findViewById(R.id.desc)
        desc?.setOnClickListener(this)
        llPayInfo = findViewById(R.id.ll_pay_info)
        val wechatPay = findViewById<RelativeLayout>(R.id.wechat_pay)
        val zhiFuBao = findViewById<RelativeLayout>(R.id.zhifubao_pay)
        val ivWeChatSelected = findViewById<ImageView>(R.id.iv_wechat_select)

        ivZFBSelected = findViewById(R.id.iv_zhifubao_select)

        // The two check images use isEnabled as the selection flag. sendPay reads only
        // ivZFBSelected's flag, so WeChat (Alipay disabled) is the default channel.
        ivZFBSelected?.isEnabled = false
        ivWeChatSelected?.isEnabled = true

        // Each payment row flips both flags, so exactly one of the two images is enabled after any
        // tap.
        wechatPay?.setOnClickListener {
            ivWeChatSelected.isEnabled = true
            ivZFBSelected?.isEnabled = false
        }

        zhiFuBao?.setOnClickListener {
            ivWeChatSelected.isEnabled = false
            ivZFBSelected?.isEnabled = true
        }

        // Opens the web customer-service page full screen with an empty title; tv_contact below
        // opens the same page.
        tvCustomerService?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", "")
            bundle.putBoolean("isFull", true)
            bundle.putString("url", ApiUrls.webUrl + "service")
            CcRouter.startAdvertiseActivity(bundle)
        }

        val textView = findViewById<TextView>(R.id.tv_contact)
        // Assigning flags replaces every existing paint flag with the underline alone, which is
        // why anti-aliasing is switched back on right after.
        textView.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        textView.paint.isAntiAlias = true
        textView.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", "")
            bundle.putBoolean("isFull", true)
            bundle.putString("url", ApiUrls.webUrl + "service")
            CcRouter.startAdvertiseActivity(bundle)
        }

        // Once the container is measured, its height is set to 77% of its width, so a 1000 px wide
        // container becomes 770 px tall. The listener removes itself, so the resize happens only
        // on the first layout pass and its own layout change does not trigger it again.
        clUbContainer?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val devideHeight = clUbContainer?.width?.times(0.77) ?: 0.0

                val layoutParams = clUbContainer?.layoutParams
                layoutParams?.height = (devideHeight).toInt()
                clUbContainer?.layoutParams = layoutParams
                clUbContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })

        // Gives the bean container the same 0.77 width-to-height ratio once layout has run. If the
        // container is null, its layoutParams are null too and nothing is applied.
        clUbContainer?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val devideHeight = clUBbeanContainer?.width?.times(0.77) ?: 0.0

                val layoutParams = clUBbeanContainer?.layoutParams
                layoutParams?.height = (devideHeight).toInt()
                clUBbeanContainer?.layoutParams = layoutParams
                clUBbeanContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })

        // Must come before the listener below, since mAdapter is dereferenced with !! there.
        addMoneyView()

        // Marks only the tapped tier as selected and redraws the whole grid. The last position
        // opens the floating editor for a custom amount, whose result comes back through
        // editorCallback. Any other position stores that tier's money in payMoney and shows it on
        // the pay button; tapping the 30 tier shows 确认支付（￥30）.
        mAdapter!!.setOnItemClickListener { _, _, position ->
            currentPostion = position
            val size = rechargeEntities.size
            if (size > 0) {
                for (i in 0 until size) {
                    val rechargeEntity3 = rechargeEntities[i]
                    rechargeEntity3.isSelect = i == position
                }
            }
            mAdapter?.notifyDataSetChanged()
            if (position == rechargeEntities.size - 1) {
                FloatEditorActivity.openEditor(
                    this, editorCallback, EditorHolder(
                        R.layout.fast_reply_floating_layout,
                        R.id.tv_cancel,
                        R.id.tv_submit, R.id.et_content
                    )
                )
            } else {
                payMoney = rechargeEntities[position].money
                tvSendPay?.text = "确认支付（￥${rechargeEntities[position].money}）"
            }
        }

        clUBbeanContainer?.setOnClickListener(this)
        ivNewCharge?.setOnClickListener(this)

        // Matches the pre-selected first tier from initMoneyData, so payMoney starts as "6" before
        // any tap.
        payMoney = rechargeEntities[0].money
        tvSendPay?.text = "确认支付（￥${rechargeEntities[0].money}）"

        (mAdapter as WalletAdapter).setNewInstance(rechargeEntities)
    }

    private fun addMoneyView() {
        // Three-column grid with 14 dp spacing between items and no outer edge spacing.
        mAdapter = WalletAdapter(R.layout.user_activity_wallet_pay_info2)
        rlPay?.let {
            val gridLayoutManager =
                GridLayoutManager(this@WalletActivity, 3)
            it.layoutManager = gridLayoutManager
            it.addItemDecoration(GridSpacingItemDecoration(3, SizeUtils.dp2px(14f), false))
            it.setHasFixedSize(false)
            it.adapter = mAdapter
        }
    }


    private fun initData() {
        // The result comes back asynchronously on the "bux_v1/user/buxGetUserWallet" event
        // observed in addObserver.
        mViewModel!!.fetchWallet()
    }

    /**
     * Every subscription is bound to this activity's lifecycle through observe(this, ...). Several
     * events are keyed by API path strings, and the same string is passed to the ViewModel when
     * the order is created so the reply lands here.
     */
    override fun addObserver() {
        super.addObserver()
        // snCheck submits with EventKeys.key238, so a true value here is the polling path
        // reporting success. The observer refreshes the balance and stops the ViewModel's check.
        // It logs a channel event from payPointType (110 gives 2070, 100 gives 2071, anything else
        // nothing). It then ends the polling loop and clears runHandler so onResume will not
        // restart it.
        EventBus.get().with(EventKeys.key238, Boolean::class.java)
            .observe(this, Observer {
                if (it == true) {
                    mViewModel?.fetchWallet()
                    mViewModel?.stopOrderCheck()

                    if (payPointType == 110) {
                        StatisticsUtils.onEvent(this, "2070")
                    } else if (payPointType == 100) {
                        StatisticsUtils.onEvent(this, "2071")
                    }
                    ToastUtils.showShort("支付成功，币值已发放~")
                    Log.e("WalletActivity", "支付成功====" + it)
                    runHandler = false
                    handler.removeCallbacks(runnable)
                }
            })
        // Copies the recharge result into a bundle for the H5 half-screen page; payDesc travels
        // under the "payDec" key.
        EventBus.get().with(EventKeys.key184, RechargeResultBagEntity::class.java)
            .observe(this, Observer {
                val bundle = Bundle()
                bundle.putString("sourceId", it.sourceId)
                bundle.putBoolean("isSuccess", it.isSuccess)
                bundle.putString("money", it.money)
                bundle.putString("payDec", it.payDesc)
                bundle.putInt("roomId", it.roomId)
                CcRouter.startH5HalfActivity(bundle)
            })
        // Wallet reply. When the assets flag isIs_suning_pay is false, any pending polling run is
        // cancelled. Both balances go through ubFormat, so a money of "12800" shows as "1.28W".
        // The banner is shown only when activity.is_show is 1; a null activity hides it.
        EventBus.get().with("bux_v1/user/buxGetUserWallet", WalletEntity::class.java)
            .observe(this, Observer {
                if (!it.assets.isIs_suning_pay) {
                    handler.removeCallbacks(runnable)
                }
                tv_diamonds_amount?.let { tv ->
                    tv.text = ubFormat(it.assets.money)
                }
                tv_gold_unit?.let { tv ->
                    tv.text = ubFormat(it.assets.tokencoin)
                }

                // Publishes the long balance values app-wide so other screens read the same
                // amounts.
                AppGlobals.updateAccountMoney(it.assets.moneyLong, it.assets.coinLong)

                var chargeEntity = it.activity
                if (chargeEntity?.is_show == 1) {
                    loadRoundTransformation(
                        this,
                        it.activity?.banner_url,
                        ivNewCharge,
                        MyGlideRoundedCornersTransformation.CornerType.ALL,
                        SizeUtils.dp2px(4f)
                    )
                    chargeActivityUrl = it.activity?.url
                    ivNewCharge!!.visibility = View.VISIBLE
                } else {
                    ivNewCharge!!.visibility = View.GONE
                }
            })

        // Same success handling as key238 (refresh, stop the check, channel statistics, toast),
        // except that the polling Handler is left as is.
        EventBus.get().with("bux_v1/pay/buxCheckOrder", Boolean::class.java)
            .observe(this, Observer {
                if (it == true) {
                    mViewModel!!.fetchWallet()
                    mViewModel!!.stopOrderCheck()
                    if (payPointType == 110) {
                        StatisticsUtils.onEvent(this, "2070")
                    } else if (payPointType == 100) {
                        StatisticsUtils.onEvent(this, "2071")
                    }
                    ToastUtils.showShort("支付成功，币值已发放~")
                }
            })

        // First of two observers on the create-order reply; both receive every event. This one
        // handles the mini program (210) and the SDK-based Alipay and WeChat Pay flows.
        EventBus.get().with("bux_v1/pay/buxCreateOrder", PayCreateEntity::class.java)
            .observe(this, Observer {
                LogUtils.error("---------" + it?.params?.tradeOrderId + "      " + it?.pay_type)

                if (it != null) {
                    // After the mini program launches, polling starts immediately with a zero
                    // delay and a reset count, because the payment result cannot come back through
                    // an SDK callback here.
                    if (it.pay_type == 210) {//小程序
                        PayUtils.launchWxMiniProgram(this, it?.params?.tradeOrderId, null)
                        runHandler = true
                        handler.removeCallbacks(runnable)
                        Log.e("WalletActivity", "doWXMiniPay")
                        count = 0
                        handler.removeCallbacks(runnable)
                        handler.postDelayed(runnable, 0)
                    } else {//微信支付、支付宝
                        // runHandler is cleared so that returning from the payment app does not
                        // restart polling. trade_no is stored on the ViewModel for its later order
                        // check.
                        runHandler = false
                        mViewModel?.orderId = it.trade_no
                        if (it.pay_type == 100) {
                            mViewModel!!.payWithAlipay(this, it.params.sign)
                        } else if (it.pay_type == 110) {
                            // The app id from the order must be registered before pay() is called,
                            // and results come back through mWXPayCallBack.
                            WXPay.register(this, it.params.appid)
                            WXPay.getInstance().pay(
                                it.params?.appid,
                                it.params?.partnerid,
                                it.params?.prepayid,
                                it.params?.pkgs,
                                it.params?.noncestr,
                                it.params?.timestamp,
                                it.params?.sign,
                                mWXPayCallBack
                            )
                        }
                    }
                }
            })

        EventBus.get().with(UserEventKeys.eventKey33, String::class.java)
            .observe(this, Observer {
            })

        // Second create-order observer. Types 170 and 180 carry a deep link in prepay_id, which is
        // opened as a VIEW intent only when the matching app is found; otherwise a toast is shown.
        // Other types fall through with nothing done.
        EventBus.get().with("bux_v1/pay/buxCreateOrder", PayCreateEntity::class.java)
            .observe(this, Observer {
                if (it == null) return@Observer
                mViewModel!!.orderId = it.trade_no
                // Alipay (100) and WeChat Pay (110) are launched by the observer above.
                when (it.pay_type) {
                    170 -> {
                        if (checkWeiXinInstalled(this)) {
                            val action = Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(it.params.prepay_id)
                            }
                            startActivity(action)
                        } else ToastUtils.showShort("未安装微信")
                    }
                    180 -> {
                        if (checkAliPayInstalled(this)) {
                            val action = Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(it.params.prepay_id)
                            }
                            startActivity(action)
                        } else ToastUtils.showShort("未安装支付宝")

                    }
                }
            })

        EventBus.get().with(mViewModel!!.payEventId, List::class.java)
            .observe(this, Observer { data ->
                if (data?.isNotEmpty() == true)
                    Random().nextInt(data.size)
            })
    }

    //微信支付回调
    private val mWXPayCallBack: WXPay.PayCallback = object : WXPay.PayCallback {
        // SDK success only starts the ViewModel's order check. The balance is refreshed when a
        // success event later arrives.
        override fun onPaySuccess() {
            mViewModel!!.startOrderCheck()
        }

        override fun onPayError(errorCode: Int) {
            // Codes 1 to 3 map to user toasts; any other code is ignored without a message.
            when (errorCode) {
                1 -> ToastUtils.showShort("未安装微信或微信版本过低")
                2 -> ToastUtils.showShort("参数错误")
                3 -> ToastUtils.showShort("支付失败")
                else -> {
                }
            }
        }

        override fun onPayCancel() {
            Toast.makeText(application, "支付取消", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 自定义充值钱包
     */

    private val editorCallback: EditorCallback = object : EditorCallback {
        override fun onViewAttached(rootView: ViewGroup) {
        }

        override fun onCancel() {

        }

        override fun onContentSubmitted(content: String) {
            if (content.isEmpty()) {
                return
            }
            var money = content
            if (money.contains("元")) {
                money = money.replace("元", "")
            }

            if (money.isEmpty()) {
                return
            }

            val money2 = money.toDouble()
            if (money2 > 99999) {
                ToastUtils.showShort("不能大于99999")
                return
            }

            val ub = ubFormat((money2 * 100).toString())

            sendPay(money, ub)
        }
    }

    private var currentPostion = 1

    /**
     * The fast-click guard runs first, so rapid repeat taps on any registered view are dropped
     * before the id switch.
     */
    override fun onClick(view: View) {
        if (ClickUtils.isFastClick(view)) return

        if (view.id == R.id.mywallet_btn_confirmpay) {
            if (payAmount == 0) {
                ToastUtils.showShort("请输入充值金额")
                return
            }
            if (payAmount > 1000000) {
                ToastUtils.showShort("单次最多充值金额太大")
                return
            }

            if (payAmount < 1) {
                ToastUtils.showShort("输入金额不得小于1元 ")
                return
            }
            mViewModel!!.createOrder(payAmount, payType, "bux_v1/pay/buxCreateOrder")
        } else if (view.id == R.id.cl_ubContainer) {
            // The UB container opens the recharge records page; the bean container below opens
            // "wallet/giftProfit" the same way.
            startChargeHistory("recharge/records")
        } else if (view.id == R.id.desc) {
            if (!UserUtils.isLoggedIn(AppGlobals.getUser())) {
                return
            }
        } else if (view.id == R.id.tv_send_pay) {
            // payMoney holds the selected preset tier; the custom entry pays through
            // editorCallback instead.
            sendPay(payMoney, "")
        } else if (view.id == R.id.tv_agreement_jump) {
            startChargeAgent()
        } else if (view.id == R.id.iv_new_charge) {
            // Logs event 4024, then opens the banner's url from the wallet reply in the room H5
            // half-screen page with rid 0.
            StatisticsUtils.onEvent(this, "4024")
            val bundle = Bundle()
            bundle.putString("url", chargeActivityUrl)
            bundle.putInt("rid", 0)
            bundle.putBoolean("isout", true)
            CcRouter.startRoomH5HalfActivity(bundle)
        } else if (view.id == R.id.cl_u_beanContainer) {
            startChargeHistory("wallet/giftProfit")
        }
    }

    private var llPayInfo: LinearLayout? = null
    private var ivZFBSelected: ImageView? = null
    private val payType = 110
    private var payMoney: String? = null

    private var chargeActivityUrl: String? = null

    private var tvCustomerService: TextView? = null
    private var desc: TextView? = null
    private var tvSendPay: TextView? = null
    private var tvAgreementJump: TextView? = null
    private var ivNewCharge: ImageView? = null

    private var isCheck = false
    /**
     * Number of snCheck runs in the current polling loop; reset whenever a loop is started or
     * ends.
     */
    private var count = 0
    /**
     * Bound to the looper of the thread that constructs the activity, normally the main thread;
     * `!!` throws if that thread has no Looper.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    var runnable: Runnable = Runnable { snCheck() }

    /**
     * Pre-increment means runs 1 to 20 each submit a check and re-post themselves after one
     * second. The 21st run cancels the loop and resets count, so one loop lasts about twenty
     * seconds. Results arrive on key238.
     */
    private fun snCheck() {
        if (++count > 20) {
            handler.removeCallbacks(runnable)
            count = 0
        } else {
            mViewModel?.submitOrder(EventKeys.key238)
            handler.postDelayed(runnable, 1000)
        }
        LogUtils.error("WalletActivity", "ecksnChecksnChecksnChecksnChecksnChecksnChecksnCheck")
    }

    /**
     * ivZFBSelected's disabled state means WeChat and its enabled state means Alipay. If the view
     * is null, null == false is false and Alipay is used. money goes through toInt, so it must be
     * a whole-number string such as "30"; a null money does nothing.
     */
    fun sendPay(money: String?, gold: String?) {
        if (ivZFBSelected?.isEnabled == false) {
            if (money != null) {
                openWechatPay(money.toInt())
            }
        } else {
            if (money != null) {
                openAliPay(money.toInt())
            }
        }
    }

    private fun isHost(): Boolean {
        return AppGlobals.getUser()?.is_anchor == 1
    }

    /**
     * Dark status-bar text over the light page; ImmersionBar's keyboard adjustment is turned off.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .keyboardEnable(false)
            .init()
    }


    /**
     * Backing list for the tier grid. Selection flags are set on these entity objects, and the
     * grid is redrawn with notifyDataSetChanged.
     */
    private val rechargeEntities: MutableList<RechargeEntity> = ArrayList()

    fun ubFormat(content: String): String {
        val ubFloat = content.toDouble()
        val df = DecimalFormat("#.00")
        var ubString = content
        if (ubFloat >= 10000) {
            val v = ubFloat / 10000
            val format = df.format(v)
            ubString = format.replace(".00", "") + "W"
        }
        return ubString
    }


    private fun startAnchorGetPay() {
        val h5Url = ApiUrls.h5Url + "mobileapp/#/withdrawal/index_1"
        val intent = Intent(this, AdvertiseActivity::class.java)
        intent.putExtra("ad_title", "主播提现")
        intent.putExtra("needFaceDetection", false)
        intent.putExtra(
            "url",
            "$h5Url?token=${AppGlobals.getToken()}&sdkVersion=${Build.VERSION.SDK_INT}"
        )
        startActivity(intent)
    }

    /**
     * Appends the given path to the H5 base url and opens it full screen in AdvertiseActivity with
     * an empty title.
     */
    private fun startChargeHistory(webUrl: String) {
        val h5Url = ApiUrls.h5Url + webUrl
        val intent = Intent(this, AdvertiseActivity::class.java)
        intent.putExtra("ad_title", "")
        intent.putExtra("needFaceDetection", false)
        intent.putExtra("isFull", true)
        intent.putExtra("url", "$h5Url")
        startActivity(intent)
    }

    /**
     * Opens the recharge agreement page from the web base url in WebViewActivity.
     */
    private fun startChargeAgent() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("title","用户充值协议")
        intent.putExtra("url",ApiUrls.webUrl+"agreement/recharge")
        startActivity(intent)
    }


    /**
     * payPointType is recorded before ordering so the success observers can pick the statistics
     * event. The reply key matches the two create-order observers; the four extra fields are sent
     * empty.
     */
    private fun openWechatPay(amount: Int) {
        payPointType = 110
        mViewModel!!.createDetailedOrder(
            amount,
            110,
            "",
            "",
            "",
            "",
            "bux_v1/pay/buxCreateOrder"
        )
    }

    /**
     * Same as openWechatPay with channel code 100 in both payPointType and the order.
     */
    private fun openAliPay(amount: Int) {
        payPointType = 100
        mViewModel!!.createDetailedOrder(
            amount,
            100,
            "",
            "",
            "",
            "",
            "bux_v1/pay/buxCreateOrder"
        )
    }

    /**
     * Loads url into iv with rounded corners of the given type and a zero margin; cornersDp goes
     * through dp2px before reaching the transformation. Nothing loads when iv is null. context
     * must be non-null whenever iv is.
     */
    fun loadRoundTransformation(
        context: Context?,
        url: String?,
        iv: ImageView?,
        cornerType: MyGlideRoundedCornersTransformation.CornerType?,
        cornersDp: Int
    ) {

        val mRequestOptions =
            MultiTransformation(
                MyGlideRoundedCornersTransformation(
                    SizeUtils.dp2px(cornersDp.toFloat()),
                    0,
                    cornerType
                )
            )
        if (iv != null) {
            Glide.with(context!!)
                .load(url)
                .apply(RequestOptions.bitmapTransform(mRequestOptions))
                .into(iv)
        }
    }

    /**
     * 支付宝是否安装
     */
    private fun checkAliPayInstalled(context: Context): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    /**
     * 微信是否安装
     */
    fun checkWeiXinInstalled(context: Context): Boolean {
        // Scans the full installed-package list for WeChat's package name and stops at the first
        // match.
        val packageInfo: List<PackageInfo> = context.packageManager.getInstalledPackages(0)
        for (i in packageInfo.indices) {
            val pn = packageInfo[i].packageName
            if (pn == "com.tencent.mm") {
                return true
            }
        }

        return false
    }


}
