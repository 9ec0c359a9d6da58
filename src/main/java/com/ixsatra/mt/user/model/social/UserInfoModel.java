/*
 * Issues the user module's profile, wallet, feed, notes, privacy, true-love and dress requests and
 * turns each reply into an event under a key, most often one the caller passes. Most methods just
 * pick an API call and hand it to a private helper: postData posts the reply's data, postResult
 * posts true or false, postResponse posts the whole reply, and postApplyStatus posts a flag read
 * from a map reply. The avatar and voice uploads run in two steps: the file goes through
 * UploadManager first, and the url it returns is then written into the profile. Every Rx
 * subscription is handed to addDisposable.
 */
package com.ixsatra.mt.user.model.social;

import android.content.Context;

import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.BaseMapResponse;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.common.model.entity.IuUserInfoSoundEntity;
import com.ixsatra.mt.common.model.entity.IuWalletEntity;
import com.ixsatra.mt.common.utils.AudioPlayer2;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.FileUtils;
import com.ixsatra.mt.common.utils.upload.UploadManager;
import com.ixsatra.mt.user.model.entity.response.ApplyStatusData;
import com.ixsatra.mt.user.model.entity.response.IuMyTrueLoveRespData;
import com.ixsatra.mt.user.ui.update.DownloadListener2;
import com.ixsatra.mt.user.ui.update.DownloadTask2;
import com.ixsatra.mt.user.utils.ChatKeys;
import com.ixsatra.mt.user.utils.download.DownloadUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.Response;

/**
 * The mine page's, profile's and settings' requests. Each result goes out under the key its
 * caller passes: the reply's data on success, or for updates true/false.
 */
public class UserInfoModel extends SocialRepository {

    /**
     * Posts the reply's data under key on success, and nothing on failure but the server's
     * message.
     */
    private <T> void postData(Observable<BaseResponse<T>> request, String key) {
        // onSuccess posts response.getData() without a null check, and onFailure posts nothing, so
        // an observer on key only hears from successful replies.
        addDisposable(request
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<T>>() {
                    @Override
                    public void onSuccess(BaseResponse<T> response) {
                        postEvent(key, response.getData());
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        showToast(message);
                    }
                }));
    }

    /**
     * Posts true under key when the server accepted the request, false otherwise.
     */
    private void postResult(Observable<? extends BaseResponse> request, String key) {
        // Unlike postData, a failure shows the message and also posts false, so either branch
        // leaves a Boolean on key; the reply's data is never read.
        addDisposable(request
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        postEvent(key, true);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        showToast(message);
                        postEvent(key, false);
                    }
                }));
    }

    /**
     * 我的页面: the signed-in user's page data, synced into the local user.
     */
    public void fetchList(String key, boolean isSaveToLocal) {
        // Delegates to loadMineInfo in the parent with the same arguments; syncSetting below does
        // exactly the same.
        loadMineInfo(key, isSaveToLocal);
    }

    public void syncSetting(String key, boolean isSaveToLocal) {
        loadMineInfo(key, isSaveToLocal);
    }

    /**
     * 余额: the user's diamonds, for a page that charges for what it does next (the fate notes).
     */
    public void reset() {
        addDisposable(api.getUserWallet()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<IuWalletEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<IuWalletEntity> response) {
                        IuWalletEntity data = response.getData();
                        // The balance falls back to 0L when the reply has no data or the data has
                        // no wallet, e.g. a reply whose wallet object is absent still posts 0. The
                        // key is the fixed EventKeys.USER_BALANCE, not one passed in.
                        postEvent(EventKeys.USER_BALANCE, data == null || data.getWallet() == null ? 0L : data.getWallet().getMoney());
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        showToast(message);
                    }
                }));
    }

    /**
     * 上传头像: the image goes to the upload store, then becomes the user's head image.
     */
    public void fetchByName(String path, String key) {
        // The callback runs once the upload ends; on failure false is posted under key and the
        // profile request is skipped, so a file that never reached the store is never set as the
        // head image.
        UploadManager.getInstance().upload(path, "headimage", (success, code, url) -> {
            if (!success) {
                postEvent(key, false);
                return;
            }
            // Only the headimage entry goes in the map, so just that field is sent; its outcome
            // reaches key through postResult as true or false.
            Map<String, String> params = new HashMap<>();
            params.put("headimage", url);
            postResult(api.updateUserInfoStrings(params), key);
        });
    }

    public void saveFields(String nickname, String signature, String headimage) {
        // The five nulls keep sex, birthday, invite code, province and city out of the request, so
        // only nickname, headimage and signature are sent.
        saveProfile(nickname, headimage, null, null, null, null, null, signature);
    }

    public void saveProfile(String nickname, String headimage, String sex, String birthday, String inviteCode,
                            String province, String city, String signature) {
        updateProfile(nickname, headimage, sex, birthday, inviteCode, province, city, signature, "");
    }

    /**
     * 修改用户信息: null fields are left out of the form.
     */
    public void updateProfile(String nickname, String headimage, String sex, String birthday, String inviteCode,
                              String province, String city, String signature, String key) {
        // Arguments pass straight through in this order; the outcome is posted as true or false by
        // postResult.
        postResult(api.updateUserInfo(nickname, headimage, sex, birthday, inviteCode, province, city, signature), key);
    }

    /**
     * 上报定位
     */
    public void submitFields(String province, String city, String key, String longitude, String latitude, int isClearGps) {
        // city is passed to updateGps before province, the reverse of this method's parameter
        // order, so swapping them here would swap the fields on the server.
        postResult(api.updateGps(city, province, longitude, latitude, isClearGps), key);
    }

    public void queryPair(String key, String name, String idNo) {
        postData(api.createFaceOrder(name, idNo), key);
    }

    public void uploadPicture(String backImage, String key) {
        postResult(api.updateBackImage(backImage), key);
    }

    public void getTrueLoveInfo(String key, long uid) {
        postData(api.getTrueLoveGroupInfo(uid), key);
    }

    /**
     * Posts the whole reply under key when the server accepted the request (its message is
     * shown), nothing otherwise but the server's message.
     */
    private void postResponse(Observable<? extends BaseResponse> request, String key) {
        addDisposable(request
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        postEvent(key, response);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        showToast(message);
                    }
                }));
    }

    public void getTrueLoveFans(String key, long uid, int page) {
        postData(api.getTrueLoveFans(uid, page), key);
    }

    public void updateTrueLoveName(String key, long uid, String title) {
        // postResponse posts the whole reply rather than a Boolean, so observers can read its
        // message as well as its data.
        postResponse(api.updateTrueLove(uid, title), key);
    }

    /**
     * 我的真爱: the true loves I joined, as a list.
     */
    public void getTrueLoveList(String key) {
        // Always asks for page 1. The true_love list falls back to an empty list when the data or
        // the field is missing, so observers on key never receive null from this method.
        addDisposable(api.getTrueLoveList(1)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<IuMyTrueLoveRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<IuMyTrueLoveRespData> response) {
                        IuMyTrueLoveRespData data = response.getData();
                        // E.g. data present with true_love null posts an empty ArrayList, not
                        // null.
                        postEvent(key, data == null || data.getTrue_love() == null ? new ArrayList<>() : data.getTrue_love());
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        showToast(message);
                    }
                }));
    }

    public void quitTrueLove(String key, long uid) {
        postResult(api.quitTrueLove(uid), key);
    }

    public void buyTrueLove(String key, long uid) {
        postData(api.buyTrueLove(uid), key);
    }

    public void representTrueLove(String key, long uid, int action) {
        postResponse(api.representTrueLove(uid, action), key);
    }

    /**
     * key here is the name of the profile field sent, with value as its content, not an event key;
     * the outcome does not go to a key of the caller's.
     */
    public void saveKeyValue(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        postResult(api.updateUserInfoStrings(params), "");
    }

    public void loadPage(long uid, int page, String key) {
        // The page sent is one higher than the caller's, e.g. a caller's page 0 asks the API for
        // page 1 and page 2 asks for 3.
        postData(api.getUserFeed(uid, page + 1), key);
    }

    public void loadPageSince(long feedId, long type, String key) {
        postResult(api.stickyFeed(feedId, type), key);
    }

    public void updateById(long feedId, String key) {
        postResult(api.deleteFeed(feedId), key);
    }

    public void refreshById(long feedId, String key) {
        postResult(api.cancelDynamicSticky(feedId), key);
    }

    public void loadIndexed(String key, int page) {
        postData(api.getVisitList(page), key);
    }

    public void unbindUser(String key) {
        // Sends the same signOut request as cancelAccount, using the signed-in uid read from
        // AppGlobals at call time.
        postResult(api.signOut(AppGlobals.getUid()), key);
    }

    /**
     * 注册成功上报, after the first profile was saved.
     */
    public void refreshUserState() {
        // Two separate subscriptions: neither request waits for the other, so their replies can
        // come back in either order.
        postResult(api.reportRegisterSuccess(), "");
        postResult(api.reportRegisterSpeed(), "");
    }

    /**
     * 推荐昵称
     */
    public void submitName(String key) {
        postData(api.getRandomNickNames(), key);
    }

    /**
     * 弹幕列表
     */
    public void submitAvatar(String key) {
        postData(api.getNotesList(), key);
    }

    public void loadForType(String key, int notesId) {
        postData(api.openNotes(notesId), key);
    }

    public void loadWithOptions(String key, long toUid, int notesId, String content) {
        postResult(api.replyNotes(notesId, content), key);
    }

    public void saveFormKeyValue(String key, String content) {
        postResult(api.sendNotes(content), key);
    }

    public void fetchByKey(String key) {
        postData(api.getNotesInspiration(), key);
    }

    /**
     * 退出登录: the signed-in user is dropped here and in the saved session.
     */
    public void clearCache(String key) {
        // No server call: the global user is cleared first, then true is posted, so observers that
        // react to the event already see no user.
        AppGlobals.setUser(null);
        postEvent(key, true);
    }

    /**
     * 注销账号
     */
    public void cancelAccount(String key) {
        postResult(api.signOut(AppGlobals.getUid()), key);
    }

    /**
     * Downloads the update package at url into the app's apk path.
     */
    public void uploadAvatar(String url, Context context, DownloadUtils.TransferListener listener) {
        // The download writes to the apk path from FileUtils; the listener gets the file only on a
        // complete download and null on a failure or an incomplete one.
        File file = new File(FileUtils.getApkFilePath(context));
        new DownloadTask2().start(url, file, 0L, 0L, new DownloadListener2() {
            @Override
            public void onFailure(Call call, IOException e, long totalLength, long downLength) {
                listener.onComplete(null);
            }

            @Override
            public void onProgress(Call call, Response response, long totalLength, long downLength) {
                // Passes bytes received so far and the total length through to the listener as
                // progress.
                listener.onProgress((int) downLength, totalLength);
            }

            @Override
            public void onComplete(Call call, Response response, long totalLength, long downLength) {
                // The file is returned only when bytes were received and all arrived, e.g. 500 of
                // 500 gives the file, while 300 of 500 or 0 of 0 gives null.
                listener.onComplete(downLength > 0 && downLength == totalLength ? file : null);
            }
        });
    }

    /**
     * 隐私设置
     */
    public void logout(String key) {
        postData(api.getPrivacy(), key);
    }

    public void updateSetting(String key, int track, int disturb, int recommend) {
        postResult(api.updatePrivacy(track, disturb, recommend), key);
    }

    public void loadUserProfile(long uid, String key) {
        postData(api.getUserMine(uid), key);
    }

    public void submitFeedback(String key, String content, String type, String contact, String extra, long uid) {
        postResult(api.reportUser(type, uid, content, extra, contact), key);
    }

    /**
     * 上传语音介绍: the recording goes to the upload store, then becomes the user's voice intro
     * with its length; the record page hears the outcome and the profile pages the new voice.
     */
    public void uploadFile(String filePath, String suffix, String type) {
        // The length is read before the upload starts, so it belongs to the recording present at
        // call time, and the callback below reuses this value for both the request and the event.
        String duration = String.valueOf(AudioPlayer2.getInstance().getRecordLength());
        // type is used as the upload kind; a failed upload posts false to the record page and
        // sends no profile update.
        UploadManager.getInstance().upload(filePath, type, (success, code, url) -> {
            if (!success) {
                postEvent(ChatKeys.UPLOAD_VOICE_RESULT, false);
                return;
            }
            // sound_url and sound_time go in one request, so the voice's url and length change
            // together.
            Map<String, String> params = new HashMap<>();
            params.put("sound_url", url);
            params.put("sound_time", duration);
            addDisposable(api.updateUserInfoStrings(params)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ResponseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            IuUserInfoSoundEntity sound = new IuUserInfoSoundEntity();
                            sound.setUrl(url);
                            sound.setDuration(duration);
                            // Profile pages get the new sound built from the uploaded url and
                            // length before the record page is told true.
                            postEvent(EventKeys.USER_SOUND_UPDATED, sound);
                            postEvent(ChatKeys.UPLOAD_VOICE_RESULT, true);
                        }

                        @Override
                        public void onFailure(String message, int code) {
                            // A failed profile update shows the server's message and posts false
                            // to the record page; the new sound is not posted.
                            showToast(message);
                            postEvent(ChatKeys.UPLOAD_VOICE_RESULT, false);
                        }
                    }));
        });
    }

    /**
     * 录音文案: the official texts to read out.
     */
    public void loadSettings() {
        // Posted under the fixed key ChatKeys.RECORD_VOICE_LIST rather than a caller's key.
        postData(api.getVoiceOfficial(), ChatKeys.RECORD_VOICE_LIST);
    }

    public void loadVersionInfo() {
        postData(api.checkAppVersion(), "");
    }

    public void loadMessages() {
        postData(api.getUserTags(), "");
    }

    /**
     * 上传日志
     */
    public void uploadSoundList(List<String> urls, String type, String key, boolean saveLocal) {
        postResult(api.uploadLog(urls, type), key);
    }

    /**
     * 清除定位信息
     */
    public void submitFeedbackMedia(String type, String filePath, String key, String type2, String contact, int isClearGps) {
        postResult(api.updateGps("", "", "", "", isClearGps), key);
    }

    public void loadBlacklist(String key) {
        // Always asks for page 1 of the black list.
        postData(api.getBlackList(1), key);
    }

    /**
     * 公会入驻申请状态, posted under the route's path.
     */
    public void checkFamilyApply() {
        postApplyStatus(api.checkFamilyApply(), "bux_v1/family/buxCheckApply");
    }

    /**
     * 开播申请状态, posted under the route's path.
     */
    public void checkAnchorApply() {
        postApplyStatus(api.checkAnchorApply(), "bux_v1/family/buxAnchor/check");
    }

    /**
     * The only helper whose failure shows no toast: failure posts false, like a reply that reports
     * no application.
     */
    private void postApplyStatus(Observable<BaseMapResponse<ApplyStatusData>> request, String key) {
        addDisposable(request
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseMapResponse<ApplyStatusData>>() {
                    @Override
                    public void onSuccess(BaseMapResponse<ApplyStatusData> response) {
                        // Reads the ApplyStatusData stored under "list" in the map reply; a
                        // missing entry gives null here.
                        ApplyStatusData data = response.getData("list");
                        // E.g. data with is_apply true posts true, while null data or is_apply
                        // false posts false.
                        postEvent(key, data != null && data.isIs_apply());
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(key, false);
                    }
                }));
    }

    /**
     * The user's info for the wallet page.
     */
    public void loadUserInfo(long uid, String key) {
        postData(api.getUserMine(uid), key);
    }

    // 装扮: the store's lists by kind (DressCategory), my dresses by tab (MineDressCategory: 头像框,
    // 勋章, 麦位声波, 入场特效), the mall's lists by the same tabs (MallEntity), buying and wearing.

    public void loadBanner(String key) {
        // getDressMall returns the mall data; loadGoods, loadPrivilege and loadCategory below read
        // the store's badges, frames and entrances.
        postData(api.getDressMall(), key);
    }

    public void loadGoods(String key) {
        postData(api.getDressBadges(), key);
    }

    public void loadPrivilege(String key) {
        postData(api.getDressFrames(), key);
    }

    public void loadCategory(String key) {
        postData(api.getDressEntrances(), key);
    }

    /**
     * From here through loadBagHistory the calls read the user's own frames, badges, sonic waves
     * and entrances; loadGiftList reads the user's entrance info.
     */
    public void loadRank(String key) {
        postData(api.getMineDressFrames(), key);
    }

    public void loadGiftHistory(String key) {
        postData(api.getMineDressBadges(), key);
    }

    public void loadBag(String key) {
        postData(api.getMineDressSonicWaves(), key);
    }

    public void loadBagHistory(String key) {
        postData(api.getMineDressEntrances(), key);
    }

    public void loadGiftList(String key) {
        postData(api.getMineDressEntranceInfo(), key);
    }

    /**
     * loadMount through loadRoomCard read the frame, badge, sonic wave and entrance lists in that
     * order.
     */
    public void loadMount(String key) {
        postData(api.getDressFrameList(), key);
    }

    public void loadAvatarFrame(String key) {
        postData(api.getDressBadgeList(), key);
    }

    public void loadCar(String key) {
        postData(api.getDressSonicWaveList(), key);
    }

    public void loadRoomCard(String key) {
        postData(api.getDressEntranceList(), key);
    }

    /**
     * 互关好友, one page: the friends a dress can be given to.
     */
    public void buyItem(int page, String key) {
        postData(api.getMutualFollowList(page), key);
    }

    /**
     * 赠送装扮: buys the dress for the friend.
     */
    public void sendGift(long dressId, long uid, String key) {
        // The reply's data is posted as is; whether it carries more than an acknowledgement
        // depends on the server.
        postData(api.buyDress(dressId, uid), key);
    }

    /**
     * 佩戴/取消佩戴 (dress_ids[0] set or not): the dress type comes back under key once the server
     * accepted it.
     */
    public void saveStoreOrder(int type, Map<String, String> params, String key) {
        addDisposable(api.toDressing(type, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // On success the server's message is shown and the type argument, not the
                        // reply, is posted, so observers learn which dress type changed; a failure
                        // only shows its message.
                        showToast(response.getMessage());
                        postEvent(key, type);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        showToast(message);
                    }
                }));
    }

    /**
     * 新装扮: whether new dresses came in.
     */
    public void loadTitles(String key) {
        postData(api.checkHaveNewDress(""), key);
    }

    public void loadStoreSummary() {
        // The same request as loadTitles, but posted under a fixed key rather than one the caller
        // passes.
        postData(api.checkHaveNewDress(""), "");
    }
}
