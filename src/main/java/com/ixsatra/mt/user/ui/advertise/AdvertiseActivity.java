/*
 * Shows a web page in a WebView and connects its JavaScript to native app actions. initBundleData
 * reads the URL, title, cache and full-screen options from the launching intent. initView then
 * builds the title bar and loads the user info with GameUserInfoLoader, and it must do so before
 * initWebView, because the GameJsBridge registered as "iuapp" reads info.getRid(). Bridge
 * callbacks, EventBus observers from addObserver and onActivityResult share the fields url, mRid,
 * upCover, uploadUri, photoUri and the pending file-chooser callbacks. Image uploads go chooser
 * dialog → camera or gallery → crop (the system crop or UCrop, picked by upCover) → upload, and
 * each step comes back through onActivityResult.
 */
package com.ixsatra.mt.user.ui.advertise;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AbstractAccessPerActivity;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.GlobalEvents;
import com.ixsatra.mt.common.model.entity.HtmlUserInfoEntiry;
import com.ixsatra.mt.common.model.entity.SignInDataEntity;
import com.ixsatra.mt.common.model.entity.UploadFileEntity;
import com.ixsatra.mt.common.model.entity.WebViewBuryingPointEntity;
import com.ixsatra.mt.common.model.entity.WebViewHeaderEntity;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.model.imcache.ImSession;
import com.ixsatra.mt.common.umeng.ShareEntity;
import com.ixsatra.mt.common.umeng.ShareUtils;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EmulatorChecker;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.FileUtils;
import com.ixsatra.mt.common.utils.JsonUtils;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.utils.upload.UploadManager;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.PageSources;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.common.widget.jsbridge.GameJsBridge;
import com.ixsatra.mt.common.widget.jsbridge.GameUserInfoLoader;
import com.ixsatra.mt.common.widget.jsbridge.JsBridgeCallback;
import com.ixsatra.mt.common.widget.dialog.LoadingDialog;
import com.ixsatra.mt.common.widget.dialog.SayHelloDialog;
import com.ixsatra.mt.common.widget.photopicker.PhotoFileUtils;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.ui.activity.FaceDetectionWebActivity;
import com.ixsatra.mt.user.ui.pay.dialog.WithDrawTipsDialog;
import com.ixsatra.mt.user.utils.LoadingDialogUtils;
import com.ixsatra.mt.user.utils.UserEventKeys;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

/**
 * @desc 广告
 */
public class AdvertiseActivity extends AbstractAccessPerActivity<AdvertiseViewModel> {

    /**
     * Single-file callback from the legacy openFileChooser hooks; on pre-Lollipop devices
     * handlerChoseMedia answers it and clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-file callback from onShowFileChooser. handlerChoseMedia answers it and clears it. A
     * new chooser request first answers any pending one with null, so the page is never left
     * waiting on two callbacks.
     */
    private ValueCallback<Uri[]> mUploadMessageArray;
    /**
     * Absolute path of the app's private files directory, read from AppGlobals.context when the
     * class loads; getFileUri puts UCrop output under it.
     */
    public static final String SDCardRoot = AppGlobals.context.getFilesDir()
            .getAbsolutePath();
    /**
     * Request codes for the gallery pick, the camera capture and the system crop. onActivityResult
     * switches on them.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_PICKED = 3;
    private static final int REQUEST_FACE_DETECTION = 0x0004;
    /**
     * Subdirectory appended to SDCardRoot for UCrop output files.
     */
    public static final String CROP_IMAGE_CACHE_DIR = "/crop_images";
    /**
     * Intent extra key read in initBundleData and written by the four-argument open overload.
     */
    public static final String OPEN_CACHE_KEY = "openCache";
    /**
     * Request code for page-initiated file choosing. On pre-Lollipop devices handlerChoseMedia
     * delivers a result only for this code.
     */
    private static final int FCR = 98;
    /**
     * Current page URL. Bridge callbacks onUrlChanged and onOpenUrl overwrite it, so the reloads
     * in onResume and onActivityResult use the latest page rather than the launch URL.
     */
    private String url;
    private WebView webView;
    private ProgressBar mProgressBar;
    private String titleStr;
    private String dialog_tip;
    /**
     * Broker flag from the intent, -1 when absent. initNodataView shows the placeholder for any
     * value other than -1 or 1.
     */
    private int isbroker;
    /**
     * "file:" path of the temp file prepared for camera capture in onShowFileChooser.
     * handlerChoseMedia returns it when the chooser result has no intent, as happens with a camera
     * that wrote to EXTRA_OUTPUT.
     */
    private String mCm;
    /**
     * Caller tag. A value of 1 turns every back action into a resource-state reset, and 110 makes
     * JUMP_ROOM events be forwarded instead of handled here.
     */
    private int fromPage;
    /**
     * When true, the title bar is hidden and the status bar is set not to fit system windows, so
     * the page draws under it.
     */
    private boolean isFull;
    private ConstraintLayout clTitleBar;
    TextView titleTextView;
    private TextView rightTip;
    private TextView tvTitle;
    /**
     * Bridge user info loaded by initHtmlInfo. It must be non-null before initWebView and before
     * the request-30 reload, both of which call info.getRid().
     */
    private HtmlUserInfoEntiry info = null;
    private GameJsBridge webViewInterface;
    /**
     * Set false when the page hands off to a chooser or the share dialog, and back to true
     * whenever any activity result arrives.
     */
    private boolean webViewPause = true;
    private View noDataVv;
    private TextView mHintTv;
    private boolean noShareBtn = false;
    /**
     * Defaults to true. False switches the WebView to LOAD_NO_CACHE in initWebView.
     */
    private boolean openCache = true;
    private BaseDialog mBaseDialog;
    /**
     * File URI in the crop image directory, named by the millisecond time when initView runs. The
     * system crop writes here and REQUEST_PICKED uploads from here, so every crop in one activity
     * instance reuses the same file.
     */
    private Uri uploadUri;
    /**
     * MediaStore row created by takePhoto for the camera to write into. It is used when the camera
     * result carries no data Uri.
     */
    private Uri photoUri;
    /**
     * Current loading dialog. showProgressDialog replaces it, and dismissProgressDialog hides it
     * only if it is showing.
     */
    private Dialog loadingDialog;
    /**
     * The only permission requested through getPermissionList, needed before the camera option can
     * run.
     */
    public static final String[] CAMERA_PER_LIST = {
            Manifest.permission.CAMERA
    };

    @Override
    public int getLayoutId() {
        return R.layout.advertise_detail;
    }

    @Override
    protected void initBundleData() {
        super.initBundleData();
        // With no intent every field keeps its declared default.
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            titleStr = intent.getStringExtra("ad_title");
            // This fallback leaves titleStr non-empty, so onReceivedTitle puts the page's own
            // title in the bar only while titleStr is empty.
            if (TextUtils.isEmpty(titleStr)) {
                titleStr = getResources().getString(R.string.title_activity_detail);
            }
            dialog_tip = intent.getStringExtra("dialog_tip");
            liveroom = intent.getStringExtra("liveroom");
            // -1 marks "not passed". initNodataView hides the placeholder in that case.
            isbroker = intent.getIntExtra("isbroker", -1);
            fromPage = intent.getIntExtra("fromPage", 0);
            openCache = intent.getBooleanExtra(OPEN_CACHE_KEY, true);
            isFull = intent.getBooleanExtra("isFull", false);
            // desc follows the title. With isThirdWeb false, shouldOverrideUrlLoading never takes
            // its external-browser branch for this page.
            desc = titleStr;
            isThirdWeb = false;
            noShareBtn = false;
        }
    }

    /**
     * Records why the permission check was started, so onPermissionResult knows what to run next:
     * 2 means the camera, 4 means face detection. It starts at -1, which matches neither.
     */
    private int ask_permission_form = -1;
    /**
     * Gates the external-scheme branch of shouldOverrideUrlLoading; initBundleData sets it false.
     */
    private boolean isThirdWeb = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        LogUtils.error("initViews");
        super.initView(savedInstanceState);
        showSuccess();
        initMyTitleBar();
        // Must run before initWebView, which reads info when it builds the bridge callback.
        initHtmlInfo();
        noDataVv = findViewById(R.id.ll_no_data);
        mHintTv = findViewById(R.id.tv_hiht);
        webView = findViewById(R.id.advertise_detail_content);
        webView.getSettings().setAllowContentAccess(true);
        // A static call, so it turns remote debugging off for every WebView in the process, not
        // just this one.
        WebView.setWebContentsDebuggingEnabled(false);
        webView.setBackgroundColor(getResources().getColor(R.color.iu_color_primary));
        mProgressBar = findViewById(R.id.web_progressbar);
        initWebView();
        // Output target for the system crop, built once here. Each later crop overwrites the same
        // file.
        File cropImageDir = FileUtils.getCropImageDir(this);
        File upLoadImageFile = new File(cropImageDir,System.currentTimeMillis()+".jpg");
        uploadUri = Uri.parse("file://" + upLoadImageFile.toString());
        initNodataView();
        // Shows the tip at most once per uid: the flag is stored right after the dialog opens, so
        // later visits by the same user skip it.
        if (AppGlobals.tipsEnabled) {
            if (!AppGlobals.isUserStatusSet(AppGlobals.getUid())) {
                showTipsDialog();
                AppGlobals.setUserStatus(AppGlobals.getUid(), true);
            }
        }
    }

    /**
     * When it equals "liveroom", jump() finishes this page and leaves entering the room to
     * onDestroy's event instead of jumping directly.
     */
    private String liveroom = "";
    /**
     * Set by jump() when the target room differs from the current one. onDestroy then posts
     * ENTER_ROOM with mRid.
     */
    private boolean jumpRoomFlag = false;
    private String desc;

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        // URLs containing "letsEarn" are skipped here and loaded in onResume instead, so they
        // reload on every return to the foreground. All other URLs load once, here.
        if (!url.contains("letsEarn")) {
            webView.loadUrl(url);
        }

        // 获取webview设置属性
        WebSettings localWebSettings = webView.getSettings();
        localWebSettings.setAllowFileAccess(false); // 禁止访问文件
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 设置支持Javascript
        localWebSettings.setJavaScriptEnabled(true);
        // 关键代码, 设置js自动弹窗打开
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        localWebSettings.setDefaultTextEncodingName("UTF-8"); //设置默认为utf-8
        // 开启database storage API功能
        localWebSettings.setDatabaseEnabled(true);
        // 取消保存密码
        localWebSettings.setSavePassword(false);
        // 扩大比例的缩放
        localWebSettings.setUseWideViewPort(true);
        // 自适应屏幕
        localWebSettings.setLoadWithOverviewMode(true);
        // 开启DOM storage
        localWebSettings.setDomStorageEnabled(true);
        //文字缩放
        localWebSettings.setTextZoom(100);

        // The default cache mode stays unless the caller passed openCache = false.
        if (!openCache) {
            localWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        // Hardware layers on API 19 and up. Mixed HTTP/HTTPS content is allowed in compatibility
        // mode on API 21 and up, and the LOLLIPOP check below sets the same mode again.
        if (Build.VERSION.SDK_INT >= 21) {
            localWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        MyWebViewClent webViewClient = new MyWebViewClent();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new AdvertiseWebChromeClient());
        // Handles back presses that reach the WebView on key-down when it has history: fromPage 1
        // resets resource state, otherwise the WebView goes back one page. Without history it
        // returns false, and onKeyDown then sends the key to onBackPressed.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        if (fromPage == 1) {
                            resetAppResState();
                            return true;
                        }
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        // Downloads are not saved in the app; the URL goes to an external ACTION_VIEW handler.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // The room id from info is passed to the callback as a string. This callback object is
        // where the page's "iuapp" calls end up, mapped to native screens, EventBus events or the
        // upload flow.
        webViewInterface = new GameJsBridge(this, info, new JsBridgeCallback(this, String.valueOf(info.getRid()), 1) {
            @Override
            public void onUrlChanged(String url) {
                // Keeps url in step with the page so later reloads go to where the user navigated.
                AdvertiseActivity.this.url = url;
            }

            @Override
            public void onOpenUrl(String url) {
                AdvertiseActivity.this.url = url;

            }

            @Override
            public void onData(String data) {
            }

            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onShowLoading() {
                showProgressDialog("加载中...请稍候");
            }

            @Override
            public void onUploadImage() {
                // upCover 0 picks the system crop and view-model upload path in doCropPhoto.
                upCover = 0;
                showUploadImgDialog();
            }

            @Override
            public void onNotifyValue(int uid) {

                // Broadcasts the uid from the page to other screens under WEB_NUMBER_CHANGED.
                EventBus.get().post(UserEventKeys.WEB_NUMBER_CHANGED, uid);
            }

            @Override
            public void onOpenGiftWall(final long uid) {
                CcRouter.startGiftWall(uid);
            }

            private JSONArray jsonArray;

            @Override
            public void onBuryingPoint(String data) {
                WebViewBuryingPointEntity pointEntity = JsonUtils.fromJson(data, WebViewBuryingPointEntity.class);
            }

            @Override
            public void onPageStatistics(String firstPage, String clickItem) {
                super.onPageStatistics(firstPage, clickItem);
                // Records the page name the page reports as a statistics event.
                StatisticsUtils.onPageEvent(AdvertiseActivity.this,firstPage);
            }

            @Override
            public void onResetResState() {
                resetAppResState();
            }

            @Override
            public void onHeaderClick(String data) {
                // State 0 opens the user's dynamic page. State 1 enters the live room. Any other
                // state does nothing. A missing "from" becomes "" so the routers never get null.
                WebViewHeaderEntity headerEntity = JsonUtils.fromJson(data, WebViewHeaderEntity.class);
                String roomId = headerEntity.getRid();
                long uid = headerEntity.getUid();
                int liveStatus = headerEntity.getState();
                String from = headerEntity.getFrom();
                if(TextUtils.isEmpty(from)){
                    from = "";
                }
                if (liveStatus == 0) {
                    CcRouter.startDynamicPage(uid, PageSources.FROM_WEB_USER, from);
                } else if(liveStatus == 1) {
                    // Stored in the field so onDestroy can post it if jump() defers entering the
                    // room.
                    mRid = roomId;
                    String jumpFrom = from;
                    // jumpFrom is a copy so the lambda captures a value that is not reassigned.
                    // The jump runs on the UI thread because it finishes the activity or starts
                    // another.
                    runOnUiThread(() -> jump(mRid,1,jumpFrom));
                }
            }



            @Override
            public void onShare(String json) {
                // The share dialog is created on the UI thread.
                runOnUiThread(() -> shareAdvertise(json));

            }

            @Override
            public void onSetTitle(String json) {
                // An empty title from the page keeps the current one. The label is updated on the
                // UI thread either way.
                if (!TextUtils.isEmpty(json)) {
                    titleStr = json;
                }
                runOnUiThread(() -> updateTitleView());
            }

            private void updateTitleView() {
                tvTitle.setText(titleStr);
            }

            @Override
            public void onOpenFollow(String url) {
                CcRouter.startFollowFragment(3);
            }

            @Override
            public void onOpenWallet(String url) {
                CcRouter.startWalletActivity();
            }

            @Override
            public void onUploadCover(String json) {
                // upCover 1 sends the chosen image through UCrop at a fixed 1.4:1 ratio and
                // uploadCoverImg, not the system crop.
                upCover = 1;
                showUploadImgDialog();
            }

            @Override
            public void onOpenGift() {
                // This page closes first, then the gift dialog opens.
                finish();
                CcRouter.showGiftDialog();

            }

            @Override
            public void onOpenDeploy() {
                // LEAVE_WEB_PAGE is posted before each navigation that leaves the page: deploy,
                // back to main, random room and private chat.
                EventBus.get().post(EventKeys.LEAVE_WEB_PAGE, true);
                CcRouter.startDeployActivity();
            }

            @Override
            public void onBackToMain() {
                super.onBackToMain();
                // Asks the main screen to switch to tab 1 before this page closes.
                EventBus.get().post(EventKeys.SWITCH_MAIN_TAB,1);
                EventBus.get().post(EventKeys.LEAVE_WEB_PAGE, true);
                finish();
            }

            @Override
            public void onOpenSignIn() {
                super.onOpenSignIn();
                CcRouter.showSignIn(1);
            }

            @Override
            public void onRandomRoom() {
                super.onRandomRoom();
                CcRouter.goRandomRoom();
                EventBus.get().post(EventKeys.LEAVE_WEB_PAGE, true);
            }

            @Override
            public void onPrivateChat(long uid, String curPage) {
                super.onPrivateChat(uid, curPage);
                EventBus.get().post(EventKeys.LEAVE_WEB_PAGE, true);
                CcRouter.startPrivateChat(uid,curPage );
                finish();
            }

            @Override
            public void onCustomerService() {
                super.onCustomerService();
                jumpWechatService();
            }

            @Override
            public void onBindPhone() {
                super.onBindPhone();
                CcRouter.showBindPhoneDialog(false);
            }

            @Override
            public void onContactService() {
                super.onContactService();
                jumpWechatService();
            }

            @Override
            public void onShowBindPhone() {
                super.onShowBindPhone();
                CcRouter.showBindPhoneDialog(false);
            }

            @Override
            public void onFeedback() {
                super.onFeedback();
                CcRouter.startUserFeedbackActivity( );
            }

            @Override
            public void onAuthentication() {
                super.onAuthentication();
                // Opens the wallet authentication page in FaceDetectionWebActivity, full screen
                // and with face detection on.
                String url = ApiUrls.WEB_BASE_URL + "wallet/authentication?gold";
                Intent intent = new Intent(AdvertiseActivity.this, FaceDetectionWebActivity.class);
                intent.putExtra("needFaceDetection", true);
                intent.putExtra("isFull", true);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        // The bridge is added only above API 21, so on API 21 and below the page has no "iuapp"
        // object and none of the callbacks above can fire.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.addJavascriptInterface(webViewInterface, "iuapp");
        }
    }

    /**
     * Pairs with initWebView: "letsEarn" pages reload from the latest url on every resume,
     * including the first one after creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (url.contains("letsEarn")) {
            webView.loadUrl(url);
        }
    }

    // 没有数据
    public void initNodataView() {
        // isbroker -1 (not passed) or 1 hides the placeholder; for example 0 or 2 shows it with
        // the not-a-broker hint. While it is visible, the back actions finish instead of going
        // back in the WebView.
        if (isbroker != -1) {
            if (isbroker != 1) {
                noDataVv.setVisibility(View.VISIBLE);
                mHintTv.setText(R.string.tips_not_broker);
            } else {
                noDataVv.setVisibility(View.GONE);
            }
        } else {
            noDataVv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // Every observer here uses observe(this, ...), so it follows this activity's lifecycle.
        // REFRESH_NUM calls the page's resetNum() function.
        EventBus.get().with(EventKeys.REFRESH_NUM, Boolean.class).observe(this, static_tags -> webView.loadUrl("javascript:resetNum()"));
        // Sign-in data from this event is marked as coming from H5 before the sign dialog opens.
        EventBus.get().with(EventKeys.key144, SignInDataEntity.class)
                .observe(this, signInDataEntity -> {
                    signInDataEntity.setFromH5(true);
                    CcRouter.openSignDialogShow(signInDataEntity, AdvertiseActivity.this);
                });

        // When opened with fromPage 110, the room id is forwarded as FORWARD_ROOM_ID and nothing
        // is entered here. Otherwise RoomJumper enters it, with currentUid set to the current user
        // first.
        EventBus.get().with(EventKeys.JUMP_ROOM, Long.class)
                .observe(this, aLong -> {
                    if(fromPage == 110){
                        EventBus.get().post(EventKeys.FORWARD_ROOM_ID, aLong);
                    }else {
                        RoomJumper.currentUid = AppGlobals.getUid();
                        RoomJumper.jumpToRoom(this, aLong + "", PageSources.FROM_WEB_EVENT_ROOM);
                    }

                });
        EventBus.get().with(EventKeys.CLOSE_WEB_PAGE, Boolean.class)
                .observe(this, aBoolean -> finish());

        // ShareUtils reports its outcome on SHARE_RESULT, which the next observer turns into a
        // toast.
        EventBus.get().with(EventKeys.SHARE, ShareEntity.class)
                .observe(this, shareEntity -> ShareUtils.share(this, shareEntity, shareEntity
                        .getPlatform(), EventKeys.SHARE_RESULT));

        EventBus.get().with(EventKeys.SHARE_RESULT, Boolean.class).observe(this, aBoolean -> {
            if (aBoolean) {
                ToastUtils.showShort("分享成功");
            } else {
                ToastUtils.showShort("分享失败，请重试");
            }
        });
        // When the view model's reset event fires, the app leaves the room, removes the floating
        // view and clears the IM session. 300 ms later it posts the restart event, and the
        // observer below restarts the app.
        EventBus.get().with(mViewModel.resetEvent, Boolean.class).observe(this, aBoolean -> {
            CcRouter.exitRoom();
            CcRouter.dissmissFloatView();
            ImSession.getInstance().clear();
            EventBus.get().postDelay(mViewModel.restartEvent, true, 300L);
        });
        EventBus.get().with(mViewModel.restartEvent, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                LifecycleUtils.restartApp(true);
            }
        });
        // Result of mViewModel.uploadFile from REQUEST_PICKED. A non-null entity passes its src to
        // the page's upLoadImgResult(). The progress dialog from onActivityResult is dismissed in
        // every case.
        EventBus.get().with(mViewModel.getUploadKey(), UploadFileEntity.class)
                .observe(this, new Observer<UploadFileEntity>() {
                    @Override
                    public void onChanged(UploadFileEntity byteArraybean) {
                        handleUploadResult(byteArraybean);
                    }

                    public void handleUploadResult(UploadFileEntity byteArraybean) {
                        if (byteArraybean != null) {
                            ToastUtils.showShort("照片上传成功!");
                            webView.loadUrl("javascript:upLoadImgResult('" + byteArraybean.getSrc() + "')");
                        }
                        dismissProgressDialog();
                    }
                });
        // Only a true value closes the page.
        EventBus.get().with(EventKeys.FINISH_PAGE, Boolean.class).observe(this, aBoolean -> {
            if (aBoolean) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set by jump() when a room jump was deferred; the room id is posted only after this
        // activity is gone.
        if (jumpRoomFlag) {
            EventBus.get().post(GlobalEvents.ENTER_ROOM,mRid);
        }
    }
    private String mRid;

    /**
     * Example: with liveroom "liveroom", AppGlobals.currentRid 100 and roomId "200", the flag is
     * set and the page finishes, then onDestroy posts "200". With roomId "100" the page just
     * finishes. Without the liveroom marker RoomJumper enters the room directly.
     */
    private void jump(String roomId, int liveStatus,String from) {
        if (TextUtils.equals(liveroom, "liveroom")) {
            if (!TextUtils.equals(roomId, "" + AppGlobals.currentRid)) {
                //通知去进入房间
                jumpRoomFlag = true;
            }
            finish();
        } else {
            RoomJumper.jumpToRoom(this, roomId, PageSources.FROM_WEB_ROOM,from);
        }
    }

    /**
     * Always opens the invite share dialog with fixed arguments, and marks the WebView as not
     * paused while the dialog is up.
     */
    private void shareAdvertise(String json) {
        webViewPause = false;

        CcRouter.showShareDialog(this, "invite", "0");

    }

    /**
     * Runs before the WebView exists. Only the click listener uses webView, and it reads it at
     * click time.
     */
    private void initMyTitleBar() {
        clTitleBar = findViewById(R.id.title_bar_concly);

        if(isFull){
            clTitleBar.setVisibility(View.GONE);
        }
        tvTitle = findViewById(R.id.tv_iubar_title);
        rightTip = findViewById(R.id.iv_iubar_right_text);
        rightTip.setVisibility(View.GONE);
        tvTitle.setText(titleStr);
        // Same logic as onBackPressed: fromPage 1 resets resource state, history with no
        // placeholder showing goes back, anything else finishes.
        findViewById(R.id.iv_iubar_left_btn).setOnClickListener(view -> {
            if (fromPage == 1) {
                resetAppResState();
                return;
            }
            if (webView.canGoBack() && noDataVv.getVisibility() != View.VISIBLE) {
                if (fromPage == 1) {
                    resetAppResState();
                    return;
                }
                webView.goBack();
            } else {
                finish();
            }
        });
        // A title equal to the fixed withdrawal title (case-insensitive) shows a right-hand text
        // button that opens the withdrawal rule dialog with the dialog_tip extra.
        if ("我要提现".equalsIgnoreCase(titleStr)) {
            rightTip.setText("提现说明");
            rightTip.setTextColor(getResources().getColor(R.color.iu_primary_color));
            rightTip.setVisibility(View.VISIBLE);
            rightTip.setOnClickListener(view -> WithDrawTipsDialog.newInstance(WithDrawTipsDialog.TYPE_RULE, dialog_tip).show(getSupportFragmentManager(), "withdraw"));
        }
    }

    private void initHtmlInfo() {
        // Also called again on result code 20 from request 30, so the bridge gets fresh user info
        // before the reload there.
        info = GameUserInfoLoader.load("", this);
    }

    @Override
    public void onBackPressed() {
        // fromPage 1 never navigates or finishes here; it only resets resource state.
        if (fromPage == 1) {
            resetAppResState();
            return;
        }
        // If webView was never set, the press is ignored and the activity stays open.
        if (webView != null) {
            if (webView.canGoBack() && noDataVv.getVisibility() != View.VISIBLE) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Only starts a browser if something can handle the URL, and finishes this page only in that
     * case.
     */
    private void openBrowser(String url) {
        Intent mWebIntent = new Intent(Intent.ACTION_VIEW);
        mWebIntent.setData(Uri.parse(url));
        mWebIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        if (mWebIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mWebIntent);
            finish();
        }
    }

    /**
     * Looks up the file path in the DATA column of the first row for a content Uri and wraps it as
     * a file Uri. Only the pre-Lollipop chooser path calls it.
     */
    public static Uri getFilePathFromContentUri(Uri selectedVideoUri, ContentResolver contentResolver) {
        String filePath = "";
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Cursor cursor = contentResolver.query(selectedVideoUri, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return Uri.fromFile(new File(filePath));
    }

    /**
     * Creates a uniquely named temp file "img_<yyyyMMdd_HHmmss>_<random>.jpg" in the shared
     * Pictures directory for the camera to write into.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }

    /**
     * Connects page progress, title and file-input requests to this activity's views and chooser
     * flow.
     */
    class AdvertiseWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar stays visible for every value below 100 and hides once loading reaches 100.
            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page's own title replaces the bar text only when titleStr is empty.
            if (TextUtils.isEmpty(titleStr)) {
                tvTitle.setText(title);
            }
        }

        /**
         * The three openFileChooser overloads are not overrides. Older WebView versions find them
         * by signature to handle <input type=file>. The one- and three-argument forms ask for
         * images; the two-argument form allows any type.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            webViewPause = false;
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            AdvertiseActivity.this.startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    FCR);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            webViewPause = false;
            mUploadMessage = uploadMsg;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");

            AdvertiseActivity.this.startActivityForResult(
                    Intent.createChooser(intent, "File Browser"),
                    FCR);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            webViewPause = false;
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            AdvertiseActivity.this.startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    FCR);
        }

        /**
         * Offers a chooser with a gallery picker plus a camera capture as an extra choice, when a
         * camera app resolves and the temp file was created. Returning true tells the WebView this
         * activity owns filePathCallback, which handlerChoseMedia must answer.
         */
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            webViewPause = false;
            if (mUploadMessageArray != null) {
                mUploadMessageArray.onReceiveValue(null);
            }
            mUploadMessageArray = filePathCallback;

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(AdvertiseActivity.this.getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", mCm);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // Remembered so a camera result without an intent can still be returned to the
                    // page.
                    mCm = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                } else
                    takePictureIntent = null;
            }

            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");

            // With no usable camera intent the chooser offers only the gallery picker.
            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            AdvertiseActivity.this.startActivityForResult(chooserIntent, FCR);

            return true;
        }
    }

    /**
     * Logs load errors, cancels loads on SSL errors, and routes special URL schemes to other apps.
     */
    public class MyWebViewClent extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtils.error("onReceivedError = " + errorCode + " description = " + description + " failingUrl = " + failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error stops the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.error("shouldOverrideUrlLoading = " + url);
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (isThirdWeb && (url.startsWith("weixin://") || url.startsWith("mailto://")
                    || url.startsWith("tel://") || url.startsWith("dianping://") || url.startsWith("openapp.jdmobile://")
                    || url.startsWith("alipays://"))) {
                openBrowser(url);
            } else if (url.startsWith("alipays://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showShort("暂未安装相关应用");
                }
            } else if (url.startsWith("mqqwpa://im/chat")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showShort("暂未安装相关应用");
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogUtils.error("shouldInterceptRequest = " + url);
            if (!url.startsWith("http") && !url.startsWith("https")) {
                try {
                    if (url.startsWith("blob:") || url.startsWith("data") || url.startsWith("about:")) {
                        return null;
                    }
                    // 非http链接交给外部应用处理
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showShort("暂未安装相关应用");
                }
                return null;
            }
            return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.error("onActivityResult = " + requestCode);
        webViewPause = true;
        if (resultCode == 20 && requestCode == 30) {
            initHtmlInfo();
            webView.loadUrl(url);
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // This replacement bridge overrides only onUrlChanged, so after this reload the
                // other page actions fall back to JsBridgeCallback's own behaviour.
                webView.addJavascriptInterface(new GameJsBridge(this, info, new JsBridgeCallback(this, String.valueOf(info.getRid()), 1) {

                    @Override
                    public void onUrlChanged(String url) {
                        AdvertiseActivity.this.url = url;
                    }
                }), "iuapp");
            }
        } else {
            switch (requestCode) {
                // Some cameras return the image Uri in data and others only write to EXTRA_OUTPUT,
                // so photoUri from takePhoto is the fallback.
                case REQUEST_CAMERA:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri uri = null;
                        if (data != null && data.getData() != null) {
                            uri = data.getData();
                        }
                        if (uri == null) {
                            if (photoUri != null) {
                                uri = photoUri;
                            }
                        }
                        doCropPhoto(uri);
                    }
                    // Returns instead of breaking, so camera results skip handlerChoseMedia and
                    // UMShareAPI.
                    return;
                case REQUEST_PHOTO:
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        doCropPhoto(data.getData());
                    }
                    break;
                // The system crop wrote to uploadUri. If the file exists it is uploaded through
                // the view model under its upload key, and the upload observer in addObserver
                // closes the progress dialog.
                case REQUEST_PICKED:
                    if (resultCode == Activity.RESULT_OK) {
                        if (uploadUri != null && !TextUtils.isEmpty(uploadUri.getPath())) {
                            File file = new File(uploadUri.getPath());
                            if (file.exists()) {
                                mViewModel.uploadFile(mViewModel.getUploadKey(), file.getPath());
                                showProgressDialog("正在上传中...请稍候");
                            }
                        }
                    }
                    break;
                default:
                    // UCrop results come here through the default case, since UCrop.REQUEST_CROP
                    // is none of the three local codes. The cropped file is uploaded as a room
                    // cover.
                    if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                        if (data == null) {
                            return;
                        }
                        Uri resultUri = UCrop.getOutput(data);
                        if (resultUri != null && !TextUtils.isEmpty(resultUri.getPath())) {
                            File file = new File(resultUri.getPath());
                            if (file.exists()) {
                                uploadCoverImg(resultUri.getPath(),"room_cover");

                            }
                        }
                    } else if (resultCode == UCrop.RESULT_ERROR) {
                        if (data == null) {
                            return;
                        }
                        final Throwable cropError = UCrop.getError(data);
                        ToastUtils.showShort(cropError.getMessage());
                    }
                    break;
            }

        }
        handlerChoseMedia(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * From Lollipop on, any result answers the pending array callback and clears it. Only
     * RESULT_OK with FCR carries Uris: the intent's data string if there is an intent, otherwise
     * the mCm camera path. Anything else sends null, which cancels the page's input. Before
     * Lollipop only FCR results are handled, and a content Uri is turned into a file Uri first.
     */
    public void handlerChoseMedia(int requestCode, int resultCode, Intent intent) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (null == mUploadMessageArray) return;
            Uri[] uris = null;
            if (resultCode == Activity.RESULT_OK && requestCode == FCR) {
                if (null == mUploadMessageArray) return;
                uris = intent == null ? (mCm == null ? null : new Uri[]{Uri.parse(mCm)}) : (intent.getDataString() == null ? null : new Uri[]{Uri.parse(intent.getDataString())});
            }
            mUploadMessageArray.onReceiveValue(uris);
            mUploadMessageArray = null;
        } else {
            if (requestCode == FCR) {
                if (null == mUploadMessage) return;
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                if (result != null) {
                    result = getFilePathFromContentUri(result, getContentResolver());
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    /**
     * Builds a three-item list dialog: camera, gallery, cancel. Camera and gallery both need
     * mounted external storage. Camera goes through the permission check, and the result arrives
     * in onPermissionResult.
     */
    public void showUploadImgDialog() {
        String[] str = {
                getString(R.string.update_icon_camera),
                getString(R.string.update_icon_gallery),
                getString(R.string.cancel)
        };
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.CustomBgTransparentDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        View view = getLayoutInflater().inflate(R.layout.shop_poplayout, null);
        window.setContentView(view);
        TextView vipText = view.findViewById(R.id.vipName);
        vipText.setText("上传照片");
        ListView listView = view.findViewById(R.id.shop_pop_listview);
        listView.setAdapter(new PopupListAdapter(this, str));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A fast repeat click returns without closing the dialog, as does the no-storage
                // case.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                if (position == 0) {
                    String status = Environment.getExternalStorageState();     //判断内存是否可用
                    if (status.equals(Environment.MEDIA_MOUNTED)) {

                    } else {
                        Toast.makeText(AdvertiseActivity.this, "未检测到sd卡", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    ask_permission_form = 2;
                    appPermissionTask();
                } else if (position == 1) {
                    String status = Environment.getExternalStorageState();     //判断内存是否可用
                    if (status.equals(Environment.MEDIA_MOUNTED)) {

                    } else {
                        Toast.makeText(AdvertiseActivity.this, "未检测到sd卡", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    invokePhoto();

                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the gallery picker; the result comes back as REQUEST_PHOTO and goes to doCropPhoto. If
     * no gallery app is present, nothing happens.
     */
    protected void invokePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        try {
            startActivityForResult(intent, REQUEST_PHOTO);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Camera capture is refused on emulators. Otherwise a new MediaStore image row becomes the
     * camera's output target and is kept in photoUri for the REQUEST_CAMERA result.
     */
    protected void takePhoto() {
        if (EmulatorChecker.isEmulator(this)) {
            ToastUtils.showShort("模拟器不支持该功能");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String time = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, time);
        photoUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 0 for page image uploads, 1 for cover uploads. Set by the bridge callbacks before the
     * chooser dialog and read in doCropPhoto.
     */
    private int upCover;

    /**
     * Cover uploads go to UCrop. Other images go to the system crop, which writes to uploadUri and
     * returns as REQUEST_PICKED. A toast shows if the device has no crop activity.
     */
    protected void doCropPhoto(Uri uri) {
        if (upCover == 1) {
            getFileUri(uri);
            return;
        }
        Intent intent = getCropImageIntent(uri);
        try {
            startActivityForResult(intent, REQUEST_PICKED);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("暂不支持图片裁剪");
        }
    }


    /**
     * Creates an output file under SDCardRoot/crop_images and starts UCrop with a fixed 1.4:1
     * ratio (free-style off), so a 1400-pixel-wide crop is 1000 pixels high. start only launches
     * UCrop. The file createFile made is then deleted, and UCrop writes its result to that path
     * when it finishes.
     */
    private void getFileUri(Uri uri) {
        String name = PhotoFileUtils.createFileName("jpg");
        File file = PhotoFileUtils.createFile(SDCardRoot + CROP_IMAGE_CACHE_DIR + File.separator + name);
        Uri result = Uri.fromFile(file);
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setToolbarColor(ActivityCompat.getColor(this, com.ixsatra.mt.common.R.color.color_181818));
        options.setStatusBarColor(ActivityCompat.getColor(this, com.ixsatra.mt.common.R.color.color_181818));
        //是否改变比例
        options.setFreeStyleCropEnabled(false);
        options.setToolbarWidgetColor(ActivityCompat.getColor(this, com.ixsatra.mt.common.R.color.white));
        UCrop.of(uri, result)
                .withAspectRatio(1.4f,1)
                .withOptions(options)
                .start(this);
        if (file.exists()) {
            file.delete();
        }


    }


    /**
     * Asks the system crop activity to scale the image and save a JPEG to uploadUri instead of
     * returning bitmap data.
     */
    private Intent getCropImageIntent(Uri photoUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("return-data", false); //设置为false
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uploadUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        return intent;
    }

    /**
     * Closes any visible dialog and builds a new one on every call, so only the newest dialog is
     * tracked.
     */
    public void showProgressDialog(String msg) {
        dismissProgressDialog();
        loadingDialog = null;
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogUtils.createLoadingDialog(this, msg,true);
        }
        loadingDialog.show();
    }

    public void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Called after the permission check started by appPermissionTask; ask_permission_form picks
     * the action to run.
     */
    @Override
    public void onPermissionResult() {
        switch (ask_permission_form) {
            case 2:
                takePhoto();
                break;
            case 4: // 跳转到人脸识别
                jump2FaceDetection();
                break;
        }
    }

    @Override
    public String[] getPermissionList() {
        return CAMERA_PER_LIST;
    }


    /**
     * Opens the page with a URL and title. The cache extra stays unset, so openCache defaults to
     * true.
     */
    public static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, AdvertiseActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("ad_title", title);
        context.startActivity(intent);
    }

    public static void open(Context context, String url, String title, boolean openCache) {
        Intent intent = new Intent(context, AdvertiseActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("ad_title", title);
        intent.putExtra(OPEN_CACHE_KEY, openCache);
        context.startActivity(intent);
    }

    /**
     * Tip shown once per user from initView.
     */
    private void showTipsDialog() {
        final SayHelloDialog.SayHelloBuilder builder = new SayHelloDialog.SayHelloBuilder(this);
        builder.setMessage("退出该页面后下次可在【我的-编辑-财富等级】查看哦~");
        builder.setConfirmText("知道了");
        builder.show();
    }

    /**
     * Zeroes the stored resource version and update time, clears the load and check states and
     * flags, and marks resources as needing an update, all before the view model's reset. The back
     * actions use this when fromPage is 1.
     */
    private void resetAppResState() {
        AppPrefs.getInstance().setResVersion(0L);
        AppPrefs.getInstance().setResUpdateTime(0L);
        AppGlobals.setResLoadState(0);
        AppGlobals.setResCheckState(0);
        AppGlobals.resLoaded = false;
        AppGlobals.resChecked = false;
        AppPrefs.getInstance().setResNeedUpdate(true);
        mViewModel.resetResState();
    }
    /**
     * An empty path shows a toast and uploads nothing. On success the returned image src goes to
     * the page's upLoadImgResult(), the same hook the view-model upload uses.
     */
    private void uploadCoverImg(String imagePath,String source) {
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showShort("请选择封面");
            return;
        }
        LoadingDialog.show(this, "封面上传中...");
        UploadManager.getInstance().upload(imagePath, source,(success, code, imagesrc) -> {
            LoadingDialog.dismiss();
            if (success) {
                ToastUtils.showShort("已上传，后台审核通过后展示");
                webView.loadUrl("javascript:upLoadImgResult('" + imagesrc + "')");
            } else {
                ToastUtils.showShort("上传失败");
            }
        });
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        if(isFull){
            ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).init();
        }else{
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).init();

        }

    }


    /**
     * Opens a WeChat customer-service chat only when the installed WeChat reports a supported API
     * level at or above the threshold; otherwise the call does nothing.
     */
    private void jumpWechatService() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        if (api.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID"; // 企业ID
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服URL
            api.sendReq(req);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isAutoCheckPer() {
        return false;
    }

    @Override
    public boolean isMustPer() {
        return true;
    }


    public void jump2FaceDetection() {

    }
}
