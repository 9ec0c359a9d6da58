/*
 * Hosts an H5 game or gift page in a WebView that sits over a room screen, either as a bottom or
 * half-height sheet or full screen. The static openActivity helpers pack intent extras.
 * initBundleData and initStatusBar unpack them, and onCreate checks them before building the
 * WebView and exposing a GameJsBridge to the page as "iuapp". Page callbacks are routed to
 * CcRouter, the EventBus or local dialogs. A created payment order starts a one-second polling
 * loop on a main-thread Handler that stops after twenty ticks or when PAY_CHECK_RESULT reports
 * true, which also closes the screen.
 */
package com.ixsatra.mt.room.ui.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.RoomEventKeys;
import com.ixsatra.mt.common.model.entity.HtmlUserInfoEntiry;
import com.ixsatra.mt.common.model.entity.PayCreateEntity;
import com.ixsatra.mt.common.model.entity.WebViewHeaderEntity;
import com.ixsatra.mt.common.umeng.ShareEntity;
import com.ixsatra.mt.common.umeng.ShareUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.PayUtils;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.utils.ScreenUtils;
import com.ixsatra.mt.common.utils.FeedbackHelper;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.UrlParamParser;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.StatisticsKeys;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.common.widget.jsbridge.GameJsBridge;
import com.ixsatra.mt.common.widget.jsbridge.GameUserInfoLoader;
import com.ixsatra.mt.common.widget.jsbridge.JsBridgeCallback;
import com.ixsatra.mt.common.widget.dialog.BottomPayDialog;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.common.widget.dialog.ShareDialog;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.util.EventChannels;

public class RoomGiftH5HalfActivity extends AbsLifecycleActivity<RoomViewModel> {

    /**
     * Extra keys shared by the openActivity helpers and initBundleData. Extras such as "trans",
     * "from", "isout" and "middle_show" are read by literal name instead.
     */
    public static final String INTENT_KEY_URL = "url";
    public static final String INTENT_KEY_IS_ORIENTATION_PORTRAIT = "isOrientationPortrait";
    public static final String INTENT_KEY_RID = "roomId";
    public static final String INTENT_KEY_CACHE_MODE = "cacheMode";
    public static final String INTENT_KEY_IS_IN_ROOM = "isInRoom";
    public static final String INTENT_KEY_SHOW_TYPE = "show_type";
    public static final String INTENT_KEY_SHOW_HEIGHT = "show_height";

    private WebView webView;
    private String url = "";
    /**
     * Static, so every instance shares it. Only the landscape branch of initStatusBar assigns it,
     * and init later reads it to tint the background.
     */
    private static int trans;
    private String from;
    /**
     * -100 means no cache mode was passed. init calls setCacheMode with this value only when it
     * differs.
     */
    private int cacheMode = -100;
    private HtmlUserInfoEntiry info = null;
    private Dialog dialog;
    private int roomId;
    private boolean isOrientationPortrait;
    /**
     * Set by jump when the target room differs from the current one. onDestroy then posts
     * JUMP_ROOM with mRid after this screen is gone.
     */
    private boolean jumpRoomFlag = false;
    /**
     * Defaults to true when the extra is absent. jump uses it to choose between closing this
     * screen and opening the room directly.
     */
    private boolean inRoom = true;
    /**
     * Bound to the looper of the creating thread. It drives the payment polling through runnable.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Becomes true once an order is created, and nothing shown sets it back. onResume restarts
     * polling only when it is set.
     */
    private boolean runHandler = false;
    /**
     * Ticks of the current polling round. It is reset to 0 whenever a round is restarted or runs
     * out.
     */
    private int count = 0;
    public static final int SHOW_TYPE_WRAP = 1;

    /**
     * Each tick increments count. Ticks 1 to 20 query the order status and schedule the next tick
     * one second later. Tick 21 stops the loop and resets count, so one round sends at most 20
     * queries over about 20 seconds. runHandler stays true, so the next onResume starts a fresh
     * round.
     */
    private void snCheck() {
        count++;
        if (count > 20) {
            handler.removeCallbacks(runnable);
            count = 0;
        } else {
            CcRouter.queryOrderStatus(orderId, EventKeys.PAY_CHECK_RESULT);
            handler.postDelayed(runnable, 1000);
        }
    }

    /**
     * A single shared instance, so each removeCallbacks call can cancel whatever tick is pending.
     */
    Runnable runnable = () -> snCheck();
    public static final int SHOW_TYPE_MATCH = 2;
    public static final int SHOW_TYPE_HALF_SCREEN = 4;
    /**
     * Taken from the intent, but onCreate forces it to SHOW_TYPE_MATCH whenever portrait mode is
     * on.
     */
    private int mGameShowtype;
    /**
     * When true, onCreate accepts a roomId of 0.
     */
    private boolean isOut;
    /**
     * Trade number from the latest PAY_ORDER_CREATED event, which snCheck sends with each status
     * query.
     */
    private String orderId;
    /**
     * Room id taken from onUserRoom, used by jump and posted from onDestroy when jumpRoomFlag is
     * set.
     */
    private String mRid;
    /**
     * Assigned only when the extra is present. When true, init centers the WebView instead of
     * keeping it at the bottom.
     */
    private boolean middle_show;
    private int showHeight = 0;


    /**
     * isOrientationPortrait is read here, not in initBundleData, so onCreate, initView and init
     * depend on this hook having run first. Portrait mode, or a non-zero trans, gives a
     * full-screen layout with hidden bars. Otherwise the status bar stays visible with dark icons.
     * "from" is read only on the landscape path, so a portrait launch never takes the red-rain
     * branch of finish.
     */
    @Override
    protected void initStatusBar() {
        isOrientationPortrait = getIntent().getBooleanExtra(INTENT_KEY_IS_ORIENTATION_PORTRAIT, false);
        if (isOrientationPortrait) {
            ImmersionBar.with(this).fitsSystemWindows(false).hideBar(BarHide.FLAG_HIDE_BAR).fullScreen(true).init();
        } else {
            trans = getIntent().getIntExtra("trans", 0);
            if (getIntent().getStringExtra("from") != null) {
                from = getIntent().getStringExtra("from");
            }
            if (trans != 0) {
                ImmersionBar.with(this).fitsSystemWindows(false).hideBar(BarHide.FLAG_HIDE_BAR).fullScreen(true).init();
            } else {
                ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).init();
            }
        }
    }

    /**
     * Root container. Its measured height is the base for the URL "ratio" sizing in init.
     */
    private RelativeLayout rlBg;

    /**
     * Resumes the WebView, then resets polling: pending ticks are dropped and the count is
     * cleared. A new round starts after one second only if an order exists, so ticks from two
     * rounds never overlap.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        // Red-rain URLs are loaded here rather than in init, so the page reloads each time the
        // screen returns to the front. url may have been replaced by onUrlChanged.
        if (url.contains("redRain?pid=")) {
            webView.loadUrl(url);
        }
        count = 0;
        handler.removeCallbacks(runnable);
        if (runHandler) {
            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Tells the page through its global reback() function that the screen came back from the
        // stopped state.
        webView.loadUrl("javascript:reback()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the loading dialog too, so it is not left open if the page had not finished
        // loading before the pause.
        webView.onPause();
        if (dialog != null) {
            dialog.cancel();
        }
        LogUtils.error("LiveRoomH5ContainerActivity", "onPause: 2020/10/21");
    }

    /**
     * The exit transition is picked after super.finish. Red-rain screens close with no animation
     * and announce RED_RAIN_FINISHED. Portrait screens slide out left, and the rest slide out at
     * the bottom.
     */
    @Override
    public void finish() {
        super.finish();
        if ("redRain".equals(from)) {
            overridePendingTransition(0, 0);
            EventBus.get().post(EventKeys.RED_RAIN_FINISHED, true);
        } else {
            if (isOrientationPortrait) {
                overridePendingTransition(R.anim.activity_games_left_in, R.anim.activity_games_left_out);
            } else {
                overridePendingTransition(R.anim.activity_games_bottom_in, R.anim.activity_games_bottom_out);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.error("LiveRoomH5ContainerActivity", "onDestroy: 2020/10/21");
        // destroy is wrapped so an exception thrown while tearing down the WebView does not stop
        // the steps below.
        if (webView != null) {
            try {
                webView.destroy();
            } catch (Exception e) {
                System.out.println("后台no kills");
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && isOrientationPortrait) {
            setRequestedOrientation(7);
        }

        // Deferred until destruction so the room switch happens after this screen has closed.
        if (jumpRoomFlag) {
            EventBus.get().post(RoomEventKeys.JUMP_ROOM, mRid);
        }

        // Drops any pending tick so snCheck cannot run against a destroyed screen.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }


    /**
     * url and roomId are filled only by initBundleData, so that hook must have run before these
     * checks. finish does not leave this method, so initHtmlInfo and init still run after a failed
     * check and must cope with an empty url.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGameShowtype = getIntent().getIntExtra(INTENT_KEY_SHOW_TYPE, 0);
        showHeight = getIntent().getIntExtra(INTENT_KEY_SHOW_HEIGHT, 0);
        if (isOrientationPortrait) {
            this.mGameShowtype = 2;
        }

        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("游戏加载出错!");
            finish();
        }

        if (this.roomId == 0 && !isOut) {
            ToastUtils.showShort("获取房间信息失败!");
            finish();
        }

        this.initHtmlInfo();
        this.init();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initBundleData() {
        roomId = getIntent().getIntExtra(INTENT_KEY_RID, 0);
        url = getIntent().getStringExtra(INTENT_KEY_URL);
        cacheMode = getIntent().getIntExtra(INTENT_KEY_CACHE_MODE, -100);
        inRoom = getIntent().getBooleanExtra(INTENT_KEY_IS_IN_ROOM, true);
        isOut = getIntent().getBooleanExtra("isout", false);
        if (getIntent().hasExtra("middle_show")) {
            middle_show = getIntent().getBooleanExtra("middle_show", false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_liveroom_gift_games;
    }

    /**
     * The loading dialog is built only once, and onPageFinished or onPause cancels it. In portrait
     * mode landscape orientation is requested, except on API level O exactly.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (dialog == null) {
            dialog = UiUtils.createLoadingDialog(this, "正在加载中", true);
            dialog.show();
        }
        if (isOrientationPortrait) {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Every observer is tied to this screen's lifecycle.
     */
    @Override
    protected void addObserver() {
        super.addObserver();
        EventBus.get().with(EventKeys.PAY_CHECK_RESULT, Boolean.class).observe(this, isOk -> {
            // Only a true result stops polling and closes the screen. A false result is ignored,
            // so the loop keeps querying until its twenty ticks run out.
            if (isOk) {
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                    finish();
                }
            }
        });

        // Saves the trade number, opens the mini-program with the order's trade id, and starts
        // polling at once. Pending ticks are removed first so only one chain runs.
        EventBus.get().with(EventKeys.PAY_ORDER_CREATED, PayCreateEntity.class).observe(this, (entity) -> {
            orderId = entity.getTrade_no();
            PayUtils.launchWxMiniProgram(this, entity.getParams().getTradeOrderId(), null);
            runHandler = true;
            count = 0;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 0);
        });
        EventBus.get().with(EventKeys.CLOSE_H5_PAGE, Boolean.class).observe(this, (isClose)->{
            if (isClose){
                finish();
            }
        });

        EventBus.get().with(EventKeys.SHARE, ShareEntity.class).observe(this, (event)->{
            // Shares with the platform the event names and reports the result under SHARE_RESULT,
            // which the next observer turns into a toast.
            ShareUtils.share(this,event,event.getPlatform(), EventKeys.SHARE_RESULT);
        });

        EventBus.get().with(EventKeys.SHARE_RESULT, Boolean.class).observe(this,(isOk)->{
            if (isOk){
                ToastUtils.showShort("分享成功");
            }else{
                ToastUtils.showShort("分享失败，请重试");
            }
        });
    }

    /**
     * 初始化用户信息
     */
    private void initHtmlInfo() {
        // The roomId is passed as a string. The result is handed to the GameJsBridge in init, so
        // this must run before init, as onCreate does.
        this.info = GameUserInfoLoader.load(roomId + "", this);
    }

    /**
     * 初始化布局
     */
    private void init() {
        rlBg = findViewById(R.id.rl_bg);
        // A non-zero trans gives a translucent dark backdrop behind the sheet.
        if (trans != 0) {
            rlBg.setBackgroundColor(getResources().getColor(R.color.color_80000000));
        }
        // Tapping the blank area outside the WebView closes the screen.
        this.findViewById(R.id.blank_exit).setOnClickListener(v -> finish());
        webView = this.findViewById(R.id.game_webview);
        webView.getSettings().setSavePassword(false);
        WebView.setWebContentsDebuggingEnabled(false);
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        // Portrait fills the parent. Otherwise WRAP follows the page content, while MATCH and
        // HALF_SCREEN use the screen height plus the navigation bar height plus 10dp. Any other
        // show type, such as the default 0, keeps the layout's own height.
        if (isOrientationPortrait) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            if (mGameShowtype == SHOW_TYPE_WRAP) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (mGameShowtype == SHOW_TYPE_MATCH || mGameShowtype == SHOW_TYPE_HALF_SCREEN) {
                layoutParams.height = ScreenUtils.Companion.getScreenHeight((Context) this) + ScreenUtils.display.getNavigationBarHeight(this) + SizeUtils.dp2px(10.0F);
            }
            layoutParams.width = ScreenUtils.Companion.getScreenWidth((Context) this);
        }
        webView.setLayoutParams(layoutParams);

        if (middle_show) {
            // The cast requires the WebView's parent to be a RelativeLayout. Dropping the bottom
            // rule lets the centering rule take effect.
            RelativeLayout.LayoutParams layo = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            layo.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layo.addRule(RelativeLayout.CENTER_IN_PARENT);
            webView.setLayoutParams(layo);
        }

        // A "ratio" query parameter sizes the WebView against the backdrop. For example, ratio=0.6
        // with a 2000px backdrop gives 1200px. post waits for layout, so getHeight returns the
        // measured value, and a non-numeric ratio throws from parseFloat.
        if (!TextUtils.isEmpty(url)) {
            String ratio = (String) UrlParamParser.parseParams(url).get("ratio");
            if (ratio != null && rlBg != null) {
                final float ratios = Float.parseFloat(ratio);
                rlBg.post(() -> {
                    float height = rlBg.getHeight() * ratios;
                    ViewGroup.LayoutParams linearParams = webView.getLayoutParams();
                    linearParams.height = (int) height;
                    webView.setLayoutParams(linearParams);
                });
            }
        }


        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);

        if (cacheMode != -100) {
            webSettings.setCacheMode(cacheMode);
        }

        // Fixed at 100 percent so the system font size setting does not rescale the page.
        webSettings.setTextZoom(100);
        //适应内容大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Runs after any cache mode from the intent, so connectivity decides the final mode:
        // LOAD_DEFAULT when online, LOAD_CACHE_ONLY offline.
        if (NetworkUtils.isConnected()) {
            //根据cache-control获取数据。
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //没网，则从本地获取，即离线加载
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        // Red-rain URLs are skipped here because onResume loads them.
        if (!TextUtils.isEmpty(url) && !url.contains("redRain?pid=")) {
            webView.loadUrl(url);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.error("WebVv", "url = " + url);
                RoomH5HalfActivity.loadOnStartHost(RoomGiftH5HalfActivity.this, view, url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                LogUtils.error("WebVv", "req  url = " + url);
                // Logs only. The request proceeds with default handling.
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                LogUtils.error("WebVv", "shouldInterceptRequest = " + request.getMethod());
                LogUtils.error("WebVv", "shouldInterceptRequest = " + request.getUrl());
                LogUtils.error("WebVv", "shouldInterceptRequest = " + request.getRequestHeaders());
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtils.error("WebVv", "error = " + error);
                // Any SSL error cancels the load, so a page with a certificate problem is not
                // shown.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.error("WebVv", "url = " + url);
                // Hides the loading dialog on the UI thread once the page finishes.
                runOnUiThread(this::hideDialog);
            }

            private void hideDialog() {
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        // Page callbacks arrive through this bridge, which is exposed to scripts under the name
        // "iuapp".
        GameJsBridge bridge = new GameJsBridge(this, info, new JsBridgeCallback(this, String.valueOf(roomId), 3) {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onUrlChanged(String pid) {
                // Replaces the stored address, so a later onResume reloads the new value if it is
                // a red-rain URL.
                url = pid;

            }


            @Override
            public void onTransparent() {
                super.onTransparent();
                // Makes the WebView fully clear so the room behind it shows through.
                webView.setBackgroundColor(0x00000000);
                webView.getBackground().setAlpha(0);
            }

            @Override
            public void onOpenWeb(String url) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                CcRouter.openWebPage(bundle);
            }

            @Override
            public void onRoomId(int roomId) {
                super.onRoomId(roomId);
                EventBus.get().post(EventKeys.H5_ROOM_ID, roomId);
            }

            @Override
            public void onJumpRoom(String userId, int roomId) {
                // Posts the userId, not the room id, under JUMP_ROOM.
                EventBus.get().post(RoomEventKeys.JUMP_ROOM, userId);
            }

            @Override
            public void onOpenMainTab(String url) {
                CcRouter.openMainTab(3);
            }

            @Override
            public void onOpenRecharge(String url) {
                CcRouter.openRecharge();
            }

            @Override
            public void onRefresh() {
                super.onRefresh();
            }


            @Override
            public void onUserRoom(String userRidJson) {
                // Fields come from the page's JSON, and a null "from" becomes an empty string.
                // State 0 opens the user page, state 1 jumps to the room on the UI thread, and
                // other states do nothing.
                final WebViewHeaderEntity headerEntity = com.ixsatra.mt.common.utils.JsonUtils.fromJson(userRidJson, WebViewHeaderEntity.class);
                final String rid = headerEntity.getRid();
                final long uid = headerEntity.getUid();
                int state = headerEntity.getState();
                String from = headerEntity.getFrom();
                if (TextUtils.isEmpty(from)) {
                    from = "";
                }
                if (state == 0) {
                    CcRouter.openUserPage(uid, StatisticsKeys.FROM_H5_USER, from);
                } else if (state == 1) {
                    mRid = rid;
                    final String finalFrom = from;
                    runOnUiThread(() -> jumpFromCallback(finalFrom));
                }
            }

            private void jumpFromCallback(String from) {
                // The index argument is always 1 here.
                jump(mRid, 1, from);
            }

            @Override
            public void onCallFunction(String function) {
                super.onCallFunction(function);
                // Only non-empty function names are forwarded on JS_FUNCTION.
                if (!TextUtils.isEmpty(function)) {
                    EventBus.get().post(EventChannels.JS_FUNCTION, function);
                }
            }

            @Override
            public void onCloseToHome() {
                // Closes this screen first, then opens home.
                finish();
                CcRouter.openHome();
            }

            @Override
            public void onOpenWallet() {
                CcRouter.openWallet();
            }

            @Override
            public void onPay(int type, String productId, String money) {

                // The type is converted to a string and passed on with productId and money in that
                // order.
                sendPay(type + "", productId, money);
            }

            @Override
            public void onOpenUrl(String url, String title) {
                super.onOpenUrl(url, title);
                StatisticsUtils.report(RoomGiftH5HalfActivity.this, url);
            }

            @Override
            public void onMessage(String url) {

            }


            @Override
            public void onReport(int roomId) {
                super.onReport(roomId);
                // A FeedbackHelper is built for each report to vibrate for the given room.
                new FeedbackHelper(RoomGiftH5HalfActivity.this).vibrate(roomId);
            }

            @Override
            public void onExit() {
                super.onExit();
                finish();
            }

            @Override
            public void onHideFloatWindow() {
                super.onHideFloatWindow();
                CcRouter.setFloatWindowShown(false);
            }
        });
        webView.addJavascriptInterface(bridge, "iuapp");
    }

    /**
     * Inside a room, the screen closes, and jumpRoomFlag is set only when uid differs from
     * AppGlobals.currentRoomId. With current room 1001, "1001" just closes, while "1002" closes
     * and makes onDestroy post JUMP_ROOM. Outside a room it opens the room directly.
     */
    private void jump(String uid, int index, String from) {
        if (inRoom) {
            if (!TextUtils.equals(uid, AppGlobals.currentRoomId + "")) {
                jumpRoomFlag = true;
            }
            finish();
        } else {
            RoomJumper.jumpToRoom(this, uid, StatisticsKeys.FROM_H5_ROOM,from);
        }
    }

    /**
     * 分享跳转
     */
    private void shareAdvertise(String data) {
        // Parses share data from JSON. The dialog is shown before setupList fills its platform
        // list.
        ShareEntity shareEntity = GsonUtils.fromJson(data, ShareEntity.class);
        ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(this).setShareEntity(shareEntity.getType(), shareEntity);
        builder.show();
        builder.setupList();
    }

    /**
     * Launches with no cache mode, landscape, in-room, and show type 0.
     */
    public static void openActivity(Context context, String url, int roomId) {
        openActivity(context, url, roomId, -100);
    }

    public static void openActivity(Context context, String url, int roomId, int mode) {
        openActivity(context, url, roomId, mode, false, true, 0);
    }

    /**
     * Sets trans to 1, giving the full-screen layout and the translucent backdrop.
     */
    public static void openActivity(Context context, int roomId, String url, int showType) {
        Intent intent = new Intent(context, RoomGiftH5HalfActivity.class);
        intent.putExtra(INTENT_KEY_RID, roomId);
        intent.putExtra(INTENT_KEY_URL, url);
        intent.putExtra(INTENT_KEY_IS_ORIENTATION_PORTRAIT, false);
        intent.putExtra(INTENT_KEY_CACHE_MODE, -100);
        intent.putExtra(INTENT_KEY_IS_IN_ROOM, true);
        intent.putExtra(INTENT_KEY_SHOW_TYPE, showType);
        intent.putExtra("trans", 1);
        context.startActivity(intent);
    }

    /**
     * Same as the trans launch, but marked as red-rain so finish announces RED_RAIN_FINISHED. The
     * cast requires context to be an Activity.
     */
    public static void openActivityByRedRain(Context context, int roomId, String url, int showType) {
        Intent intent = new Intent(context, RoomGiftH5HalfActivity.class);
        intent.putExtra(INTENT_KEY_RID, roomId);
        intent.putExtra(INTENT_KEY_URL, url);
        intent.putExtra(INTENT_KEY_IS_ORIENTATION_PORTRAIT, false);
        intent.putExtra(INTENT_KEY_CACHE_MODE, -100);
        intent.putExtra(INTENT_KEY_IS_IN_ROOM, true);
        intent.putExtra(INTENT_KEY_SHOW_TYPE, showType);
        intent.putExtra("trans", 1);
        intent.putExtra("from", "redRain");
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * Leaves trans and from unset, so the landscape path keeps visible bars unless the static
     * trans is still non-zero from an earlier launch.
     */
    public static void openActivity(Context context, String url, int roomId, int mode, boolean isOrientationPortrait, boolean isInRoom, int showType) {
        Intent intent = new Intent(context, RoomGiftH5HalfActivity.class);
        intent.putExtra(INTENT_KEY_RID, roomId);
        intent.putExtra(INTENT_KEY_URL, url);
        intent.putExtra(INTENT_KEY_IS_ORIENTATION_PORTRAIT, isOrientationPortrait);
        intent.putExtra(INTENT_KEY_CACHE_MODE, mode);
        intent.putExtra(INTENT_KEY_IS_IN_ROOM, isInRoom);
        intent.putExtra(INTENT_KEY_SHOW_TYPE, showType);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In portrait mode Back asks for confirmation. Otherwise it closes directly. Returning
        // false leaves the default Back handling unused.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isOrientationPortrait) {
                //“是否退出游戏”弹框
                showApplyFloatPerDialog();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The cancel button exits, and the confirm button only dismisses the dialog.
     */
    public void showApplyFloatPerDialog() {
        new MessageDialog.MessageDialogBuilder(this)
                .setMessage("是否退出游戏")
                .setCancelText("退出游戏")
                .setConfirmText("取消")
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        finish();
                    }
                }).show();
    }


    /**
     * Both pay paths start payment with this screen's roomId field and the same product and extra
     * values, and differ only in the second argument of startPay. The dialog closes after each.
     */
    private void sendPay(String roomId, String extra, String productId) {
        BottomPayDialog bottomPayDialog = new BottomPayDialog(RoomGiftH5HalfActivity.this, roomId, extra, productId);
        bottomPayDialog.setWalletPayCallBackListener(new BottomPayDialog.WalletPayCallback() {
            @Override
            public void onBalancePay(int product_id) {
                CcRouter.startPay(product_id, 110, 3, RoomGiftH5HalfActivity.this.roomId + "", productId, extra, true);
                bottomPayDialog.dismiss();
            }

            @Override
            public void onThirdPartyPay(int product_id) {
                CcRouter.startPay(product_id, 100, 3, RoomGiftH5HalfActivity.this.roomId + "", productId, extra, true);
                bottomPayDialog.dismiss();
            }
        });
        bottomPayDialog.show();
    }
}
