/*
 * Base activity that runs a runtime-permission check through EasyPermissions and reports page
 * lifecycle events to LaunchManager. initView starts appPermissionTask when isAutoCheckPer allows
 * it. That method either requests getPermissionList or calls onPermissionResult directly. The
 * system result comes back through onRequestPermissionsResult to EasyPermissions, which either
 * calls onPermissionsDenied or, on a full grant, runs appPermissionTask again through its
 * AfterPermissionGranted annotation. Subclasses supply the permissions, decide through isMustPer
 * whether they are required, and receive the outcome in onPermissionResult; isFinish stops further
 * prompts once the page has closed after a refused rationale.
 */
package com.ixsatra.mt.common.base;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.efs.sdk.launch.LaunchManager;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 权限申请基类
 */
public abstract class AbstractAccessPerActivity<T extends AbsViewModel> extends AbsLifecycleActivity<T> implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    /**
     * Request code for the required-permission flow; it must equal the AfterPermissionGranted
     * value on appPermissionTask so a full grant reruns that method, and onRationaleDenied
     * compares against it.
     */
    private static final int MUST_PERMISSION_GRANTED = 120;
    /**
     * Request code and permission pair that subclasses can pass to requestPermissions and
     * hasPermissions for a location request.
     */
    protected static final int MUST_PERMISSION_GRANTED_LOCATION = 3;
    protected static final String[] LOCATION_PERMISSION = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Set only in onRationaleDenied when the page closes; after that, onPermissionsDenied neither
     * shows the settings dialog nor asks again.
     */
    private boolean isFinish = false;
    /**
     * When true, the next appPermissionTask requests permissions even if they are granted or
     * optional; the request clears it so it takes effect once.
     */
    public boolean isFirstEnterMustPer = false;

    @Override
    public int getLayoutId() {
        return R.layout.common_per_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A subclass can return false here to skip the automatic check and call appPermissionTask
        // itself later.
        if (isAutoCheckPer()) {
            appPermissionTask();
        }
        //1.页面创建
        LaunchManager.onTracePage(this, "page_onCreate", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //2.重启页面
        LaunchManager.onTracePage(this, "page_onReStart", true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //3.启动页面
        LaunchManager.onTracePage(this, "page_onStart", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //4.展示页面
        LaunchManager.onTracePage(this, "page_onResume", false);

    }

    @Override
    protected void onStop() {
        super.onStop();
        //5.隐藏退出页面
        LaunchManager.onTracePage(this, "page_onStop", true);
    }





    /**
     * 必须申请的权限
     */
    @AfterPermissionGranted(MUST_PERMISSION_GRANTED)
    public void appPermissionTask() {
        // && binds tighter than ||, so this reads (missing && required) || isFirstEnterMustPer.
        // Example: with isMustPer false and the flag false, control goes straight to
        // onPermissionResult even when permissions are missing.
        if (!checkAppMustPermission() && isMustPer() || isFirstEnterMustPer) {
            isFirstEnterMustPer = false;
            //请求权限
            EasyPermissions.requestPermissions(this,
                    getString(getAccessPermissionTips()),
                    MUST_PERMISSION_GRANTED, getPermissionList());
        } else{
            // Reached when permissions are granted or optional, and also on the annotation-driven
            // rerun after a grant.
            sendPassCheckPer();
        }
    }

    /**
     * Common exit for a passed or non-blocking check: it logs, then hands control to the subclass.
     */
    private void sendPassCheckPer() {
        LogUtils.error("check","--sendPassCheckPer--");
        onPermissionResult();
    }

    /**
     * Override to show a different rationale string resource in the request.
     */
    protected int getAccessPermissionTips() {
        return R.string.tips_access_permisson;
    }

    public abstract String[] getPermissionList();

    public abstract void onPermissionResult();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //EasyPermissions分发回调结果处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the AppSettingsDialog screen is handled; the 10010 code used by
        // showGoSettingStartPermissionsDialog falls to default.
        switch (requestCode) {
            case AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE:
                // Permissions are rechecked because the user may have changed them in settings. If
                // they are still missing and required, the page closes; if optional, only a toast
                // appears.
                if (checkAppMustPermission()) {
                    sendPassCheckPer();
                } else if (isMustPer()) {
                    finish();
                    Toast.makeText(this, R.string.tips_no_permisson, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.tips_no_sure, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * True only when every entry of getPermissionList is granted.
     */
    public boolean checkAppMustPermission() {
        return EasyPermissions.hasPermissions(this, getPermissionList());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Handle denied permission after request complete.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only for required permissions with a permanent denial. Every
        // other denial, unless the page is finishing, goes back through appPermissionTask, which
        // asks again if permissions are required and reports the result otherwise.
        if (isMustPer() && EasyPermissions.somePermissionPermanentlyDenied(this, perms) && !isFinish) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale("为保证当前应用的正常运行，请到设置-应用权限中打开应用所需的【存储及设备信息】权限")
                    .build()
                    .show();
        } else if (!isFinish) {
            // With isMustPer false, appPermissionTask goes straight to onPermissionResult, so a
            // denial of optional permissions still reports a result.
            appPermissionTask();
        }
    }

    /**
     * 拒绝之后再申请弹窗接受
     */
    @Override
    public void onRationaleAccepted(int requestCode) {
    }

    /**
     * 拒绝之后再申请弹窗拒绝
     */
    @Override
    public void onRationaleDenied(int requestCode) {
        // Refusing the rationale for required permissions closes the page and sets isFinish so
        // later denial callbacks do nothing; otherwise the flow continues without the permissions.
        if (requestCode == MUST_PERMISSION_GRANTED && isMustPer()) {
            isFinish = true;
            finish();
        } else {
            sendPassCheckPer();
        }
    }

    public boolean isAutoCheckPer(){
        return true;
    }

    /**
     * The default treats permissions as optional: nothing is requested unless a subclass returns
     * true or sets isFirstEnterMustPer.
     */
    public boolean isMustPer(){
        return false;
    }

    /**
     * 检查相关权限是否已授权
     */
    protected boolean hasPermissions(String[] perms) {
        return EasyPermissions.hasPermissions(this, perms);
    }

    /**
     * 申请相关权限
     */
    protected void requestPermissions(int requestCode, String[] perms, @StringRes int tipres) {
        EasyPermissions.requestPermissions(this, getString(tipres), requestCode, perms);
    }

    protected boolean isProviderEnabled(String locationService, String locationProvider) {
        // locationService must name the location service, because the result is cast to
        // LocationManager before the provider is queried.
        LocationManager locationManager = (LocationManager) getSystemService(locationService);
        return locationManager.isProviderEnabled(locationProvider);
    }

    /**
     * Two-button prompt; confirming starts an activity for the given intent action under request
     * code 10010 and then dismisses the dialog, while cancelling only dismisses.
     */
    protected void showGoSettingStartPermissionsDialog(String tips, String intentAction) {
        new MessageDialog.MessageDialogBuilder(this)
                .setTitle(null)
                .setMessage(tips)
                .setCancelText("取消")
                .setDismissOnClick(true)
                .setConfirmText("去开启")
                .setListener(new MessageDialog.MessageListener() {

                    @Override
                    public void onConfirm(final BaseDialog dialog) {
                        Intent intent = new Intent(intentAction);
                        startActivityForResult(intent, 10010);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(final BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void permissionTipsDialog() {
        // The cancel button is blank and disabled and outside touches are ignored, so confirming
        // is the only way out; the confirm button repeats the decision made in appPermissionTask.
        new MessageDialog.MessageDialogBuilder(this)
                .setTitle(null)
                .setMessage(getString(getAccessPermissionTips()))
                .setCancelText("  ")
                .setCancelEnabled(false)
                .setCanceledOnTouchOutside(false)
                .setDismissOnClick(true)
                .setConfirmText("去开启").setListener(new MessageDialog.MessageListener() {

            @Override
            public void onConfirm(final BaseDialog dialog) {
                if (!checkAppMustPermission() && isMustPer() || isFirstEnterMustPer) {
                    isFirstEnterMustPer = false;
                    //请求权限
                    EasyPermissions.requestPermissions(AbstractAccessPerActivity.this,
                            getString(getAccessPermissionTips()),
                            MUST_PERMISSION_GRANTED, getPermissionList());
                } else {
                    sendPassCheckPer();
                }
            }

            @Override
            public void onCancel(final BaseDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }
}
