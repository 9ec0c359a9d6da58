/*
 * Default receiver for every request GameJsBridge forwards, plus further calls used by room H5
 * pages. Each method is empty except the wallet and recharge chain, so a request a page does not
 * handle is silently ignored. Subclasses override only what their page supports, reading the
 * activity, room id and page type kept here.
 */
package com.ixsatra.mt.common.widget.jsbridge;

import android.app.Activity;

/**
 * What an H5 page asks of the app through the bridge. A page overrides what it handles; the rest
 * does nothing.
 */
public class JsBridgeCallback {
    protected final Activity activity;
    /**
     * Inside onNotifyRoom and onPay a parameter named rid hides this field, so this.rid is needed
     * there to reach it.
     */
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

    /**
     * By default the url goes to onRecharge, which ends in the no-argument onOpenWallet.
     * Overriding any one of the three therefore catches a wallet request; the url is dropped at
     * the last step.
     */
    public void onOpenWallet(String url) {
        onRecharge(url);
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

    // The calls the room's half-screen H5 pages answer.
    public void onBackPressed() {
    }

    /**
     * Not the same as onUrlChanged above, which is what GameJsBridge's urlChanged calls.
     */
    public void onUrlChange(String url) {
    }

    public void onTransparent() {
    }

    public void onEventInt(int data) {
    }

    public void onCustomEvent(String data) {
    }

    public void onRecharge(String url) {
        onOpenWallet();
    }

    public void onSuperBack() {
    }

    public void onOrderResult(String data) {
    }

    public void onRoomSignal(String data) {
    }

    public void onCloseWeb() {
    }

    public void onDeploy() {
    }

    public void onPay(int money, String order, String rid) {
    }

    public void onCopyText(String text, String subject) {
    }

    public void onHalfShow(int showType) {
    }

    public void onRoomId(int roomId) {
    }

    /**
     * GameJsBridge's jumpRoom goes to onNotifyRoom instead of here.
     */
    public void onJumpRoom(String userId, int roomId) {
    }

    public void onOpenMainTab(String url) {
    }

    public void onOpenRecharge(String url) {
    }

    public void onRefresh() {
    }

    public void onUserRoom(String userRidJson) {
    }

    public void onCallFunction(String function) {
    }

    public void onCloseToHome() {
    }

    public void onOpenWallet() {
    }

    /**
     * Overloads onOpenUrl(String); the bridge's openUrl passes no title, so it reaches the
     * one-argument version.
     */
    public void onOpenUrl(String url, String title) {
    }

    public void onOpenWeb(String url) {
    }

    public void onMessage(String url) {
    }

    public void onReport(int roomId) {
    }

    public void onExit() {
    }

    public void onHideFloatWindow() {
    }
}
