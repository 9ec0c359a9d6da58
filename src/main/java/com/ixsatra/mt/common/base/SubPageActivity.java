/*
 * Hosts a single fragment whose class arrives in the intent, so one activity can show many
 * sub-pages. The static start methods put the fragment Class and an argument Bundle into the
 * intent. initView and onNewIntent create the fragment by reflection, hand it the bundle and
 * replace the contents of R.id.main. A back press first closes a picture view reported over
 * LiveDataBus, then goes to BackPressUtil, then to the default handling. A result with request
 * code 69 and RESULT_OK is re-posted on the bus as CLIP_IMAGE_RESULT.
 */
package com.ixsatra.mt.common.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.ixsatra.mt.arch.mvvm.event.LiveDataBus;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.utils.BackPressUtil;
import com.ixsatra.mt.common.utils.CommUtils;
import com.ixsatra.mt.common.utils.EventKeys;

import java.util.List;

public class SubPageActivity extends AbsLifecycleActivity<SubPageViewModel> {
    /**
     * Extra key for the fragment Class, stored as a Serializable; ARGMENT_KEY holds the Bundle
     * that is given to the fragment as its arguments.
     */
    public static final String CLASSFRAMENT = "CLASSFRAMENT";
    public static final String ARGMENT_KEY = "bundle";

    public static final int REQUEST_CODE = 0x112;

    private FrameLayout main;

    @Override
    public int getLayoutId() {
        return R.layout.common_sub_main;
    }

    /**
     * newInstance needs a public no-argument constructor. If it fails with one of the caught
     * exceptions, only the stack trace is printed and the container stays unchanged.
     * commitAllowingStateLoss lets the replace run even after state is saved.
     */
    @SuppressWarnings("unchecked")
    private void changeFragment(Class<? extends androidx.fragment.app.Fragment> clxx) {
        try {
            LogUtils.debug("SubPageActivity Fragment  = " + clxx.getSimpleName());
            Fragment oldFragment = clxx.newInstance();
            oldFragment.setArguments(getIntent().getBundleExtra(ARGMENT_KEY));
            androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.main, oldFragment);
            transaction.commitAllowingStateLoss();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        main = this.findViewById(R.id.main);
        isPicShow = false;
        if (null != getIntent().getSerializableExtra(CLASSFRAMENT)) {
            changeFragment((Class<? extends Fragment>) getIntent().getSerializableExtra(CLASSFRAMENT));
        }
    }

    /**
     * Reached when a launch reuses this instance, as with the single-top helpers; the new intent's
     * fragment replaces the current one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent.getSerializableExtra(CLASSFRAMENT)) {
            changeNewIntentFragment(intent, (Class<? extends Fragment>) intent.getSerializableExtra(CLASSFRAMENT));
        }
    }

    /**
     * Same steps as changeFragment, but reads the bundle from the new intent, since getIntent
     * still returns the original one.
     */
    @SuppressWarnings("unchecked")
    private void changeNewIntentFragment(Intent intent, Class<? extends Fragment> clxx) {
        try {
            LogUtils.debug("SubPageActivity Fragment  = " + clxx.getSimpleName());
            Fragment oldFragment = clxx.newInstance();
            oldFragment.setArguments(intent.getBundleExtra(ARGMENT_KEY));
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.main, oldFragment);
            transaction.commitAllowingStateLoss();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the container down by notchScreenHeight when the inherited hasNotchScreen flag is
     * set. The cast requires main's layout params to be FrameLayout params.
     */
    private void changeFlPos() {
        if (this.hasNotchScreen) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) main.getLayoutParams();
            layoutParams.topMargin = this.notchScreenHeight;
            main.setLayoutParams(layoutParams);
        }

    }

    public static void startSubPageActivity(Context context, Class<? extends Fragment> clxx, Bundle arg) {
        Intent intent = new Intent(context, SubPageActivity.class);
        intent.putExtra(CLASSFRAMENT, clxx);
        intent.putExtra(ARGMENT_KEY, arg);
        CommUtils.startActivity(context, intent);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP finishes the activities above an existing instance and delivers
     * the intent to it through onNewIntent, instead of creating another instance.
     */
    public static void startSubPageActivitySingleTop(Context context, Class<? extends Fragment> clxx, Bundle arg) {
        Intent intent = new Intent(context, SubPageActivity.class);
        intent.putExtra(CLASSFRAMENT, clxx);
        intent.putExtra(ARGMENT_KEY, arg);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        CommUtils.startActivity(context, intent);
    }

    public static void startSubPageActivityIM(Context context, Class<? extends Fragment> clxx, Bundle arg) {
        Intent intent = new Intent(context, SubPageActivity.class);
        intent.putExtra(CLASSFRAMENT, clxx);
        intent.putExtra(ARGMENT_KEY, arg);
        // Flags are added only when SubPageActivity is not the top activity; when it is on top,
        // the intent goes out without them.
        if (!getTopApp(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        CommUtils.startActivity(context, intent);
    }

    /**
     * True while a picture view is reported as shown over PIC_SHOW_STATE; reset in initView and in
     * onBackPressed.
     */
    private boolean isPicShow;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Compares the class name of the first running task's top activity with this class. A null or
     * empty task list leaves the name empty, which gives false.
     */
    private static boolean getTopApp(Context context) {
        boolean isFlag = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String topActivity = "";
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            topActivity = runningTaskInfos.get(0).topActivity.getClassName();
        }

        if (SubPageActivity.class.getName().equals(topActivity)) {
            isFlag = true;
        } else {
            isFlag = false;
        }
        return isFlag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == 69) {
                LiveDataBus.get().post(EventKeys.CLIP_IMAGE_RESULT, data);
            }
        }
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // The observer is bound to this activity's lifecycle, so updates stop once the activity is
        // destroyed.
        LiveDataBus.get().with(EventKeys.PIC_SHOW_STATE, Boolean.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                setPicShow((Boolean) o);
            }

            /**
             * 设置图片显示状态
             *
             * @param isShow
             */
            public void setPicShow(Boolean isShow) {
                isPicShow = isShow;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While a picture view is shown, a back press only asks it to hide, and the activity stays
        // open.
        if (isPicShow) {
            LiveDataBus.get().post(EventKeys.HIDE_PIC_SHOW, true);
            isPicShow = false;
        } else if (!BackPressUtil.handleBackPressed(this)) {
            super.onBackPressed();
        }
    }

}
