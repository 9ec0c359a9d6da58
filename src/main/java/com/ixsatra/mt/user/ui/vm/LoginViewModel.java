/*
 * Turns login and account-binding actions into LoginRepository calls, tagging most with an event
 * key so observers can pick up the result. The constructor creates every key once, from
 * EventKeyFactory.newGroupKey under the group names "login" and "bind". Some calls also pass
 * AppGlobals.extraText, and the thirdLogin and checkNewDevice calls pass no key. Several methods
 * share a key, so the key alone does not identify the request.
 */
package com.ixsatra.mt.user.ui.vm;

import android.app.Application;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.user.model.social.LoginRepository;

public class LoginViewModel extends AbsViewModel<LoginRepository> {

    /**
     * Login types. sendPasswordCode compares its type argument against TYPE_PASSWORD.
     */
    public static final int TYPE_SMS = 1;
    public static final int TYPE_PASSWORD = 2;
    public static final int TYPE_THIRD_PARTY = 3;
    public static final int TYPE_QQ = 4;
    public static final int BIND_TYPE_PHONE = 1;
    public static final int BIND_TYPE_EMAIL = 2;
    public String loginSmsKey = null;
    public String loginPasswordKey = null;
    public String loginPhoneKey = null;
    public String loginThirdPartyKey = null;
    public String changeBindKey = null;
    public String bindVerifyKey = null;
    public String bindCaptchaKey = null;
    public String bindAccountKey = null;
    public String loginCaptchaKey = null;
    public String bindOtherKey;
    /**
     * The bind steps read the sent-code result under this name: the same key as changeBindKey.
     */
    public String getSMSResults;

    public LoginViewModel(Application application) {
        super(application);
        loginSmsKey = EventKeyFactory.newGroupKey("login");
        loginPasswordKey = EventKeyFactory.newGroupKey("login");
        loginPhoneKey = EventKeyFactory.newGroupKey("login");
        loginThirdPartyKey = EventKeyFactory.newGroupKey("login");

        // requestChangeBindPhone, bindPhone and unBindPhone all pass this key, so replacing it
        // also changes getSMSResults.
        changeBindKey = getSMSResults = EventKeyFactory.newGroupKey("bind");
        bindVerifyKey = EventKeyFactory.newGroupKey("bind");
        bindCaptchaKey = EventKeyFactory.newGroupKey("bind");
        bindAccountKey = EventKeyFactory.newGroupKey("bind");
        bindOtherKey = EventKeyFactory.newGroupKey("bind");
        loginCaptchaKey = EventKeyFactory.newGroupKey("login");
    }

    public void loadLoginState() {
        mRepository.queryBindStatus(loginCaptchaKey);
    }

    public void loginWithCredentials(String type, String openId, String unionId, String accessToken) {
        mRepository.thirdLogin(type, openId, unionId, accessToken, AppGlobals.extraText);
    }

    public void loginBySms(String phone, String code) {
        mRepository.loginByPhone(loginSmsKey, phone, code, AppGlobals.extraText);
    }

    public void loginByPassword(String phone, String password) {
        mRepository.bindPhoneNumber(loginPasswordKey, phone, password, AppGlobals.extraText);
    }

    public void loginByThirdParty(String phone, String code) {
        // loginByThirdParty and loginByPhone both call changeLoginPassword under loginPhoneKey,
        // but order their arguments differently. Here it is phone, code, then an empty string,
        // while loginByPhone passes phone, "phoneLogin", then code.
        mRepository.changeLoginPassword(loginPhoneKey, phone, code, "");
    }

    /**
     * 手机号登录。
     */
    public void loginByPhone(String phone, String code) {
        mRepository.changeLoginPassword(loginPhoneKey, phone, "phoneLogin", code);
    }

    /**
     * 变更绑定手机。
     */
    public void requestChangeBindPhone(String code) {
        // The code goes in the second position and the action name "changeBindPhone" third.
        // unBindPhone uses the same shape with "unBindPhone".
        mRepository.changeLoginPassword(changeBindKey, code, "changeBindPhone", "");
    }

    /**
     * 绑定手机号。
     */
    public void bindPhone(String phone) {
        // Uses resetPassword rather than changeLoginPassword, with the action name "bindPhone".
        mRepository.resetPassword(changeBindKey, phone, "bindPhone");
    }

    /**
     * 解绑手机号。
     */
    public void unBindPhone(String code) {
        mRepository.changeLoginPassword(changeBindKey, code, "unBindPhone", "");
    }

    /**
     * 修改密码或找回密码。
     */
    public void sendPasswordCode(String phone, int type) {
        // Only TYPE_PASSWORD (2) takes resetPassword with "changePassword". Every other value,
        // TYPE_SMS included, sends "forgetPassword" through changeLoginPassword. Both paths share
        // loginPhoneKey with the phone-login methods.
        if (type == TYPE_PASSWORD) {
            mRepository.resetPassword(loginPhoneKey, phone, "changePassword");
        } else {
            mRepository.changeLoginPassword(loginPhoneKey, phone, "forgetPassword", "");
        }
    }

    /**
     * bindAccount and unbindAccount post under the same bindAccountKey, with identical argument
     * order.
     */
    public void bindAccount(String account, String validCode, String oneLevelPassword, String inviteCode) {
        mRepository.changeBindPhoneNumber(bindAccountKey, account, validCode, oneLevelPassword, inviteCode);
    }

    public void unbindAccount(String account, String validCode, String oneLevelPassword, String inviteCode) {
        mRepository.unbindPhoneNumber(bindAccountKey, account, validCode, oneLevelPassword, inviteCode);
    }

    public void verifyBindCode(String account, String validCode, int type) {
        // BIND_TYPE_PHONE (1) goes to checkPhoneNumber and BIND_TYPE_EMAIL (2) to modifyPassword,
        // both under bindVerifyKey. Any other type sends nothing.
        if (type == LoginViewModel.BIND_TYPE_PHONE) {
            mRepository.checkPhoneNumber(bindVerifyKey, account, validCode);
        } else if (type == LoginViewModel.BIND_TYPE_EMAIL) {
            mRepository.modifyPassword(bindVerifyKey, account, validCode);
        }
    }

    public void requestBindCaptcha(String account) {
        mRepository.sendSmsCode(bindCaptchaKey, account);
    }

    public void refreshBindState() {
        mRepository.syncUserInfo(bindOtherKey);
    }

    /**
     * Passes no event key, unlike most methods here.
     */
    public void submitLoginToken(String token) {
        mRepository.checkNewDevice(token);
    }
}
