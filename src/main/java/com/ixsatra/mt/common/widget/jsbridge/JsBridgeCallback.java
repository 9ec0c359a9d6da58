package com.ixsatra.mt.common.widget.jsbridge;

import android.app.Activity;

/**
 * What an H5 page asks of the page that shows it, through GameJsBridge; each page overrides the
 * requests it answers. rid is the room the page was opened from, from the kind of page.
 */
public class JsBridgeCallback {
    protected final Activity activity;
    protected final String rid;
    protected final int from;

    public JsBridgeCallback(Activity activity, String rid, int from) {
        this.activity = activity;
        this.rid = rid;
        this.from = from;
    }

    /** The page asks to be closed. */
    public void onClose() {
    }

    /** The page asks to go to room rid. */
    public void onNotifyRoom(String rid, int type) {
    }

    /** A head in the page was tapped; data is a WebViewHeaderEntity in JSON. */
    public void onHeaderClick(String data) {
    }
}
