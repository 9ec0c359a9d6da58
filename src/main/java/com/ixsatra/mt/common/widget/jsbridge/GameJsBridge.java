/*
 * Forwards calls from a WebView's JavaScript to a JsBridgeCallback. Each annotated void method
 * wraps its call in a Runnable posted to the activity's main thread, because WebView invokes these
 * methods on its own background thread. getUserInfo is the one method that returns a value, and it
 * answers directly on that thread by serialising the entity given at construction. Most methods
 * pass their arguments unchanged to the callback method of matching name, so the callback subclass
 * decides what each request does.
 */
package com.ixsatra.mt.common.widget.jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.ixsatra.mt.common.model.entity.HtmlUserInfoEntiry;
import com.ixsatra.mt.common.utils.JsonUtils;

/**
 * The object an H5 page calls (as "iuapp"): each call is handed to the page's callback on the
 * main thread; getUserInfo answers the user and room as JSON.
 */
public class GameJsBridge {
    /**
     * The activity only serves to reach the main thread; info is read by getUserInfo, and callback
     * receives every other call.
     */
    private final Activity activity;
    private final HtmlUserInfoEntiry info;
    private final JsBridgeCallback callback;

    public GameJsBridge(Activity activity, HtmlUserInfoEntiry info, JsBridgeCallback callback) {
        this.activity = activity;
        this.info = info;
        this.callback = callback;
    }

    /**
     * runOnUiThread runs the action at once when already on the main thread and otherwise queues
     * it. Calls from the page therefore return to JavaScript before the callback has run.
     */
    private void run(Runnable action) {
        activity.runOnUiThread(action);
    }

    @JavascriptInterface
    public String getUserInfo() {
        // Serialises info afresh on each call, so changes made to that object after construction
        // show up in later answers.
        return JsonUtils.toJson(info);
    }

    @JavascriptInterface
    public void urlChanged(String url) {
        run(() -> callback.onUrlChanged(url));
    }

    @JavascriptInterface
    public void openUrl(String url) {
        run(() -> callback.onOpenUrl(url));
    }

    @JavascriptInterface
    public void postData(String data) {
        run(() -> callback.onData(data));
    }

    @JavascriptInterface
    public void result(String result) {
        run(() -> callback.onResult(result));
    }

    @JavascriptInterface
    public void close() {
        run(callback::onClose);
    }

    @JavascriptInterface
    public void showLoading() {
        run(callback::onShowLoading);
    }

    @JavascriptInterface
    public void uploadImage() {
        run(callback::onUploadImage);
    }

    @JavascriptInterface
    public void notifyValue(int value) {
        run(() -> callback.onNotifyValue(value));
    }

    @JavascriptInterface
    public void openGiftWall(long uid) {
        run(() -> callback.onOpenGiftWall(uid));
    }

    @JavascriptInterface
    public void buryingPoint(String data) {
        run(() -> callback.onBuryingPoint(data));
    }

    @JavascriptInterface
    public void pageStatistics(String firstPage, String clickItem) {
        run(() -> callback.onPageStatistics(firstPage, clickItem));
    }

    @JavascriptInterface
    public void resetResState() {
        run(callback::onResetResState);
    }

    @JavascriptInterface
    public void headerClick(String data) {
        run(() -> callback.onHeaderClick(data));
    }

    @JavascriptInterface
    public void share(String json) {
        run(() -> callback.onShare(json));
    }

    @JavascriptInterface
    public void setTitle(String title) {
        run(() -> callback.onSetTitle(title));
    }

    @JavascriptInterface
    public void openFollow(String url) {
        run(() -> callback.onOpenFollow(url));
    }

    /**
     * In the base callback this ends in the no-argument onOpenWallet, by way of onRecharge.
     */
    @JavascriptInterface
    public void openWallet(String url) {
        run(() -> callback.onOpenWallet(url));
    }

    @JavascriptInterface
    public void uploadCover(String json) {
        run(() -> callback.onUploadCover(json));
    }

    @JavascriptInterface
    public void openGift() {
        run(callback::onOpenGift);
    }

    @JavascriptInterface
    public void openDeploy() {
        run(callback::onOpenDeploy);
    }

    @JavascriptInterface
    public void backToMain() {
        run(callback::onBackToMain);
    }

    @JavascriptInterface
    public void openSignIn() {
        run(callback::onOpenSignIn);
    }

    @JavascriptInterface
    public void randomRoom() {
        run(callback::onRandomRoom);
    }

    @JavascriptInterface
    public void privateChat(long uid, String curPage) {
        run(() -> callback.onPrivateChat(uid, curPage));
    }

    @JavascriptInterface
    public void customerService() {
        run(callback::onCustomerService);
    }

    @JavascriptInterface
    public void bindPhone() {
        run(callback::onBindPhone);
    }

    @JavascriptInterface
    public void contactService() {
        run(callback::onContactService);
    }

    @JavascriptInterface
    public void showBindPhone() {
        run(callback::onShowBindPhone);
    }

    @JavascriptInterface
    public void feedback() {
        run(callback::onFeedback);
    }

    @JavascriptInterface
    public void authentication() {
        run(callback::onAuthentication);
    }

    /**
     * The page's jumpRoom arrives as onNotifyRoom, not as the callback's onJumpRoom, whose
     * parameters differ.
     */
    @JavascriptInterface
    public void jumpRoom(String rid, int state) {
        run(() -> callback.onNotifyRoom(rid, state));
    }

    @JavascriptInterface
    public void pay(int money, String order, String rid) {
        run(() -> callback.onPay(money, order, rid));
    }
}
