package com.ixsatra.mt.common.widget.jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.ixsatra.mt.common.model.entity.HtmlUserInfoEntiry;

/**
 * The app object an H5 page calls ("iuapp"): each call comes on the WebView's thread and is handed
 * to the callback on the main thread.
 */
public class GameJsBridge {
    private final Activity activity;
    private final HtmlUserInfoEntiry info;
    private final JsBridgeCallback callback;

    public GameJsBridge(Activity activity, HtmlUserInfoEntiry info, JsBridgeCallback callback) {
        this.activity = activity;
        this.info = info;
        this.callback = callback;
    }

    @JavascriptInterface
    public void closeWebViewPage() {
        activity.runOnUiThread(callback::onClose);
    }

    @JavascriptInterface
    public void jumpRoom(String rid, int state) {
        activity.runOnUiThread(() -> callback.onNotifyRoom(rid, state));
    }

    @JavascriptInterface
    public void headClick(String msg) {
        activity.runOnUiThread(() -> callback.onHeaderClick(msg));
    }
}
