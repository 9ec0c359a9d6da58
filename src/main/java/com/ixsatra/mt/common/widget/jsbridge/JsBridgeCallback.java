package com.ixsatra.mt.common.widget.jsbridge;

import android.app.Activity;

/**
 * What an H5 page asks of the app through the bridge. A page overrides what it handles; the rest
 * does nothing.
 */
public class JsBridgeCallback {
    protected final Activity activity;
    protected final String rid;
    protected final int pageType;

    public JsBridgeCallback(Activity activity, String rid, int pageType) {
        this.activity = activity;
        this.rid = rid;
        this.pageType = pageType;
    }

    public void onUrlChanged(String url) {
    }

    public void onOpenUrl(String url) {
    }

    public void onData(String data) {
    }

    public void onResult(String result) {
    }

    /** The page asks to go to room rid. */
    public void onNotifyRoom(String rid, int type) {
    }

    public void onClose() {
    }

    public void onShowLoading() {
    }

    public void onUploadImage() {
    }

    public void onNotifyValue(int value) {
    }

    public void onOpenGiftWall(long uid) {
    }

    public void onBuryingPoint(String data) {
    }

    public void onPageStatistics(String firstPage, String clickItem) {
    }

    public void onResetResState() {
    }

    public void onHeaderClick(String data) {
    }

    public void onShare(String json) {
    }

    public void onSetTitle(String title) {
    }

    public void onOpenFollow(String url) {
    }

    public void onOpenWallet(String url) {
    }

    public void onUploadCover(String json) {
    }

    public void onOpenGift() {
    }

    public void onOpenDeploy() {
    }

    public void onBackToMain() {
    }

    public void onOpenSignIn() {
    }

    public void onRandomRoom() {
    }

    public void onPrivateChat(long uid, String curPage) {
    }

    public void onCustomerService() {
    }

    public void onBindPhone() {
    }

    public void onContactService() {
    }

    public void onShowBindPhone() {
    }

    public void onFeedback() {
    }

    public void onAuthentication() {
    }
}
