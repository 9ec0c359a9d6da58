package com.ixsatra.mt.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixsatra.mt.user.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.user.UserAreaTest;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.model.session.ImSession;
import com.ixsatra.mt.common.utils.prefs.UserConfig;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.ui.main.MainTabActivity;
import com.ixsatra.mt.ui.splash.SplashActivity;
import com.ixsatra.mt.ui.splash.SplashPrivateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;



/**
 * Logging in from the start when nobody is signed in (the splash's login route), completing the
 * profile after the first login, binding a phone and managing the password. The backend
 * stand-in's user.json knows 13800138000 / 123456 (code 123456) and a new 13900139000.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends UserAreaTest {

    @Test
    public void withoutOneKeySignInTheStartOpensTheCodeLogin() throws Exception {
        // With no one-key sign-in, the start route leads to the code login page.
        Activity login = startToLogin();

        assertTrue(login instanceof PhoneCodeLoginActivity);
        // it is the first login page: nothing to go back to
        assertEquals(View.GONE, login.findViewById(R.id.iv_left_back).getVisibility());
    }

    @Test
    public void passwordLoginFromTheStartReachesTheMainScreenSignedIn() throws Exception {
        Activity login = logInWithPassword("123456");

        assertMainScreenStarted();
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/user/buxPasswordLogin {phone=13800138000, password=123456, ptoken="))); // and the push token
        assertEquals(10001, AppGlobals.getUser().getUid());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheHintThenOffersCodeLoginOrReset() throws Exception {
        Activity login = logInWithPassword("654321");
        // A wrong password first shows only the toast and the inline hint; no dialog yet.
        waitFor(() -> "密码或者用户名错误，请重新登录".equals(lastToast()));

        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_wrong_pwd).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        // A second login tap after the failure is what brings up the dialog offering code login or
        // reset.
        click(login, R.id.tv_jump);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog wrongPassword = ShadowDialog.getLatestDialog();
        wrongPassword.findViewById(R.id.tv_login_verification_code).performClick();
        idle();

        // Choosing code login starts PhoneCodeLoginActivity and finishes the password page, with
        // nobody signed in.
        assertEquals(PhoneCodeLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(ImSession.getInstance().isLoggedIn());
    }

    @Test
    public void emptyShortOrUnagreedFieldsAreRefusedWithoutARequest() throws Exception {
        Activity login = openPasswordLogin(startToLogin());
        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_password, "123456");
        // Checks run in this order: agreement first, refused here even though phone and password
        // are valid.
        click(login, R.id.tv_jump);
        assertEquals(app.getString(R.string.tips_login_agree_privacy), lastToast());

        // The placeholder toggles the agreement on and it stays on for the remaining checks. A
        // 7-digit phone is then refused.
        click(login, R.id.view_agree_privacy_placeholder);
        type(login, R.id.et_phone, "1380013");
        click(login, R.id.tv_jump);
        assertEquals("请输入正确手机号", lastToast());

        type(login, R.id.et_phone, "13800138000");
        // A 5-character password is refused, while the 6-character "123456" passes elsewhere.
        type(login, R.id.et_password, "12345");
        click(login, R.id.tv_jump);
        assertEquals("密码长度异常！", lastToast());

        // None of the three refusals sent a login request.
        assertFalse(backend.requests().toString().contains("buxPasswordLogin"));
    }

    @Test
    public void smsCodeLoginSendsTheCodeCountsDownAndLogsIn() throws Exception {
        Activity login = startToLogin();
        type(login, R.id.et_phone, "13800138000");
        click(login, R.id.tv_send_code);
        TextView send = login.findViewById(R.id.tv_send_code);
        // The send button's text ends with "s" once the countdown is running, and the button stays
        // disabled while it does.
        waitFor(() -> send.getText().toString().endsWith("s"));

        // The code login asks with scene=phoneLogin and an empty shumei_code.
        assertTrue(backend.requests().contains("POST bux_v1/message/buxSendMobileSmsCode {phone=13800138000, scene=phoneLogin, shumei_code=}"));
        assertFalse(send.isEnabled());

        type(login, R.id.et_code, "123456");
        click(login, R.id.view_agree_privacy_placeholder);
        click(login, R.id.tv_jump);

        assertMainScreenStarted();
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/user/mobileLogin {phone=13800138000, code=123456, ptoken="))); // and the push token
    }

    @Test
    public void qqLoginWithNobodySignedInGoesBackToTheLoginPage() throws Exception {
        Activity login = openPasswordLogin(startToLogin());
        // QQ is tried from the password page and must carry login_type 1.
        assertTheThirdLoginIsCancelled(login, R.id.iv_qq, 1);
    }

    @Test
    public void weChatLoginWithNobodySignedInStaysOnTheCodeLogin() throws Exception {
        // WeChat is tried from the code login page itself and must carry login_type 2.
        assertTheThirdLoginIsCancelled(startToLogin(), R.id.iv_wechat, 2);
    }

    /** The new user 13900139000 logs in with a code and gets the profile page. */
    private Activity firstLoginsProfile() throws Exception {
        // The new number logs in with a code and the agreement ticked. The next start recorded on
        // the application is built as the profile page. The one-element array lets the lambda hand
        // the Intent out.
        Activity login = startToLogin();
        type(login, R.id.et_phone, "13900139000");
        type(login, R.id.et_code, "654321");
        click(login, R.id.view_agree_privacy_placeholder);
        click(login, R.id.tv_jump);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(SubPageActivity.class, next[0]).setup().get();
    }

    @Test
    public void theFirstLoginMaySkipTheProfileToTheMainScreen() throws Exception {
        Activity profile = firstLoginsProfile();
        // The skip control signs the new user (uid 10087) out on the server, yet the main screen
        // still starts.
        click(profile, R.id.iv_iubar_right_text);

        waitFor(() -> backend.requests().contains("POST bux_v1/user/buxSignOut {uid=10087}"));
        assertMainScreenStarted();
    }

    @Test
    public void theFirstLoginCompletesTheProfileThenOpensTheMainScreen() throws Exception {
        Activity profile = firstLoginsProfile();
        EditText nickname = profile.findViewById(R.id.etNickName);
        // The nickname field fills only after the random-name list arrives, so the test waits for
        // that before typing.
        waitFor(() -> nickname.getText().length() > 0);

        assertTrue(backend.requests().contains("GET bux_v1/user/getRandomNickNameList {}"));
        click(profile, R.id.vRandom);
        // The typed name replaces the random one. Choosing woman sends sex=2 together with the
        // woman default head image. The birthday sent is 2002-01-01 and invite_code is empty.
        type(profile, R.id.etNickName, "晚风");
        click(profile, R.id.vWomanRoot);
        click(profile, R.id.vDone);

        assertMainScreenStarted();
        assertTrue(backend.requests().contains("POST bux_v1/user/buxUpdateInfo {nickname=晚风, "
                + "headimage=http://files.example/icon/woman-default-headimage.png, sex=2, birthday=2002-01-01, invite_code=}"));
        // The registration success call is sent on a network thread, so it may be recorded after
        // the main screen has started.
        waitFor(() -> backend.requests().contains("GET bux_v1/user/buxReg/suc {}")); // sent on a network thread
    }

    /** Signs in, types a number on the bind page and asks for its code; codePage gets the code page that opens. */
    private Activity numberPageThatAskedForACode(Intent[] codePage) throws Exception {
        // Signs in without a bound phone, opens the bind flow and builds the number page from its
        // Intent. The code page's Intent is handed back through `codePage`, while the number page
        // is returned so the caller can check its result.
        signIn(false);
        CcRouter.startBindPhone();
        Activity step1 = Robolectric.buildActivity(SubPageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        type(step1, R.id.et_phone, "13700137000");
        click(step1, R.id.rl_getcode);
        waitFor(() -> (codePage[0] = shadowOf(app).getNextStartedActivity()) != null);
        return step1;
    }

    @Test
    public void aPhoneIsBoundWithAnSmsCode() throws Exception {
        Intent[] next = new Intent[1];
        Activity step1 = numberPageThatAskedForACode(next);

        // Binding asks through the _v2 endpoint with scene=bindPhone and no shumei_code field.
        assertTrue(backend.requests().contains("POST bux_v1/message/buxSendMobileSmsCode_v2 {phone=13700137000, scene=bindPhone}"));
        Activity step2 = Robolectric.buildActivity(SubPageActivity.class, next[0]).setup().get();
        type(step2, R.id.et_code, "123456");
        click(step2, R.id.tv_bind_ok);
        // The user's phone in AppGlobals changes only once the bind answer has been applied.
        waitFor(() -> "13700137000".equals(AppGlobals.getUser().getPhone()));

        assertTrue(backend.requests().contains("POST bux_v1/user/buxBindPhone {phone=13700137000, code=123456}"));
        assertEquals("绑定成功", lastToast());
        // the number page closes behind the code page, with the bind done
        waitFor(step1::isFinishing);
        // The number page ends with RESULT_OK, which its starter can read as "bound".
        assertEquals(Activity.RESULT_OK, shadowOf(step1).getResultCode());
    }

    @Test
    public void leavingTheCodePageRightAfterTheBindStillClosesTheNumberPageWithTheBindDone() throws Exception {
        Intent[] next = new Intent[1];
        Activity step1 = numberPageThatAskedForACode(next);
        ActivityController<SubPageActivity> step2 = Robolectric.buildActivity(SubPageActivity.class, next[0]).setup();
        type(step2.get(), R.id.et_code, "123456");
        click(step2.get(), R.id.tv_bind_ok);
        waitFor(() -> "13700137000".equals(AppGlobals.getUser().getPhone()));

        // back within the second the page waits before closing itself
        step2.get().onBackPressed();
        // The code page is torn down at once. The number page must still finish with RESULT_OK, so
        // its closing cannot depend on the code page living through its delay.
        step2.pause().stop().destroy();
        waitFor(step1::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(step1).getResultCode());
    }

    @Test
    public void withoutOneKeyVerificationTheBindDialogOffersTheCodeBinding() throws Exception {
        // The signed-in user has no phone, and showing the bind dialog starts
        // ThirdLoginRouterActivity, which puts the dialog up.
        signIn(false);
        CcRouter.showBindPhoneDialog(false);
        Activity router = Robolectric.buildActivity(ThirdLoginRouterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);

        dialog.findViewById(R.id.tv_verify_code_bind).performClick();
        idle();

        // The code binding opens a SubPageActivity whose fragment class extra is the first bind
        // step; the router stays open under it.
        Intent bind = shadowOf(app).getNextStartedActivity();
        assertEquals(BindPhoneFragmentStep1.class, bind.getSerializableExtra(SubPageActivity.CLASSFRAMENT));
        assertFalse(router.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCodeAndLogsIn() throws Exception {
        Activity login = openPasswordLogin(startToLogin());
        // The phone typed on the login page is carried to the reset page, which hides the
        // old-password field for a forgotten password.
        type(login, R.id.et_phone, "13800138000");
        click(login, R.id.tv_forget_pwd);
        Activity manager = Robolectric.buildActivity(SubPageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, manager.findViewById(R.id.cl_old_pwd_container).getVisibility());

        click(manager, R.id.tv_get_code);
        TextView getCode = manager.findViewById(R.id.tv_get_code);
        waitFor(() -> getCode.getText().toString().endsWith("s"));
        // The reset code is asked with scene=forgetPassword.
        assertTrue(backend.requests().contains("POST bux_v1/message/buxSendMobileSmsCode {phone=13800138000, scene=forgetPassword, shumei_code=}"));

        type(manager, R.id.et_verification_code, "123456");
        type(manager, R.id.et_new_pwd_1, "123456");
        type(manager, R.id.et_new_pwd_2, "123456");
        click(manager, R.id.btn_set_password);

        // A successful reset signs the user in and starts the main screen.
        assertMainScreenStarted();
        assertTrue(backend.requests().contains("POST bux_v1/user/buxForgetPassword {phone=13800138000, code=123456, "
                + "password=123456, password_confirmation=123456}"));
    }

    @Test
    public void aSignedInUserChangesThePasswordWithAnSmsCode() throws Exception {
        Activity manager = openPasswordChange();
        // With jump_from 3 the old-password field is shown.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.cl_old_pwd_container).getVisibility());

        click(manager, R.id.tv_get_code);
        // only jump_from 2 (TYPE_PASSWORD) asks for the "changePassword" code; 3 asks as "forgetPassword"
        waitFor(() -> backend.requests().contains("POST bux_v1/message/buxSendMobileSmsCode {phone=13800138000, scene=forgetPassword, shumei_code=}"));
        waitFor(() -> "验证码已发送".equals(lastToast()));
        type(manager, R.id.et_old_pwd, "123456");
        type(manager, R.id.et_verification_code, "123456");
        type(manager, R.id.et_new_pwd_1, "1234567");
        type(manager, R.id.et_new_pwd_2, "1234567");
        click(manager, R.id.btn_set_password);
        // The page closes on success before the answer's toast appears.
        waitFor(manager::isFinishing);

        assertTrue(backend.requests().contains("POST bux_v1/user/buxUpdatePassword {phone=13800138000, code=123456, "
                + "password=1234567, password_confirmation=1234567}"));
        waitFor(() -> "密码设置成功,请重新登录".equals(lastToast())); // the answer's toast follows the page's close
    }

    @Test
    public void twoDifferentNewPasswordsAreRefused() throws Exception {
        // No code is asked for here and the two new passwords differ.
        Activity manager = openPasswordChange();
        type(manager, R.id.et_old_pwd, "123456");
        type(manager, R.id.et_new_pwd_1, "1234567");
        type(manager, R.id.et_new_pwd_2, "7654321");
        click(manager, R.id.btn_set_password);

        // The mismatch is shown inline in tv_pwd_different.
        assertEquals(app.getString(R.string.user_set_pwd_different), ((TextView) manager.findViewById(R.id.tv_pwd_different)).getText().toString());
        // The case-sensitive "Password" matches both buxUpdatePassword and buxForgetPassword, so
        // neither was sent.
        assertFalse(backend.requests().toString().contains("Password"));
    }

    @Test
    public void theSignInIsKeptInThePrefsForTheNextStart() throws Exception {
        Activity login = logInWithPassword("123456");
        assertMainScreenStarted();

        // The saved self info must hold the token as JSON.
        String saved = UserConfig.getInstance().getSelfInfo();
        assertTrue(saved.contains("\"token\":\"token-10001\""));
        // A freshly made ImSession, not the shared getInstance(), must also report a signed-in
        // user.
        assertTrue(new ImSession() {}.isLoggedIn());
    }

    /** From the start to the password page, and a login with the registered phone. */
    private Activity logInWithPassword(String password) throws Exception {
        // Always uses the registered phone; only the password varies between callers, "123456"
        // succeeding and "654321" failing.
        Activity login = openPasswordLogin(startToLogin());
        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_password, password);
        click(login, R.id.view_agree_privacy_placeholder);
        click(login, R.id.tv_jump);
        return login;
    }

    /** QQ (1) or WeChat (2) from a login page: the Umeng stand-in has nobody signed in. */
    private void assertTheThirdLoginIsCancelled(Activity login, int icon, int loginType) throws Exception {
        // The agreement is ticked first, so the icon tap goes on to start the router.
        click(login, R.id.view_agree_privacy_placeholder);
        click(login, icon);
        Intent router = shadowOf(login).getNextStartedActivity();
        // getIntExtra falls back to 0, so a missing login_type fails this check.
        assertEquals(loginType, router.getIntExtra("login_type", 0));

        Activity third = Robolectric.buildActivity(ThirdLoginRouterActivity.class, router).setup().get();
        // The router activity finishes on its own when the authorisation is cancelled.
        waitFor(third::isFinishing);

        assertEquals("授权取消", lastToast());
        // After the cancellation no third-party login was requested, the login page is still open
        // and nobody is signed in.
        assertFalse(backend.requests().toString().contains("buxThirdLogin"));
        assertFalse(login.isFinishing());
        assertFalse(ImSession.getInstance().isLoggedIn());
    }

    /** The account page's password change (jump_from 3: a password is set) for a user with a phone. */
    private Activity openPasswordChange() {
        // The user has a bound phone, and the page gets that phone and jump_from 3 as arguments.
        signIn(true);
        Bundle args = new Bundle();
        args.putString("login_phone", "13800138000");
        args.putInt("jump_from", 3);
        SubPageActivity.startSubPageActivity(app, PwdManagerFragment.class, args);
        return Robolectric.buildActivity(SubPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** A user an earlier run signed in, with or without a bound phone. */
    private void signIn(boolean withPhone) {
        // uid 10001 and token-10001 are the values a password login with 13800138000 produces in
        // these tests.
        UserEntity user = new UserEntity();
        user.setUid(10001);
        user.setToken("token-10001");
        user.setIs_complete(1);
        if (withPhone) {
            user.setPhone("13800138000");
        }
        AppGlobals.setUser(user);
    }

    private void assertMainScreenStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so each start can be checked only
        // once and the next call sees the start after it.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        // The started activity must be the main screen, and the session must report a signed-in
        // user.
        assertEquals(MainTabActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(ImSession.getInstance().isLoggedIn());
    }

    /** From the launcher through the splash's login route to the first login page. */
    private Activity startToLogin() throws Exception {
        // The launcher Intent is aimed explicitly at SplashPrivateActivity, as a tap on the app
        // icon would be.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(SplashPrivateActivity.class,
                main.setClassName(app, SplashPrivateActivity.class.getName())).setup().get();
        // Idling lets the first splash start SplashActivity before that Intent is read.
        idle();
        Robolectric.buildActivity(SplashActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // With nobody signed in, the splash's next start must be the code login page.
        assertEquals(PhoneCodeLoginActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(PhoneCodeLoginActivity.class, next[0]).setup().get();
    }

    /** The code login page's password icon. */
    private Activity openPasswordLogin(Activity codeLogin) {
        // The password page is built from the code page's own next start, not the application's.
        click(codeLogin, R.id.iv_password);
        return Robolectric.buildActivity(PwdLoginActivity.class, shadowOf(codeLogin).getNextStartedActivity()).setup().get();
    }

    /**
     * Sets the text directly, with no key events, so only text-change listeners see it.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap, and the half second until the next one (taps closer together are dropped). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
