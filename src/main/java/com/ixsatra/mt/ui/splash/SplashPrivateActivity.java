/*
 * Keeps the app at a consent screen until the user accepts the privacy statement, then hands off
 * to SplashActivity. Each onResume reads the stored consent: without it the first dialog is shown
 * once, and with it SplashActivity is started with the launch intent's extras and data. Dialog
 * presses come back through privateClick. Accepting either prompt runs AppInitializer.init3 and
 * moves on, refusing the first opens a second prompt, and refusing that one finishes the activity.
 * The activity also closes on restart once consent is stored, and 300 ms after a broadcast with
 * the splash finish action.
 */
package com.ixsatra.mt.ui.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixsatra.mt.R;
import com.ixsatra.mt.application.IuApp;
import com.ixsatra.mt.arch.mvvm.base.BaseActivity;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.ui.weiget.AppInitializer;

public class SplashPrivateActivity extends BaseActivity implements PrivacyDialogs.PrivacyStatementDialog.PrivacyClickListener {
    private MyBroadcastReceiver myBroadcastReceiver;
    private IntentFilter intentFilter;
    private PrivacyDialogs.PrivacyStatementDialog mPrivacyStatementDialog1;
    private PrivacyDialogs.PrivacyStatementDialog mPrivacyStatementDialog2;

    /**
     * Returns false only when this activity is not the task root and was started by a MAIN intent
     * in the LAUNCHER category. A null intent or a root activity gives true.
     */
    private boolean checkColdLanch() {
        // A launcher MAIN intent on a non-root activity means the app is already running
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (null != intent) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                        Intent.ACTION_MAIN.equals(action)) {
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing inside onCreate makes the framework skip onStart and onResume, so no dialog or
        // hand-off runs for this instance.
        if (AppGlobals.coldLaunchCheckEnabled) {
            if (!checkColdLanch()) {
                finish();
            }
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();

        Log.e("onResume", "onRestart-------------11----");

        // On coming back to this stopped activity, for example from SplashActivity, it closes once
        // consent is stored.
        if (AppPrefs.getInstance().isPrivacyAgreed()) {
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.e("onResume", "onPause-------------22");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume", "onResume-------------33");

        // Copies the stored consent into AppGlobals on every resume, before either branch runs.
        AppGlobals.privacyAgreed = AppPrefs.getInstance().isPrivacyAgreed();
        if (!AppPrefs.getInstance().isPrivacyAgreed()) {
            // Back from the agreement's page the prompt already shown stays the only one.
            if (null == mPrivacyStatementDialog1) {
                showPrivacyStatementDailog1();
            }
        } else {
            Log.e("onResume", "onResume------------44-");
            startSpActivity();
        }

        // The receiver is created and registered only on the first resume. Later resumes build a
        // new filter but register nothing, and onDestroy unregisters the receiver.
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixsatra.mt.ui.splash.finish2");
        if (null == myBroadcastReceiver) {
            myBroadcastReceiver = new MyBroadcastReceiver();
            registerReceiver(myBroadcastReceiver, intentFilter);
        }
    }

    private void showPrivacyStatementDailog1() {
        mPrivacyStatementDialog1 = new PrivacyDialogs.PrivacyStatementDialog(this, 1);
        mPrivacyStatementDialog1.show();
        mPrivacyStatementDialog1.setListener(this);
    }

    private void showPrivacyStatementDailog2() {
        mPrivacyStatementDialog2 = new PrivacyDialogs.PrivacyStatementDialog(this, 2);
        mPrivacyStatementDialog2.show();
        mPrivacyStatementDialog2.setListener(this);
    }


    /**
     * Handles the second prompt: accepting runs the deferred initialization and starts
     * SplashActivity, while refusing finishes this activity.
     */
    private void clickDialog2(boolean isClick) {
        if (null != mPrivacyStatementDialog2) {
            mPrivacyStatementDialog2.getDialog().dismiss();
        }
        AppGlobals.privacyAgreed = isClick;
        if (AppGlobals.privacyAgreed) {
            new AppInitializer().init3((IuApp) getApplication());
            startSpActivity();
        } else {
            finish();
        }
    }


    /**
     * Works like clickDialog2, except that refusing opens the second prompt instead of finishing.
     */
    private void clickDialog1(boolean isClick) {
        if (null != mPrivacyStatementDialog1) {
            mPrivacyStatementDialog1.getDialog().dismiss();
        }
        AppGlobals.privacyAgreed = isClick;
        if (AppGlobals.privacyAgreed) {
            new AppInitializer().init3((IuApp) getApplication());
            startSpActivity();
        } else {
            showPrivacyStatementDailog2();
        }
    }


    /**
     * Forwards all launch extras to SplashActivity, and the launch data URI as a string under
     * "uri". The request code 10010 is not handled in this class.
     */
    private void startSpActivity() {
        Intent intent = new Intent(SplashPrivateActivity.this, SplashActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        if (getIntent().getData() != null) {
            intent.putExtra("uri", String.valueOf(getIntent().getData()));
        }
        startActivityForResult(intent, 10010);
    }

    private void finishPg() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null if the activity was destroyed before any resume, so unregistering
        // is guarded.
        if (null != myBroadcastReceiver) {
            unregisterReceiver(myBroadcastReceiver);
        }
    }

    /**
     * Routes dialog codes: 0 and 2 refuse or accept the first prompt, 1 and 3 the second, and 4
     * and 5 open the user and privacy agreement pages. Other values do nothing.
     */
    @Override
    public void privateClick(int type) {
        if (type == 0) {
            clickDialog1(false);
        } else if (type == 1) {
            clickDialog2(false);
        } else if (type == 2) {
            clickDialog1(true);
        } else if (type == 3) {
            clickDialog2(true);
        } else if (type == 4) {
            startWbPage(ApiUrls.webBaseUrl + "agreement/user", "");
        } else if (type == 5) {
            startWbPage(ApiUrls.webBaseUrl + "agreement/privacy", "");
        }
    }

    /**
     * Opens PrivateWebViewActivity with the URL and title as extras; both callers pass an empty
     * title.
     */
    private void startWbPage(String url, String name) {
        Intent intent = new Intent(this, PrivateWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", name);
        startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("castReceiver", "castReceivercastReceivercastReceivercastReceiver");
            // Defers finishing by 300 ms on the main looper rather than finishing inside
            // onReceive.
            new Handler(Looper.getMainLooper()).postDelayed(this::finishFromBroadcast, 300);
        }

        private void finishFromBroadcast() {
            finishPg();
        }
    }
}
