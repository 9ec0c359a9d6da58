/*
 * Wraps account and login requests on the inherited api. Each public method starts one request,
 * runs it through RxSchedulers.ioToMain, registers the subscription with addDisposable, and
 * reports the outcome by posting to an event key. Results reach callers only through those events,
 * because every public method returns void. The login-style calls share handleLoginResult, which
 * stores the returned user in AppGlobals and signs in to IM before posting. Payload types differ
 * by method (a user object or message string, a Boolean, a BaseResponse, an Integer, or null), so
 * each listener must know which one its key carries.
 */
package com.ixsatra.mt.user.model.social;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.IuMineEntity;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.user.model.BaseUserModel;
import com.ixsatra.mt.user.model.entity.LoginRespData;
import com.ixsatra.mt.user.model.entity.NewDeviceEntity;
import com.ixsatra.mt.user.utils.EventKeys;

public class LoginRepository extends BaseUserModel {

    /**
     * Each of these string values equals its field name. The methods below take their event key as
     * a parameter, or use EventKeys, rather than reading these fields.
     */
    public static final String phoneLogin = "phoneLogin";
    public static final String bindPhone = "bindPhone";
    public static final String unBindPhone = "unBindPhone";
    public static final String changePassword = "changePassword";
    public static final String changeBindPhone = "changeBindPhone";
    public static final String forgetPassword = "forgetPassword";

    /**
     * 第三方登录
     *
     * @param type          类型
     * @param openId        openid
     * @param nickName      昵称
     * @param thirdToken    访问令牌
     * @param profileImgUrl 头像
     */
    public void thirdLogin(String type, String openId, String nickName, String thirdToken, String profileImgUrl) {
        // openId 为空时类型也置空，openId 原样传递
        if (openId == null || type == null) type = "";

        // Arguments go to api.thirdLogin in the order type, openId, thirdToken, nickName, an empty
        // string, profileImgUrl, which differs from this method's own parameter order; keep that
        // mapping when changing either signature.
        addDisposable(api.thirdLogin(
                type,
                openId,
                thirdToken,
                nickName,
                "",
                profileImgUrl
        ).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<LoginRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginRespData> loginRespData) {
                        LogUtils.error("x thirdLogin onSuccess()");
                        // Success and server-side rejection both go through handleLoginResult
                        // under thirdLoginResult, while transport failures use the separate
                        // thirdLoginFailure key, so a screen has to listen on both keys.
                        handleLoginResult(EventKeys.thirdLoginResult, loginRespData);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        LogUtils.error("LoginRepository thirdLogin onFailure()");
                        // A fresh response is built to carry only the message, so
                        // thirdLoginFailure listeners always get a BaseResponse. A null or empty
                        // msg becomes "请求失败".
                        BaseResponse<LoginRespData> baseResponse = new BaseResponse<>();
                        baseResponse.setMessage(TextUtils.isEmpty(msg) ? "请求失败" : msg);
                        postEvent(EventKeys.thirdLoginFailure, baseResponse);
                    }
                }));
    }


    /**
     * Sends api.signOut for the current uid and posts a Boolean under eventKey.
     */
    public void queryBindStatus(String eventKey) {
        addDisposable(api.signOut(AppGlobals.getUid())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<String>>() {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> stringBaseResponse) {
                        // True only when the response is non-null and its code is 200; any other
                        // code, a null response and onFailure all post false.
                        postEvent(eventKey, stringBaseResponse != null && stringBaseResponse.getCode() == 200);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        postEvent(eventKey, false);
                    }
                }));
    }

    /**
     * 手机号登录
     */
    public void loginByPhone(String eventKey, String phone, String type, String code) {
        // Login by phone through api.mobileLogin. Listeners on eventKey get a user object on
        // success, or a String message from either handleLoginResult or onFailure, and must branch
        // on the payload's type.
        addDisposable(api.mobileLogin(
                phone,
                type,
                code
        ).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<LoginRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginRespData> loginRespData) {
                        handleLoginResult(eventKey, loginRespData);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        postEvent(eventKey, msg);
                    }
                }));
    }

    /**
     * 绑定手机号
     *
     * @param type       类型
     * @param mobileCode 验证码
     * @param mobileNum  手机号
     */
    public void bindPhoneNumber(String eventKey, String type, String mobileCode, String mobileNum) {
        // Calls api.passwordLogin and treats the reply as a login. On success the global user is
        // replaced and IM sign-in runs, exactly as for loginByPhone.
        addDisposable(api.passwordLogin(
                type,
                mobileCode,
                mobileNum
        ).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<LoginRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginRespData> loginRespData) {
                        handleLoginResult(eventKey, loginRespData);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        postEvent(eventKey, msg);
                    }
                }));
    }


    /**
     * 忘记密码 重置密码
     */
    public void resetPassword(String eventKey, String phone, String code) {
        // Sends phone and code through api.sendSmsCodeV2. Like the next three methods, it posts
        // the BaseResponse itself, so listeners read getCode and getMessage from it.
        addDisposable(api.sendSmsCodeV2(
                phone,
                code
        ).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<String>>() {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                        LogUtils.error("onNoNetWork---");

                    }

                    @Override
                    public void onSuccess(BaseResponse<String> stringBaseResponse) {
                        // A non-null response whose code is not 200, or a null response, posts no
                        // event; only the log line runs, so a listener waiting on eventKey hears
                        // nothing in that case.
                        if (stringBaseResponse != null && stringBaseResponse.getCode() == 200) {
                            postEvent(eventKey, stringBaseResponse);
                        }
                        LogUtils.error("onSuccess---");
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        // Failure is wrapped in a new BaseResponse holding msg and the failure
                        // code. Success and failure then share one payload type, and listeners
                        // tell them apart by the code (200 only on success).
                        BaseResponse<String> baseResponse = new BaseResponse<>();
                        baseResponse.setMessage(msg);
                        baseResponse.setCode(code);
                        postEvent(eventKey, baseResponse);
                        LogUtils.error("msg---" + msg);
                    }
                }));
    }

    /**
     * 更新密码
     */
    public void changeLoginPassword(String eventKey, String oldPassword, String password, String confirmPassword) {
        // Passes oldPassword, password and confirmPassword to api.sendSmsCode. Posting follows
        // resetPassword: the response only on code 200, and a wrapped message and code on failure.
        addDisposable(api.sendSmsCode(
                oldPassword,
                password,
                confirmPassword
        ).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<String>>() {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                        LogUtils.error("onNoNetWork---");

                    }

                    @Override
                    public void onSuccess(BaseResponse<String> stringBaseResponse) {
                        if (stringBaseResponse != null && stringBaseResponse.getCode() == 200) {
                            postEvent(eventKey, stringBaseResponse);
                        }
                        LogUtils.error("onSuccess---");
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        BaseResponse<String> baseResponse = new BaseResponse<>();
                        baseResponse.setMessage(msg);
                        baseResponse.setCode(code);
                        postEvent(eventKey, baseResponse);
                        LogUtils.error("msg---" + msg);
                    }
                }));
    }

    /**
     * 更改绑定新手机
     */
    public void changeBindPhoneNumber(String eventKey, String mobileNum, String type, String mobileCode, String confirmPassword) {
        // Passes mobileNum, type, mobileCode and confirmPassword to api.updatePassword, with the
        // same posting rules as resetPassword.
        addDisposable(api.updatePassword(
                mobileNum,
                type,
                mobileCode,
                confirmPassword
        ).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<String>>() {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                        LogUtils.error("onNoNetWork---");

                    }

                    @Override
                    public void onSuccess(BaseResponse<String> stringBaseResponse) {
                        if (stringBaseResponse != null && stringBaseResponse.getCode() == 200) {
                            postEvent(eventKey, stringBaseResponse);
                        }
                        LogUtils.error("onSuccess---");
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        BaseResponse<String> baseResponse = new BaseResponse<>();
                        baseResponse.setMessage(msg);
                        baseResponse.setCode(code);
                        postEvent(eventKey, baseResponse);
                        LogUtils.error("msg---" + msg);
                    }
                }));
    }

    /**
     * 解除绑定手机号
     */
    public void unbindPhoneNumber(String eventKey, String mobileNum, String type, String mobileCode, String confirmPassword) {
        // Passes the same four values to api.forgetPassword; posting follows resetPassword.
        addDisposable(api.forgetPassword(
                mobileNum,
                type,
                mobileCode,
                confirmPassword
        ).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<String>>() {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                        LogUtils.error("onNoNetWork---");

                    }

                    @Override
                    public void onSuccess(BaseResponse<String> stringBaseResponse) {
                        if (stringBaseResponse != null && stringBaseResponse.getCode() == 200) {
                            postEvent(eventKey, stringBaseResponse);
                        }
                        LogUtils.error("onSuccess---");
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        BaseResponse<String> baseResponse = new BaseResponse<>();
                        baseResponse.setMessage(msg);
                        baseResponse.setCode(code);
                        postEvent(eventKey, baseResponse);
                        LogUtils.error("msg---" + msg);
                    }
                }));
    }

    /**
     * 更改密码
     */
    public void modifyPassword(String eventKey, String password, String confirmPassword) {
        // Calls api.changeBindPhone with the two passwords.
        addDisposable(api.changeBindPhone(
                password,
                confirmPassword
        ).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<String>>() {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                        LogUtils.error("onNoNetWork---");

                    }

                    @Override
                    public void onSuccess(BaseResponse<String> stringBaseResponse) {
                        // Unlike the four methods above, any response is posted as it arrives,
                        // including a non-200 code or null, so listeners must check for null and
                        // read the code themselves.
                        postEvent(eventKey, stringBaseResponse);
                        LogUtils.error("onSuccess---");
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        BaseResponse<String> baseResponse = new BaseResponse<>();
                        baseResponse.setMessage(msg);
                        baseResponse.setCode(code);
                        postEvent(eventKey, baseResponse);
                    }
                }));
    }

    /**
     * 检测绑定手机
     */
    public void checkPhoneNumber(String eventKey, String phone, String type) {
        // Calls api.bindPhone with phone and type. Posting matches modifyPassword: the raw
        // response on success, or a wrapped message and code on failure.
        addDisposable(api.bindPhone(
                phone,
                type
        ).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<String>>() {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                        LogUtils.error("onNoNetWork---");

                    }

                    @Override
                    public void onSuccess(BaseResponse<String> stringBaseResponse) {
                        postEvent(eventKey, stringBaseResponse);
                        LogUtils.error("onSuccess---");
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        BaseResponse<String> baseResponse = new BaseResponse<>();
                        baseResponse.setMessage(msg);
                        baseResponse.setCode(code);
                        postEvent(eventKey, baseResponse);
                    }
                }));
    }

    /**
     * Requests a code through api.quickBindPhone. Listeners receive the BaseResponse whatever its
     * code, or null.
     */
    public void sendSmsCode(String eventKey, String mobileNum) {
        addDisposable(api.quickBindPhone(mobileNum)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<Object>>() {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse) {
                        if (objectBaseResponse != null) {
                            // Both branches post the same response, so the code check changes
                            // nothing here; listeners must read getCode themselves.
                            if (objectBaseResponse.getCode() == 200) {
                                postEvent(eventKey, objectBaseResponse);
                            } else {
                                postEvent(eventKey, objectBaseResponse);
                            }
                        } else {
                            // A null response posts null and shows a toast. onFailure also posts
                            // null but shows no toast here, so listeners cannot tell the two cases
                            // apart from the payload.
                            postEvent(eventKey, objectBaseResponse);
                            ToastUtils.showShort("响应异常！");
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        postEvent(eventKey, null);
                    }
                }));
    }

    /**
     * 同步用户个人信息
     *
     * @param eventKey 事件key
     */
    public void syncUserInfo(String eventKey) {
        // Refreshes the signed-in user from api.getMine and posts on the EventBus directly rather
        // than through postEvent.
        addDisposable(api.getMine()
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<IuMineEntity>>() {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponse<IuMineEntity> iuMineEntityBaseResponse) {
                        if (iuMineEntityBaseResponse != null) {
                            // Order matters: sync2LocalUser writes the server data into the local
                            // user first, so the AppGlobals.getUser() posted next already holds
                            // the new values. refreshUser runs after the post. A 200 reply with
                            // null data posts nothing at all.
                            if (iuMineEntityBaseResponse.getCode() == 200) {
                                if (iuMineEntityBaseResponse.getData() != null) {
                                    //同步用户信息到本地
                                    iuMineEntityBaseResponse.getData().sync2LocalUser();
                                    //发布事件
                                    EventBus.get().post(eventKey, AppGlobals.getUser());
                                    //刷新用户资料
                                    AppGlobals.refreshUser();
                                }
                            } else {
                                // A non-200 code, a null response (below) and onFailure all post
                                // null under eventKey.
                                EventBus.get().post(eventKey, null);
                            }
                        } else {
                            EventBus.get().post(eventKey, null);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        EventBus.get().post(eventKey, null);
                    }
                }));
    }

    /**
     * Success needs code 200 and non-null data. reWriteData runs before the user is taken from the
     * data, and the global user is set (and signed in to IM) before the event, so listeners reading
     * AppGlobals see the new user.
     */
    private void handleLoginResult(String eventKey, BaseResponse<LoginRespData> loginRespData) {
        // The same user object is both stored globally and posted, so a listener that changes it
        // also changes what AppGlobals holds.
        if (loginRespData != null && loginRespData.getCode() == 200 && loginRespData.getData() != null) {
            LoginRespData loginRespLoginRespData = loginRespData.getData();

            loginRespLoginRespData.reWriteData();

            AppGlobals.setUser(loginRespLoginRespData.user);
            AppGlobals.loginToIm();
            postEvent(eventKey, loginRespLoginRespData.user);

        } else {
            // 返回错误提示
            postEvent(eventKey, loginRespData.getMessage());
        }
    }


    /**
     * Calls api.activateNewDevice with an empty string and posts getIs_new() from the returned
     * entity when the code is 200 and data is present.
     */
    public void checkNewDevice(String eventKey) {
        addDisposable(api.activateNewDevice("").compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<NewDeviceEntity>>() {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponse<NewDeviceEntity> newDeviceEntityBaseResponse) {
                        if (newDeviceEntityBaseResponse != null) {
                            if (newDeviceEntityBaseResponse.getCode() == 200 && newDeviceEntityBaseResponse.getData() != null) {
                                EventBus.get().post(eventKey, newDeviceEntityBaseResponse.getData().getIs_new());
                            } else {
                                // Every other outcome posts 0, including a null response and
                                // onFailure. A listener cannot tell this fallback from a
                                // server-returned 0.
                                EventBus.get().post(eventKey, 0);
                            }
                        } else {
                            EventBus.get().post(eventKey, 0);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {

                        EventBus.get().post(eventKey, 0);
                    }
                }));
    }

    /**
     * The body is empty, so calling this clears nothing in this class.
     */
    public void release() {
    }
}
