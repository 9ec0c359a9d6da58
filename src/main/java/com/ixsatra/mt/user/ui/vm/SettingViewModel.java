/*
 * Forwards settings-screen actions (cache, account, profile, feedback, sound, blacklist and
 * application checks) to UserInfoModel. Most calls carry a key created per instance with
 * EventKeyFactory.newUniqueKey. The loadSettings, loadVersionInfo, loadMessages, uploadAvatar,
 * uploadSound and both apply-check calls pass none.
 */
package com.ixsatra.mt.user.ui.vm;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.user.model.social.UserInfoModel;
import com.ixsatra.mt.user.utils.download.DownloadUtils;

import java.util.List;

public class SettingViewModel extends AbsViewModel<UserInfoModel> {

    public String clearCacheKey = EventKeyFactory.newUniqueKey();
    public String cancelAccountKey = EventKeyFactory.newUniqueKey();
    public String userInfoKey = EventKeyFactory.newUniqueKey();
    public String profileKey = EventKeyFactory.newUniqueKey();
    public String messageKey = EventKeyFactory.newUniqueKey();
    public String privacyKey = EventKeyFactory.newUniqueKey();
    public String aboutKey = EventKeyFactory.newUniqueKey();
    public String feedbackKey = EventKeyFactory.newUniqueKey();
    public String feedbackSubmitKey = EventKeyFactory.newUniqueKey();
    public String signOutKey = EventKeyFactory.newUniqueKey();
    public String updateSettingKey = EventKeyFactory.newUniqueKey();
    public String versionKey = EventKeyFactory.newUniqueKey();
    public final String soundListKey = EventKeyFactory.newUniqueKey();
    public final String soundKey = EventKeyFactory.newUniqueKey();
    public final String blacklistKey = EventKeyFactory.newUniqueKey();
    /**
     * Made by newKey rather than newUniqueKey. saveSoundSetting hands it to syncSetting as the
     * first argument.
     */
    public String soundPath = EventKeyFactory.newKey();

    public SettingViewModel(Application application) {
        super(application);
    }

    public void clearCache() {
        mRepository.clearCache(clearCacheKey);
    }

    public void cancelAccount() {
        mRepository.cancelAccount(cancelAccountKey);
    }

    /**
     * Takes no event key; the caller's TransferListener and Context are passed straight through.
     */
    public void uploadAvatar(String filePath, Context context, DownloadUtils.TransferListener listener) {
        mRepository.uploadAvatar(filePath, context, listener);
    }

    public void logout() {
        mRepository.logout(signOutKey);
    }

    public void updateSetting(int uid, int type, int value) {
        mRepository.updateSetting(updateSettingKey, uid, type, value);
    }

    public void loadUserProfile() {
        // Reads the uid from AppGlobals.getUser() with no null check, so call this only while a
        // user is set. submitFeedback below checks first.
        mRepository.loadUserProfile(AppGlobals.getUser().getUid(), profileKey);
    }

    // 未登录时不提交，只提示反馈成功
    public void submitFeedback(String content, String type, String contact, String extra) {
        if (AppGlobals.getUser() != null) {
            mRepository.submitFeedback(feedbackSubmitKey,
                    content,
                    type,
                    contact,
                    extra,
                    AppGlobals.getUser().getUid());
        } else {
            ToastUtils.showShort("反馈成功！");
        }
    }

    public void uploadSound(String filePath) {
        // The extension is everything after the last dot, so "/sdcard/a.mp3" gives "mp3". With no
        // dot, lastIndexOf returns -1 and the whole path is used. A dot only in a folder name, as
        // in "/x.y/voice", gives "y/voice". A null path throws.
        int dotIndex = filePath.lastIndexOf(".");
        String ext = filePath.substring(dotIndex + 1);
        mRepository.uploadFile(filePath, ext, "sound");
    }

    public void loadSettings() {
        mRepository.loadSettings();
    }

    public void loadVersionInfo() {
        mRepository.loadVersionInfo();
    }

    public void loadMessages() {
        mRepository.loadMessages();
    }

    /**
     * soundListKey tags the result, and type2 and saveLocal pass through unchanged.
     */
    public void uploadSoundList(List<String> soundList, String type2, boolean saveLocal) {
        mRepository.uploadSoundList(soundList, type2, soundListKey, saveLocal);
    }

    public void submitFeedbackMedia(String type, String filePath, String type2, String contact) {
        // Always sends the fixed trailing value 1, with soundKey placed third in the argument
        // list.
        mRepository.submitFeedbackMedia(type, filePath, soundKey, type2, contact, 1);
    }

    public void saveSoundSetting() {
        mRepository.syncSetting(soundPath, true);
    }

    public void loadBlacklist() {
        mRepository.loadBlacklist(blacklistKey);
    }

    public void checkFamilyApply() {
        mRepository.checkFamilyApply();
    }

    public void checkAnchorApply() {
        mRepository.checkAnchorApply();
    }
}
