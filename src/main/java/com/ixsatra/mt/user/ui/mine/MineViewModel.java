/*
 * View model shared by the mine screens. Nearly all public methods forward to the base class's
 * mRepository or to a second TrueLoveRepository, passing an event key under which the result is
 * posted. Most keys are unique strings from EventKeyFactory held in fields, while the true-love
 * calls pass fixed path strings that the fragments observe directly on EventBus. It also runs an
 * Alipay payment on a background thread and returns the outcome to payHandler on the thread that
 * created the view model. onCleared releases TrueLoveRepository.
 */
package com.ixsatra.mt.user.ui.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.utils.AppContextUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.prefs.UserConfig;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.social.TrueLoveRepository;
import com.ixsatra.mt.user.model.social.UserInfoModel;
import com.ixsatra.mt.user.ui.pay.PayUtils;
import com.ixsatra.mt.user.utils.pay.PayResult;

import java.util.List;

public class MineViewModel extends AbsViewModel<UserInfoModel> {
    /**
     * Static, so one shared key is created per process and seen by every instance.
     */
    public static final String SHARED_KEY = EventKeyFactory.newSharedKey();

    public int pageIndex = 1;

    /**
     * Set by payWithAlipay so payHandler can reach resources and show alerts in that activity; it
     * holds the last activity passed in.
     */
    private Activity activity;

    public final String fixedKeyP = EventKeyFactory.newKey();

    public final String fixedKeyQ = EventKeyFactory.newKey();

    public String extraKeyN = EventKeyFactory.newKey();

    public MineViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadList() {
        mRepository.fetchList(listKey, true);
    }

    public void resetRepository() {
        mRepository.reset();
    }

    public void loadByName(String name) {
        mRepository.fetchByName(name, nameKey);
    }

    public void saveThreeFields(String x, String y, String z) {
        mRepository.saveFields(x, y, z);
    }

    public void saveProfile(String name, String value3, String line, String age, String gender, String city, String birth, String signature) {
        mRepository.saveProfile(name, value3, line, age, gender, city, birth, signature);
    }

    public void saveBasicProfile(String age, String gender, String city, String birth, String line) {
        // Each profile wrapper passes its values by position into the eight value slots, with null
        // elsewhere, plus its own result key. The slot a value lands in, not the parameter name,
        // decides how the repository receives it.
        mRepository.updateProfile(age, gender, city, birth, line, null, null, null, endorseKey);
    }

    public void updateEndorsement(String endorsement) {
        mRepository.updateProfile(endorsement, null, null, null, null, null, null, null, deleteKey);
    }

    public void updateCharm(String charm) {
        mRepository.updateProfile(null, null, null, null, null, null, null, charm, charmKey);
    }

    public void updateFans(String fans) {
        mRepository.updateProfile(null, null, fans, null, null, null, null, null, fansKey);
    }

    public void updateMedal(String medal, String endorsement) {
        mRepository.updateProfile(null, null, null, null, null, medal, endorsement, null, medalKey);
    }

    public void updateLine(String line) {
        mRepository.updateProfile(null, null, null, line, null, null, null, null, lineKey);
    }

    public void saveFourFields(String first, String second, String third, String fourth) {
        mRepository.submitFields(first, second, fixedKeyQ, third, fourth, 0);
    }

    public void queryPair(String query, String type) {
        mRepository.queryPair(quitKey, query, type);
    }

    public void updatePicture(String pic) {
        mRepository.uploadPicture(pic, pictureKey);
    }

    /**
     * This path string is both the repository's result key and what ManagerTrueLoveFragment
     * observes on EventBus, so the two strings must match exactly; the same holds for the other
     * buxTruelove calls below.
     */
    public void loadTrueLoveInfo(long anchorId) {
        mRepository.getTrueLoveInfo("bux_v1/user/buxTruelove/info", anchorId);
    }

    /**
     * The page number is passed through unchanged; the fragment keeps the count, starting at 1.
     */
    public void loadFansList(long anchorId, int page) {
        mRepository.getTrueLoveFans("bux_v1/user/buxTruelove/fanslist", anchorId, page);
    }

    public void updateTrueLoveName(long anchorId, String name) {
        mRepository.updateTrueLoveName("bux_v1/user/buxTruelove/update", anchorId, name);
    }

    public void loadTrueLoveList() {
        mRepository.getTrueLoveList("bux_v1/user/buxTruelove/list");
    }

    public void quitTrueLove(long anchorId) {
        mRepository.quitTrueLove("bux_v1/user/buxTruelove/quit", anchorId);
    }

    public void buyTrueLove(long anchorId) {
        mRepository.buyTrueLove("bux_v1/user/buxTruelove/buy", anchorId);
    }

    /**
     * MineTrueLoveFragment sends operate 1 to set representation and 2 to cancel it.
     */
    public void representTrueLove(long anchorId, int operate) {
        mRepository.representTrueLove("bux_v1/user/buxTruelove/represent", anchorId, operate);
    }


    public void saveKeyValue(String key, String value) {
        mRepository.saveKeyValue(key, value);
    }

    /**
     * These field initializers run during construction, before any method can be called, even
     * though they are declared below the methods that use them.
     */
    public TrueLoveRepository trueLoveRepository = new TrueLoveRepository();
    /**
     * listKey reuses the shared EventKeys.MINE_INFO constant, so other observers of that constant
     * receive the list. The keys below are fresh and unique per instance.
     */
    public String listKey = EventKeys.MINE_INFO;
    public String cancelKey = EventKeyFactory.newKey();
    public String nameKey = EventKeyFactory.newKey();
    public String endorseKey = EventKeyFactory.newKey();
    public String deleteKey = EventKeyFactory.newKey();
    public String charmKey = EventKeyFactory.newKey();
    public String fansKey = EventKeyFactory.newKey();
    public String medalKey = EventKeyFactory.newKey();
    public String lineKey = EventKeyFactory.newKey();
    public String quitKey = EventKeyFactory.newKey();
    public String pictureKey = EventKeyFactory.newKey();
    public String lovesKey = EventKeyFactory.newKey();
    public String buyKey = EventKeyFactory.newKey();
    public String sortKey = EventKeyFactory.newKey();
    public String reportKey = EventKeyFactory.newKey();
    public String reportNameKey = EventKeyFactory.newKey();
    public String avatarKey = EventKeyFactory.newKey();
    public String pageKey = EventKeyFactory.newKey();
    public String signKey = EventKeyFactory.newKey();
    public String sinceKey = EventKeyFactory.newKey();
    public String updateKey = EventKeyFactory.newKey();
    public String refreshKey = EventKeyFactory.newKey();
    public String indexKey = EventKeyFactory.newKey();

    public String extraKey = EventKeyFactory.newKey();
    public String optionKey = EventKeyFactory.newKey();
    public String ageKey = EventKeyFactory.newKey();
    public String genderKey = EventKeyFactory.newKey();
    public String cityKey = EventKeyFactory.newKey();
    public String birthKey = EventKeyFactory.newKey();
    public String signatureKey = EventKeyFactory.newKey();
    public String phoneKey = EventKeyFactory.newKey();
    public String emailKey = EventKeyFactory.newKey();
    public String wechatKey = EventKeyFactory.newKey();
    public String qqKey = EventKeyFactory.newKey();
    public String weiboKey = EventKeyFactory.newKey();
    public String regionKey = EventKeyFactory.newKey();

    public String remarkKey = EventKeyFactory.newKey();
    public String tagKey = EventKeyFactory.newKey();

    public void reportLoves() {
        trueLoveRepository.reportLoves(reportNameKey);
    }

    public void setStyledText(Context context, String text, TextView textView) {
        if (text.contains("") || text.contains("")) {
            SpannableString ss = new SpannableString(text);
            // When styling applies, the span covers only the last character: for text of length 5
            // it spans index 4 to 5.
            ss.setSpan(new TextAppearanceSpan(context, R.style.wallet_tv_styleunit), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        } else {
            textView.setText(text);
        }
    }

    public void loadPageOf(long merchantId) {
        // AppContextUtils is initialised with the application before the page load, which always
        // starts at 0.
        AppContextUtils.init(AppGlobals.application);
        mRepository.loadPage(merchantId, 0, pageKey);
    }

    public void loadPageSince(long orderId) {
        mRepository.loadPageSince(orderId, 0L, sinceKey);
    }

    public void updateLong(long orderId) {
        mRepository.updateById(orderId, updateKey);
    }

    public void refreshLong(long orderId) {
        mRepository.refreshById(orderId, refreshKey);
    }

    public void loadIndexed(int index) {
        mRepository.loadIndexed(indexKey, index);
    }

    public void notifyRefresh() {
        UserConfig.getInstance().setOnePage(true);
    }

    /**
     * PayTask.pay blocks, so it runs on a new thread. The result, type and rid travel back in a
     * String[3] inside a Message with what set to 2.
     */
    public void payWithAlipay(final Activity activity, String orderStr, String type, String rid) {
        this.activity = activity;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(orderStr, true);
                Message msg = new Message();
                String[] values = new String[3];
                values[0] = result;
                values[1] = type;
                values[2] = rid;
                msg.what = 2;
                msg.obj = values;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void unbindUser() {
        mRepository.unbindUser(cancelKey);
    }

    public void onEmpty() {

    }

    /**
     * A Handler created with no arguments is bound to the Looper of the thread that builds the
     * view model. Toasts and alerts therefore run there rather than on the payment thread.
     */
    private final Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                try {
                    String[] values = (String[]) msg.obj;
                    String resultStr = values[0];
                    String type = values[1];
                    String rid = values[2];
                    LogUtils.error("pay result = " + resultStr);

                    try {

                        String memo;
                        // status code between "resultStatus={" and "};memo="
                        String resultStatus = resultStr.substring(resultStr.indexOf("resultStatus=") + 14, resultStr.indexOf("};memo="));

                        PayResult payResult = new PayResult(resultStr);
                        int iret = payResult.getRetVal();
                        LogUtils.error("pay retVal = " + iret);
                        // A retVal of 1 from PayResult shows the sign-check alert, calls
                        // onEmptyPair and returns before the status is examined.
                        if (iret == 1) {
                            memo = activity.getResources().getString(R.string.check_sign_failed);
                            PayUtils.showAlert(activity, "", memo, android.R.drawable.ic_dialog_alert);
                            onEmptyPair(type, rid);
                            return;
                        }
                        // Only the "9000" branch skips onEmptyPair; "6001" and every other status
                        // call it.
                        if (resultStatus.equals("9000")) {
                            ToastUtils.showShort("");

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 500);

                        } else if (resultStatus.equals("6001")) {
                            ToastUtils.showShort("");
                            onEmptyPair(type, rid);
                        } else {
                            ToastUtils.showShort("");
                            onEmptyPair(type, rid);
                        }
                    } catch (Exception e) {
                        // The inner catch shows the raw result string. The outer catch covers a
                        // failed cast or array read and only logs.
                        e.printStackTrace();
                        ToastUtils.showShort(resultStr);
                    }
                } catch (Exception e) {
                    LogUtils.error("", "" + e.getMessage());
                }
            }
        }
    };

    public void onEmptyPair(String type, String rid) {

    }

    public void refreshIfRegistered() {
        // The state refresh only runs when a user exists and is registered.
        if (AppGlobals.getUser() != null && AppGlobals.getUser().isIs_register())
            mRepository.refreshUserState();
    }

    public void submitName(String realName) {
        mRepository.submitName(realName);
    }

    public void submitAvatar(String filePath) {
        mRepository.submitAvatar(filePath);
    }

    public void loadForType(String key, int type) {
        mRepository.loadForType(key, type);
    }

    public void loadWithOptions(String key, long flag, int bind, String section) {
        mRepository.loadWithOptions(key, flag, bind, section);
    }

    public void saveFormKeyValue(String key, String value) {
        mRepository.saveFormKeyValue(key, value);
    }

    public void fetchByKey(String key) {
        mRepository.fetchByKey(key);
    }

    public void loadCurrentUser() {
        // Both the repository and the current user must be non-null before the user's uid is read.
        if (trueLoveRepository != null && AppGlobals.getUser() != null) {
            trueLoveRepository.loadUser(AppGlobals.getUser().getUid());
        }
    }

    public void loadLoves() {
        if (trueLoveRepository != null) {
            trueLoveRepository.loadLoves(lovesKey);
        }
    }

    public void buyTrueLoveByUser(long id) {
        if (trueLoveRepository != null) {
            trueLoveRepository.buyTrueLove(id, buyKey);
        }
    }

    public void sortIds(List<Integer> ids) {
        if (trueLoveRepository != null) {
            trueLoveRepository.sortIds(ids, sortKey);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // TrueLoveRepository's cleanup runs when the view model is cleared, after the owning
        // screen is gone for good.
        if (trueLoveRepository != null) trueLoveRepository.unDisposable();
    }
}
