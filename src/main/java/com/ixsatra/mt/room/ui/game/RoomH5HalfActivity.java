/*
 * Shows a web page, usually an H5 game, in a WebView over a room, sized as a wrapped, full-height
 * or centred panel. The openActivity variants pack intent extras, which initBundleData and
 * initStatusBar read into fields before onCreate and init build the loading dialog, the WebView
 * and its client. Links on the start URL's host stay inside the WebView; other links are handed to
 * the system. GameJsBridge is exposed to page script as "iuapp", and its callbacks lead to
 * routers, the event bus, share and pay dialogs, or closing this screen. A created pay order
 * starts a one-second polling loop through handler, runnable and count, which a successful
 * PAY_CHECK_RESULT stops by finishing the activity.
 */
package com.ixsatra.mt.room.ui.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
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
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.RoomEventKeys;
import com.ixsatra.mt.common.model.entity.HtmlUserInfoEntiry;
import com.ixsatra.mt.common.model.entity.PayCreateEntity;
import com.ixsatra.mt.common.model.entity.WebViewHeaderEntity;
import com.ixsatra.mt.common.umeng.ShareEntity;
import com.ixsatra.mt.common.umeng.ShareUtils;
import com.ixsatra.mt.common.utils.ChatRoomLauncher;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.JsonUtils;
import com.ixsatra.mt.common.utils.PayUtils;
import com.ixsatra.mt.common.utils.ScreenUtils;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.StatisticsKeys;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.widget.jsbridge.GameJsBridge;
import com.ixsatra.mt.common.widget.jsbridge.GameUserInfoLoader;
import com.ixsatra.mt.common.widget.jsbridge.JsBridgeCallback;
import com.ixsatra.mt.common.widget.dialog.BottomPayDialog;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.common.widget.dialog.ShareDialog;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.util.EventChannels;

public class RoomH5HalfActivity extends AbsLifecycleActivity<RoomViewModel> {

    // =============================相关常量=========================
    public static final String INTENT_KEY_RID = "roomId";
    public static final String INTENT_KEY_SHOW_TYPE = "show_type";
    public static final String INTENT_KEY_SHOW_HEIGHT = "show_height";
    public static final String INTENT_KEY_URL = "url";
    public static final String INTENT_KEY_CACHE_MODE = "cacheMode";
    public static final String INTENT_KEY_IS_ORIENTATION_PORTRAIT = "isOrientationPortrait";
    public static final String INTENT_KEY_IS_IN_ROOM = "isInRoom";

    /*webview 窗口大小：warp*/
    public static final int SHOW_TYPE_WRAP = 1;
    /*webview 窗口大小：math_parent*/
    public static final int SHOW_TYPE_MATCH = 2;
    /*webview 窗口大小：half_parent*/
    public static final int SHOW_TYPE_HALF_SCREEN = 4;
    /**
     * Static, so it holds the last "trans" value read by any instance; initStatusBar writes it
     * only in the non-portrait branch, and init reads it to choose the dimmed background.
     */
    private static int trans;

    // ==============================控件相关============================
    private WebView webView;

    // =================================参数============================
    // 加载的资源路径
    private String url = "";

    /**
     * Trade number from the latest PAY_CREATE_ORDER event; each snCheck poll asks about this
     * order.
     */
    private String orderId;

    /*游戏显示类型*/
    private int mGameShowtype;
    private boolean isOrientationPortrait;
    //当前页面的房间id
    private int roomId;

    /**
     * Room id chosen by the page through onOrderResult; onDestroy posts it as JUMP_ROOM when
     * jumpRoomFlag is set.
     */
    private String mRid;

    /**
     * True when the caller is already inside a room; jump then finishes this screen instead of
     * starting a new chat room.
     */
    private boolean inRoom = true;
    private String from;
    private Dialog dialog;
    private RelativeLayout rlBg;
    /**
     * -100 means no cache mode was passed; every openActivity overload that has no explicit mode
     * writes this value.
     */
    private int cacheMode = -100;
    private HtmlUserInfoEntiry info = null;

    /**
     * Set by jump when the target room differs from AppGlobals.currentRoomId, so the room switch
     * is posted from onDestroy after this screen has closed.
     */
    private boolean jumpRoomFlag = false;
    /**
     * When true, init moves the WebView from the bottom of its RelativeLayout parent to the
     * centre.
     */
    private boolean middle_show;
    /**
     * Lets onCreate go on with roomId 0 instead of finishing with the room-info error toast.
     */
    private boolean isOut;
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Set once a pay order is created, so onResume restarts polling after the user returns from
     * the payment app.
     */
    private boolean runHandler = false;
    /**
     * Number of snCheck runs in the current polling window; onResume and each new order reset it
     * to 0.
     */
    private int count = 0;

    /**
     * One instance is shared by every post and removeCallbacks call, so removing it cancels any
     * pending poll.
     */
    Runnable runnable = () -> snCheck();

    private int showHeight = 0;

    /**
     * With count starting at 0, runs 1 to 20 each send one order check and reschedule after 1000
     * ms; run 21 removes the callback and resets count. A first post with delay 0 therefore gives
     * checks at about 0 to 19 s and stops at 20 s.
     */
    private void snCheck() {
        count++;
        if (count > 20) {
            handler.removeCallbacks(runnable);
            count = 0;
        } else {
            CcRouter.sendCheckOrder(orderId, EventKeys.PAY_CHECK_RESULT);
            handler.postDelayed(runnable, 1000);
        }
    }


    @Override
    protected void initStatusBar() {
        // This flag is read here rather than in initBundleData, and onCreate, initView and init
        // all depend on it.
        isOrientationPortrait = getIntent().getBooleanExtra(INTENT_KEY_IS_ORIENTATION_PORTRAIT, false);
        if (isOrientationPortrait) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .fullScreen(true)
                    .init();
        } else {
            // trans non-zero hides the system bars and later dims the background; 0 keeps the
            // status bar with dark text.
            trans = getIntent().getIntExtra("trans", 0);
            if(getIntent().getStringExtra("from") != null) from = getIntent().getStringExtra("from");
            if(trans == 0) ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(true)
                    .init();
            else ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .fullScreen(true)
                    .init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        // Red-rain pages are skipped by init and loaded here instead, so they reload each time the
        // screen comes back to the foreground.
        if (url.contains("redRain?pid=")) webView.loadUrl(url);
        // Coming back from the payment app opens a fresh 20-check window; the loop only restarts
        // if an order has been created.
        count= 0;
        handler.removeCallbacks(runnable);
        if (runHandler) {
            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Calls the page's global reback() function when the activity comes back after being
        // stopped.
        webView.loadUrl("javascript:reback()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // Closes the loading dialog so it does not stay open when the page has not finished before
        // the screen leaves the foreground.
        if (dialog != null) dialog.cancel();
        LogUtils.error("LiveRoomH5ContainerActivity", "onPause: 2020/10/21");
    }

    @Override
    public void finish() {
        super.finish();
        // The red-rain screen closes with no animation and tells listeners it closed; other
        // screens slide out to the left in portrait mode or to the bottom otherwise.
        if("redRain".equals(from)){
            overridePendingTransition(0 ,0);
            EventBus.getInstance().post(EventKeys.RED_RAIN_PAGE_FINISHED,true);
        }else{
            if (isOrientationPortrait) {
                overridePendingTransition(com.ixsatra.mt.room.R.anim.activity_games_left_in, com.ixsatra.mt.room.R.anim.activity_games_left_out);
            } else {
                overridePendingTransition(com.ixsatra.mt.room.R.anim.activity_games_bottom_in, com.ixsatra.mt.room.R.anim.activity_games_bottom_out);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.error("LiveRoomH5ContainerActivity", "onDestroy: 2020/10/21");
        if (webView != null) {
            try {
                webView.destroy();
            } catch (Exception e1) {
                System.out.println("后台no kills");
            }

        }
        // On API 27 and later, a portrait-flagged screen sets its orientation back to sensor
        // portrait before it goes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (isOrientationPortrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
        // Posted only here, after this screen is gone, so the room listener switches rooms with
        // the game panel already closed.
        if (jumpRoomFlag) EventBus.getInstance().post(RoomEventKeys.JUMP_ROOM, mRid);
        if (handler != null) handler.removeCallbacks(runnable);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A portrait-flagged screen always uses SHOW_TYPE_MATCH, whatever type the intent carries.
        mGameShowtype = getIntent().getIntExtra(INTENT_KEY_SHOW_TYPE, 0);
        showHeight = getIntent().getIntExtra(INTENT_KEY_SHOW_HEIGHT, 0);
        if (isOrientationPortrait) {
            mGameShowtype = SHOW_TYPE_MATCH;
        }
        // url and roomId must already hold the intent values from initBundleData; an empty URL or
        // room id 0 (unless isOut) shows a toast and calls finish.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("游戏加载出错!");
            finish();
        }
        if (roomId == 0 && !isOut) {
            ToastUtils.showShort("获取房间信息失败!");
            finish();
        }
        initHtmlInfo();
        init();

    }

    @Override
    protected void initBundleData() {
        roomId = getIntent().getIntExtra(INTENT_KEY_RID, 0);
        url = getIntent().getStringExtra(INTENT_KEY_URL);
        cacheMode = getIntent().getIntExtra(INTENT_KEY_CACHE_MODE, -100);
        inRoom = getIntent().getBooleanExtra(INTENT_KEY_IS_IN_ROOM, true);
        // middle_show keeps its default false unless the intent carries the extra.
        isOut = getIntent().getBooleanExtra("isout", false);

        if (getIntent().hasExtra("middle_show")) {
            middle_show = getIntent().getBooleanExtra("middle_show", false);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_liveroom_games;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The loading dialog is created only once; onPageFinished and onPause cancel it.
        if (dialog == null) {
            dialog = UiUtils.createLoadingDialog(this, "正在加载中", true);
            dialog.show();
        }
        // A portrait-flagged screen asks for landscape orientation, except on API 26, where no
        // request is made.
        if (isOrientationPortrait && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // A true check result ends polling and closes the screen; false results are ignored, so
        // polling runs on until its 20-check limit.
        EventBus.getInstance().with(EventKeys.PAY_CHECK_RESULT, Boolean.class).observe(this, aBoolean -> {
            if (aBoolean) {
                if(handler != null) {
                    handler.removeCallbacks(runnable);
                    finish();
                }
            }
        });
        // Stores the trade number, opens the payment mini program for the order, then starts
        // polling at once with a fresh count.
        EventBus.getInstance().with(EventKeys.PAY_CREATE_ORDER, PayCreateEntity.class).observe(this, payCreateEntity -> {
            orderId = payCreateEntity.getTrade_no();
            PayUtils.launchWxMiniProgram((Context) this, payCreateEntity.getParams().getTradeOrderId(), (com.mivaro.aggregate.paysdk.callback.ResultCallback) null);
            runHandler = true;
            count = 0;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 0);
        });
        EventBus.getInstance().with(EventKeys.CLOSE_PAGE, Boolean.class).observe(this, aBoolean -> {
            if (aBoolean) {
                finish();
            }
        });
        EventBus.getInstance().with(EventKeys.SHARE_REQUEST, ShareEntity.class).observe(this, shareEntity -> {
            ShareUtils.share(this, shareEntity, shareEntity.getPlatform(), EventKeys.SHARE_RESULT);
        });
        EventBus.getInstance().with(EventKeys.SHARE_RESULT, Boolean.class).observe(this, aBoolean -> {
            if(aBoolean) {
                ToastUtils.showShort("分享成功");
            } else {
                ToastUtils.showShort("分享失败，请重试");
            }
        });
    }


    /**
     * 初始化信息
     */
    private void initHtmlInfo() {
        // Builds the user info for the room as a string id; init hands it to GameJsBridge, so this
        // must run before init.
        info = GameUserInfoLoader.loadUserInfo("" + roomId, this);
    }

    private void init() {
        rlBg =  findViewById(R.id.rl_bg);
        // trans is static, so the background follows the last value any instance read.
        if(trans != 0) rlBg.setBackgroundColor(getResources().getColor(R.color.color_80000000));
        findViewById(com.ixsatra.mt.room.R.id.blank_exit).setOnClickListener(v -> finish());
        // WEBVIEW相关设置
        webView = findViewById(R.id.game_webview);
        webView.getSettings().setSavePassword(false);
        WebView.setWebContentsDebuggingEnabled(false); //关闭WebView调试
        // Portrait fills the parent; otherwise the width is the screen width, and the height is
        // either wrapped or made taller than the visible screen.
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        if (isOrientationPortrait) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            if (mGameShowtype == SHOW_TYPE_WRAP) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (mGameShowtype == SHOW_TYPE_MATCH || mGameShowtype == SHOW_TYPE_HALF_SCREEN) {
                // Screen height plus navigation bar plus 10 dp; for example 2000 px + 120 px + 30
                // px at 3x density gives 2150 px. SHOW_TYPE_HALF_SCREEN gets the same height as
                // SHOW_TYPE_MATCH here.
                layoutParams.height = ScreenUtils.display.getScreenHeight((Context) this) + ScreenUtils.display.getNavigationBarHeight(this) + SizeUtils.dp2px(10f);
            }
            layoutParams.width = ScreenUtils.display.getScreenWidth(this);
        }
        webView.setLayoutParams(layoutParams);

        // The cast expects the WebView's parent to be a RelativeLayout, so the bottom-align rule
        // can be swapped for centring.
        if (middle_show) {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
            webView.setLayoutParams(layoutParams1);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//开启javascript
        settings.setDefaultTextEncodingName("utf-8");//设置字符编码
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setDomStorageEnabled(true);
        // A passed cache mode is set first; the network check just below sets the mode again.
        if (cacheMode != -100) {
            settings.setCacheMode(cacheMode);
        }

        settings.setTextZoom(100);//设置文本的缩放倍数，默认为100
        //设置布局模式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // With no connection the page loads from cache only; otherwise the default cache rules
        // apply.
        if (!NetworkUtils.isConnected()) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }


        // Loading starts before the client and bridge are attached below; red-rain URLs wait for
        // onResume.
        if (!TextUtils.isEmpty(url) && !url.contains("redRain?pid=")) webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            // Returns true, so the WebView never follows a link by itself; loadOnStartHost either
            // loads it in this WebView or hands it out.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//防止打开其他浏览器
                LogUtils.error("WebVv", "url = " + url);
                loadOnStartHost(RoomH5HalfActivity.this, view, url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                LogUtils.error("WebVv", "req  url = " + url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                LogUtils.error("WebVv", "shouldInterceptRequest = " + request.getMethod());
                LogUtils.error("WebVv", "shouldInterceptRequest = " + request.getUrl());
                LogUtils.error("WebVv", "shouldInterceptRequest = " + request.getRequestHeaders());
                return super.shouldInterceptRequest(view, request);
            }

            // Cancelling makes the load fail for that request, and no certificate error is ever
            // passed over.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtils.error("WebVv", "error = " + error);
                handler.cancel();
            }

            // The loading dialog closes when any page finishes, including later navigations inside
            // the WebView.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.error("WebVv", "url = " + url);
                runOnUiThread(() -> cancelDialog());
            }

            private void cancelDialog() {
                if (dialog != null) dialog.cancel();
            }
        });

        // The 3 and the room id string go to JsBridgeCallback; each override below maps a page
        // call to a native action.
        GameJsBridge bridge = new GameJsBridge(this, info, new JsBridgeCallback(this, String.valueOf(roomId), 3) {

            @Override
            public void onBackPressed() {
                super.onBackPressed();
                RoomH5HalfActivity.this.finish();
            }

            @Override
            public void onClose() {
                RoomH5HalfActivity.this.finish();
            }

            @Override
            public void onUrlChange(String url) {
                // Keeps url in step with the page, so the red-rain check in onResume sees the
                // page's current address.
                RoomH5HalfActivity.this.url = url;
            }


            @Override
            public void onTransparent() {
                super.onTransparent();
                // Clears both the colour and the background alpha, so the dimmed layout behind
                // shows through the page.
                webView.setBackgroundColor(0);
                webView.getBackground().setAlpha(0);
            }

            @Override
            public void onOpenUrl(String url) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                CcRouter.startAdvertiseActivity(bundle);
            }

            @Override
            public void onEventInt(int data) {
                super.onEventInt(data);
                EventBus.getInstance().post(EventKeys.GAME_INT_EVENT,data);
            }

            @Override
            public void onCustomEvent(String data) {
            }

            @Override
            public void onNotifyRoom(String rid, int type) {
                EventBus.getInstance().post(RoomEventKeys.JUMP_ROOM, rid);
            }

            @Override
            public void onOpenFollow(String url) {
                CcRouter.startFollowFragment(3);
            }

            @Override
            public void onRecharge(String url) {
                CcRouter.startWalletActivity();
            }

            @Override
            public void onShare(String json) {
                shareAdvertise(json);
            }

            @Override
            public void onSuperBack() {
                super.onSuperBack();
            }

            // State 0 opens the chat of the given uid, state 1 goes to room rid, and any other
            // state is ignored; a missing from becomes an empty string.
            @Override
            public void onOrderResult(String data) {
                WebViewHeaderEntity webEntity = JsonUtils.fromJson(data, WebViewHeaderEntity.class);
                String rid = webEntity.getRid();
                long uid = webEntity.getUid();
                int type = webEntity.getState();
                String from = webEntity.getFrom();
                if (TextUtils.isEmpty(from)) {
                    from = "";
                }
                if (type == 0) { // 跳转聊天室
                    CcRouter.joinRoomWithFrom(uid, StatisticsKeys.FROM_GAME_USER, from);
                } else if (type == 1) {
                    mRid = rid;
                    String finalFrom = from;
                    // The jump runs on the UI thread because it may finish the activity or start
                    // another one.
                    runOnUiThread(() -> jump(mRid, 1, finalFrom));
                }
            }

            @Override
            public void onRoomSignal(String data) {
                super.onRoomSignal(data);
                // Empty signals are dropped; others go out on the room signal channel.
                if (!TextUtils.isEmpty(data)) {
                    EventBus.getInstance().post(EventChannels.ROOM_SIGNAL, data);
                }
            }

            @Override
            public void onCloseWeb() {
                RoomH5HalfActivity.this.finish();
                CcRouter.startMyDressPage();
            }

            @Override
            public void onDeploy() {
                CcRouter.startDeployActivity();
            }

            @Override
            public void onPay(int money, String order, String rid) {
                // The page's rid is passed as sendPay's subject argument.
                sendPay(money + "", order, rid);
            }

            @Override
            public void onCopyText(String join, String subject) {
                super.onCopyText(join, subject);
                StatisticsUtils.record(RoomH5HalfActivity.this, join);
            }

            @Override
            public void onHalfShow(int showType) {
                super.onHalfShow(showType);
                // Hands the requested show type to RoomJumper, with this activity as its host.
                RoomJumper jumper = new RoomJumper(RoomH5HalfActivity.this);
                jumper.show(showType);
            }

            @Override
            public void onBindPhone() {
                super.onBindPhone();
                CcRouter.showBindPhoneDialog(false);
            }
        });
        // Page script calls the bridge methods through the global name iuapp.
        webView.addJavascriptInterface(bridge, "iuapp");
    }


    /**
     * Loads a link on the host of the activity's start url in the WebView, which exposes the native
     * bridge; any other link opens outside it. RoomGiftH5HalfActivity's pages use it too.
     */
    static void loadOnStartHost(Activity activity, WebView view, String url) {
        // Checks against the start URL from the intent, not against url, which onUrlChange may
        // have changed.
        if (isSameHost(activity.getIntent().getStringExtra(INTENT_KEY_URL), url)) {
            view.loadUrl(url);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LogUtils.error("WebVv", "open url failed = " + url);
        }
    }

    private static boolean isSameHost(String start, String target) {
        // Empty input on either side counts as a different host.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(target)) return false;
        Uri startUri = Uri.parse(start);
        Uri targetUri = Uri.parse(target);
        String scheme = targetUri.getScheme();
        return startUri.getHost() != null && startUri.getHost().equalsIgnoreCase(targetUri.getHost())
                && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme));
    }

    /**
     * 跳转到指定房间
     *
     * @param rid  房间号
     * @param type 跳转类型
     * @param from 来源
     */
    private void jump(String rid, int type, String from) {
        // In a room, a different rid sets jumpRoomFlag and the current room id just closes;
        // outside a room, the chat room is opened directly.
        if (inRoom) {
            //说明是进同一个房间，不需要跳转页面
            if (!TextUtils.equals(rid, "" + AppGlobals.currentRoomId)) {
                jumpRoomFlag = true;
            }
            finish();
        } else {
            ChatRoomLauncher.startChatWithMsg(RoomH5HalfActivity.this, rid, StatisticsKeys.FROM_GAME_ROOM, from);
        }
    }

    /**
     * 分享
     */
    private void shareAdvertise(String content) {
        // The share type from the page's JSON picks the dialog layout; setupList is called after
        // show.
        ShareEntity shareEntity = GsonUtils.fromJson(content, ShareEntity.class);
        ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(this)
                .setShareEntity(shareEntity.getType(), shareEntity);
        builder.show();
        builder.setupList();
    }

    /**
     * Chains to the full overload with cacheMode -100, not portrait, in room, show type 0.
     */
    public static void openActivity(Context context, String url, int rid) {
        openActivity(context, url, rid, -100);
    }

    public static void openActivity(Context context, String url, int rid, int cacheMode) {
        openActivity(context, url, rid, cacheMode, false, true, 0);
    }

    /**
     * Same as the full overload with defaults, plus trans 1, which hides the bars and dims the
     * background.
     */
    public static void openActivity(Context context, int rid, String url, int type) {
        Intent intent = new Intent(context, RoomH5HalfActivity.class);
        intent.putExtra(INTENT_KEY_RID, rid);
        intent.putExtra(INTENT_KEY_URL, url);
        intent.putExtra(INTENT_KEY_IS_ORIENTATION_PORTRAIT, false);
        intent.putExtra(INTENT_KEY_CACHE_MODE, -100);
        intent.putExtra(INTENT_KEY_IS_IN_ROOM, true);
        intent.putExtra(INTENT_KEY_SHOW_TYPE, type);
        intent.putExtra("trans",1);
        context.startActivity(intent);
    }

    /**
     * The red-rain launch sets from, which finish checks; the context is cast to Activity, so it
     * must be one.
     */
    public static void openActivityByRedRain(Context context, int rid, String url, int type) {
        Intent intent = new Intent(context, RoomH5HalfActivity.class);
        intent.putExtra(INTENT_KEY_RID, rid);
        intent.putExtra(INTENT_KEY_URL, url);
        intent.putExtra(INTENT_KEY_IS_ORIENTATION_PORTRAIT, false);
        intent.putExtra(INTENT_KEY_CACHE_MODE, -100);
        intent.putExtra(INTENT_KEY_IS_IN_ROOM, true);
        intent.putExtra(INTENT_KEY_SHOW_TYPE, type);
        intent.putExtra("trans",1);
        intent.putExtra("from","redRain");
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * 开启游戏Activity
     *
     * @param context   上下文
     * @param url       对应H5游戏的URL
     * @param rid       房间号
     * @param type      webview模式,全屏还是窗口式
     * @param cacheMode 缓存模式
     */
    public static void openActivity(Context context, String url, int rid, int cacheMode, boolean isOrientationPortrait, boolean isInRoom, int type) {
        Intent intent = new Intent(context, RoomH5HalfActivity.class);
        intent.putExtra(INTENT_KEY_RID, rid);
        intent.putExtra(INTENT_KEY_URL, url);
        intent.putExtra(INTENT_KEY_IS_ORIENTATION_PORTRAIT, isOrientationPortrait);
        intent.putExtra(INTENT_KEY_CACHE_MODE, cacheMode);
        intent.putExtra(INTENT_KEY_IS_IN_ROOM, isInRoom);
        intent.putExtra(INTENT_KEY_SHOW_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in portrait mode asks before leaving; in other modes it closes the screen at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isOrientationPortrait) {
                showApplyFloatPerDialog();
            } else {
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Back is handled without calling super, so the default back action never runs here.
        return false;
    }

    public void showApplyFloatPerDialog() {

        // The button labelled to quit is wired to onCancel, which closes the screen; the one
        // labelled cancel is onConfirm, which only dismisses the dialog.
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
                        RoomH5HalfActivity.this.finish();
                    }
                })
                .show();
    }

    /*拉起支付页面*/
    private void sendPay(String money, String order, String subject) {
        // Both pay choices pass this room, subject and order to oneBagAct, differing only in the
        // 110 or 100 value, then close the dialog.
        BottomPayDialog payDialog = new BottomPayDialog(this, money, order, subject);
        payDialog.setWalletPayCallBackListener(new BottomPayDialog.WalletPayCallback() {
            @Override
            public void onBalancePay(int appId) {
                CcRouter.oneBagAct(appId, 110, 3, "" + roomId, subject, order, true);
                payDialog.dismiss();
            }

            @Override
            public void onThirdPartyPay(int appId) {
                CcRouter.oneBagAct(appId, 100, 3, "" + roomId, subject, order, true);
                payDialog.dismiss();
            }
        });
        payDialog.show();
    }
}
