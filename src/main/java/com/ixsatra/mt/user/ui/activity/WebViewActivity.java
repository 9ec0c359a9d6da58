/*
 * Loads the "url" extra in an AgentWeb view inside ll_web_content and shows the "title" extra in
 * the title bar; open builds that intent. A GameJsBridge is exposed to the page as "iuapp", and
 * its onClose callback finishes the activity. Caching is off, password saving is off and WebView
 * debugging is disabled. The AgentWeb instance is destroyed in onDestroy.
 */
package com.ixsatra.mt.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.common.model.entity.HtmlUserInfoEntiry;
import com.ixsatra.mt.common.widget.jsbridge.GameJsBridge;
import com.ixsatra.mt.common.widget.jsbridge.GameUserInfoLoader;
import com.ixsatra.mt.common.widget.jsbridge.JsBridgeCallback;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.ui.advertise.AdvertiseViewModel;

/**
 * @Package : com.ixsatra.mt.user.ui.activity
 * @Describe : 网页展示
 */
public class WebViewActivity extends AbsLifecycleActivity<AdvertiseViewModel> implements WebViewContract.Callback {

    private ViewGroup mParentView;
    private AgentWeb mAgentWeb;

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_webview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mParentView = findViewById(R.id.ll_web_content);

        // Called directly so the title and back button are set up before the page starts loading.
        initTitleBar();

        showSuccess();
        String url = getIntent().getStringExtra("url");

        // The web view fills the parent container, and AgentWeb's default progress indicator is
        // used.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mParentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);

        addWebInterface();

        //不使用缓存
        mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getAgentWebSettings().getWebSettings().setSavePassword(false);

        mAgentWeb.getWebCreator().getWebView();

        //关闭本地调试开关
        WebView.setWebContentsDebuggingEnabled(false);
    }


    private void addWebInterface() {
        //web桥
        HtmlUserInfoEntiry entity = GameUserInfoLoader.load("", this);
        // The page reaches the bridge under the name "iuapp". The bridge's close request finishes
        // this activity, and results it reports are ignored.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("iuapp", new GameJsBridge(this, entity, new JsBridgeCallback(WebViewActivity.this, "1", 1) {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onResult(String s) {

            }
        }));
    }

    /**
     * 测试方法
     */
    @Override
    public void test(String s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view owned by AgentWeb after the base class teardown.
        mAgentWeb.destroy();
    }

    @Override
    protected void initTitleBar() {
        String title = getIntent().getStringExtra("title");
        TextView titleView = findViewById(R.id.tv_iubar_title);
        titleView.setText(title);

        findViewById(R.id.iv_iubar_left_btn).setOnClickListener(v -> finish());
    }

    /**
     * No new-task flag is added, so callers pass an Activity context.
     */
    public static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

}
