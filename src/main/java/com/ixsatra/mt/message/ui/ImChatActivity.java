/*
 * Hosts a single fragment whose class and arguments arrive in the launching Intent. The static
 * start methods put the fragment Class in as a serializable extra and the argument Bundle under a
 * second key; they differ only in which task flags they add. initView reads the class back, and
 * changeFragment instantiates it reflectively and places it in the main container. Back presses go
 * first to BackPressUtil and reach the default behaviour only when it does not consume them.
 */
package com.ixsatra.mt.message.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.base.SubPageViewModel;
import com.ixsatra.mt.common.utils.BackPressUtil;
import com.ixsatra.mt.common.utils.CommUtils;

import java.util.List;

public class ImChatActivity extends AbsLifecycleActivity<SubPageViewModel> {

    /**
     * 跳转其他Fragment 的Class
     * */
    public static final String CLASSFRAMENT = "CLASSFRAMENT";

    /**
     * 跳转其他Frament 的参数
     * */
    public static final String ARGMENT_KEY = "bundle";

    public static final int REQUEST_CODE = 274;

    private FrameLayout main;

    @Override
    public int getLayoutId() {
        return R.layout.common_sub_main;
    }
    /**
     * The fragment class needs an accessible no-argument constructor. If instantiation fails, the
     * error is only printed and the container stays empty.
     */
    private void changeFragment(Class<? extends Fragment> cls) {
        try {
            LogUtils.reportBugFix("SubPageActivity Fragment  = "+ cls.getSimpleName() );

            Fragment fragment = cls.newInstance();
            // Arguments come from the same Intent and are null when the launcher passed no bundle.
            fragment.setArguments(getIntent().getBundleExtra(ARGMENT_KEY));

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.main, fragment);
            // Allowing state loss lets the replace go through even after state has been saved. The
            // cost is that the change can be lost if the activity is restored.
            transaction.commitAllowingStateLoss();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        main = findViewById(R.id.main);

        // Without a fragment class extra, no fragment is added and the container stays empty.
        if (getIntent().getSerializableExtra(CLASSFRAMENT)!=null) {
            changeFragment((Class<? extends  Fragment>)  getIntent().getSerializableExtra(CLASSFRAMENT));
        }
    }


    private void changeFlPos() {
        if (hasNotchScreen) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) main.getLayoutParams();
            layoutParams.topMargin = notchScreenHeight;
            main.setLayoutParams(layoutParams);
        }
    }



    /**
     * 简单的跳转
     */
    public static void startSubPageActivity(Context context, Class<? extends Fragment> cls, Bundle argument) {
        Intent intent = new Intent(context, ImChatActivity.class);
        intent.putExtra(CLASSFRAMENT, cls);
        intent.putExtra(ARGMENT_KEY, argument);
        CommUtils.startActivity(context, intent);
    }

    /**
     * 跳转一个单例的Activity
     * */
    public static void startSubPageActivitySingleTop(Context context, Class<? extends Fragment> cls, Bundle argument) {
        Intent intent = new Intent(context, ImChatActivity.class);
        intent.putExtra(CLASSFRAMENT, cls);
        intent.putExtra(ARGMENT_KEY, argument);
        // If an instance already sits in the task, the activities above it are cleared and that
        // instance is reused instead of a second one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        CommUtils.startActivity(context, intent);
    }
    /**
     * 跳转聊天的界面
     * */
    public static void startSubPageActivityIM(Context context, Class<? extends Fragment> cls, Bundle argument) {
        Intent intent = new Intent(context, ImChatActivity.class);
        intent.putExtra(CLASSFRAMENT, cls);
        intent.putExtra(ARGMENT_KEY, argument);

        // 栈顶不是 SubPageActivity 时才加 CLEAR_TOP | SINGLE_TOP
        if (!getTopApp(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        CommUtils.startActivity(context, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 判断栈顶 Activity 是否为 SubPageActivity
     */
    private static boolean getTopApp(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested. A null or empty list leaves the name empty, so the check
        // returns false and the caller adds the flags.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1); //获取运行的前1个任务栈
        ActivityManager.RunningTaskInfo runningTaskInfo;
        String cmpNameTemp = "";
        if (null != runningTaskInfos && !runningTaskInfos.isEmpty()) {
            runningTaskInfo = runningTaskInfos.get(0);
            cmpNameTemp = runningTaskInfo.topActivity.getClassName();
        }
        // The match is made on the full class name string, so it only holds for an activity with
        // exactly that name.
        if ("com.ixsatra.mt.common.base.SubPageActivity".equals(cmpNameTemp)) {
            return true;
        } else {
            return false;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * 返回事件的监听器
     * */
    @Override
    public void onBackPressed() {
        // handleBackPressed returns true when something in this activity consumed the press. Only
        // otherwise does the default back navigation run.
        if (!BackPressUtil.handleBackPressed(this)) {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
