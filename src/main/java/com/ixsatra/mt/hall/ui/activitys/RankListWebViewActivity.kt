/*
 * Shows a web page in an AgentWeb view under a loading overlay and lets the page call back into
 * the app. open puts the URL into the intent, and initView reads it, starts the loading spin and
 * loads the page. onProgressChanged hides the overlay once progress reaches 100. A JS bridge
 * registered as iuapp routes page events to WebViewCallback, which closes the screen, jumps to a
 * room or opens a profile page. onDestroy tears down the AgentWeb instance built in initView.
 */
package com.ixsatra.mt.hall.ui.activitys

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.gyf.immersionbar.ImmersionBar
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity
import com.ixsatra.mt.arch.mvvm.log.LogUtils
import com.ixsatra.mt.common.base.BaseDialog
import com.ixsatra.mt.common.model.entity.HtmlUserInfoEntiry
import com.ixsatra.mt.common.model.entity.WebViewHeaderEntity
import com.ixsatra.mt.common.utils.JsonUtils
import com.ixsatra.mt.common.utils.RoomJumper
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.common.utils.statistics.BuriedPointUtils
import com.ixsatra.mt.common.utils.statistics.EventKeys
import com.ixsatra.mt.common.widget.jsbridge.GameUserInfoLoader
import com.ixsatra.mt.common.widget.jsbridge.GameJsBridge as WebViewInterface
import com.ixsatra.mt.common.widget.jsbridge.JsBridgeCallback as WebViewJsCallback
import com.ixsatra.mt.hall.R
import com.ixsatra.mt.hall.ui.vm.HallViewModel

class RankListWebViewActivity :AbsLifecycleActivity<HallViewModel>() {

    private var mParentView: ViewGroup? = null
    private var mBaseDialog: BaseDialog? = null
    private val mRid: String = ""
    private var mAgentWeb: AgentWeb? = null
    private var ivLoading: ImageView? = null
    private var ly_rely: RelativeLayout? = null
    override fun getLayoutId(): Int {
        return R.layout.hall_paln_list_webview_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mParentView = findViewById(R.id.rootView)
        ivLoading = findViewById(R.id.iv_loads)
        ly_rely = findViewById(R.id.ly_rely)
        val operatingAnim: Animation = AnimationUtils.loadAnimation(this, R.anim.anim_loading)
        val lin = LinearInterpolator()
        // The linear interpolator keeps the loading spin at a constant speed through each cycle.
        operatingAnim!!.setInterpolator(lin)
        ivLoading!!.startAnimation(operatingAnim)

        val url: String? = intent.getStringExtra(URL_KEY)
        // Both -1 layout params are MATCH_PARENT, so the web view fills rootView. The URL extra is
        // handed to go even when it is null.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                mParentView!!,
                LinearLayout.LayoutParams(-1, -1)
            )
            .useDefaultIndicator().setWebChromeClient(object : WebChromeClient(){
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // Only a full load clears the spin and hides ly_rely. Earlier progress values
                    // leave the overlay in place.
                    if (newProgress==100){
                        val ivLoading1 = ivLoading
                        ivLoading1!!.clearAnimation()
                        val ly_rely1 = ly_rely
                        ly_rely1!!.setVisibility(View.GONE)
                    }
                }
            })
            .createAgentWeb()
            .ready()
            .go(url);
        mAgentWeb!!.getWebCreator().getWebView().setBackgroundColor(Color.parseColor("#000000"))
        // Reading inter builds a new bridge, so the page gets one made with the user info loaded
        // at this moment.
        mAgentWeb!!.getJsInterfaceHolder().addJavaObject("iuapp", inter)
        mAgentWeb!!.getAgentWebSettings().getWebSettings().setSavePassword(false)
        // Text zoom 100 keeps page text at its own size whatever the system font scale is.
        // LOAD_NO_CACHE makes every load go to the network.
        mAgentWeb!!.getAgentWebSettings().getWebSettings().setTextZoom(100)
        mAgentWeb?.getAgentWebSettings()?.getWebSettings()?.setCacheMode(WebSettings.LOAD_NO_CACHE)
        //网页调试 默认关闭
        WebView.setWebContentsDebuggingEnabled(false)

    }


    /**
     * This is a computed property: each read loads the user info and wraps it, with a new
     * WebViewCallback, in a fresh bridge.
     */
    private val inter: WebViewInterface
        private get() {
            val entiry: HtmlUserInfoEntiry = GameUserInfoLoader.loadUserInfo("", this)
            return WebViewInterface(this, entiry, WebViewCallback())
        }

    inner class WebViewCallback : WebViewJsCallback(this@RankListWebViewActivity, "", 1) {
        override fun onClose() {
           super.onClose()
            LogUtils.error("---sss-3--")
            finish()
        }

        override fun onNotifyRoom(rid:String, state:Int) {
            LogUtils.error("---sss-1------$state")
            // The state argument is only logged, and every notify jumps to rid in the same way.
            RoomJumper.jump(this@RankListWebViewActivity, rid, EventKeys.EVENT_TYPE_5, "")
        }

        override fun onHeaderClick(msg: String) {
            LogUtils.error("---sss-2--",msg)
            // msg is parsed as JSON into WebViewHeaderEntity. Its state picks the target and its
            // from supplies the event code.
            val headerEntity = JsonUtils.fromJson(msg, WebViewHeaderEntity::class.java)
            val rid: String? = headerEntity.getRid()
            val uid: Long = headerEntity.getUid()
            val state: Int = headerEntity.getState()
            var from: String? = headerEntity.getFrom()
            // An empty from becomes "-1", so the event code is looked up for -1. Any from text
            // must parse as an integer for toInt.
            if (TextUtils.isEmpty(from)) {
                from = "-1"
            }
            // State 0 opens the profile page for uid and state 1 jumps to room rid. Any other
            // state does nothing.
            when (state) {
                0 -> {
                    /**
                     * 点击跳转个人主页
                     */
                    CcRouter.instance.startDynamicPage(uid,
                        EventKeys.EVENT_CODE_16,BuriedPointUtils.getEventCode(from!!.toInt())
                    )
                }
                1 -> {
                    // RoomJumper.uid is set before jump is called, so it holds this uid during the
                    // jump.
                    RoomJumper.uid = uid
                    RoomJumper.jump(this@RankListWebViewActivity, rid, EventKeys.EVENT_TYPE_5,BuriedPointUtils.getEventCode(from!!.toInt()))
                }
            }
        }
    }

    override fun addObserver() {
        super.addObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the AgentWeb instance created in initView, after the base class teardown.
        mAgentWeb!!.destroy()
    }

    companion object {
        private val URL_KEY = "url"

        @JvmStatic
        fun open(context: Context, url: String?) {
            val intent = Intent(context, RankListWebViewActivity::class.java)
            intent.putExtra(URL_KEY, url)
            context.startActivity(intent)
        }
    }

    /**
     * 初始化沉浸式
     */
    override fun initStatusBar() {
        //默认初始化
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }
}
