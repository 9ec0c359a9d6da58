/*
 * Fragment counterpart of the activity permission base. It traces lifecycle events to
 * LaunchManager through the host activity and runs the same EasyPermissions flow, but as a
 * concrete class with no-op defaults. initView calls appPermissionTask, which either requests
 * getPermissionList under code 120 or calls onPermissionResult. Results return through
 * onRequestPermissionsResult to EasyPermissions, which reruns appPermissionTask on a full grant.
 * It also offers a generic MessageDialog whose buttons call overridable hooks with a
 * caller-supplied tag. A required permission that stays missing finishes the host activity, not
 * just the fragment.
 */
package com.ixsatra.mt.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.efs.sdk.launch.LaunchManager;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 权限申请基类,需要时使用
 */
public class AbstractCommonFragment<T extends AbsViewModel> extends AbsLifecycleFragment<T> implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    /**
     * Shared by the AfterPermissionGranted annotation, the request and the rationale check, so all
     * three stay in step.
     */
    private static final int PERMISSION_REQUEST_CODE = 120;
    private boolean isFinish = false;
    /**
     * Forces one request on the next appPermissionTask whatever the grant state; the request
     * clears it.
     */
    public boolean isFirstEnterMustPer = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (isAutoCheckPer()) {
            appPermissionTask();
        }
        //1.页面创建
        LaunchManager.onTracePage(getActivity(), "page_onCreate", true);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    /** 通用弹框
     */
    protected void showCommonDialog(String title,String message,String cancelText,String confirmText,String tag) {
        new MessageDialog.MessageDialogBuilder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setCancelText(cancelText)
                .setDismissOnClick(true)
                .setConfirmText(confirmText).setListener(new MessageDialog.MessageListener() {

            @Override
            public void onConfirm(final BaseDialog dialog) {
                onDialogConfirm(dialog,tag);
            }

            @Override
            public void onCancel(final BaseDialog dialog) {
               onDialogCancel(dialog,tag);
            }
        }).show();
    }

    protected void onDialogConfirm(BaseDialog dialog,String tag){
        dialog.dismiss();
    }

    protected void onDialogCancel(BaseDialog dialog,String tag){
        dialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        //3.启动页面
        LaunchManager.onTracePage(getActivity(), "page_onStart", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        //4.展示页面
        LaunchManager.onTracePage(getActivity(), "page_onResume", false);

    }

    @Override
    public void onStop() {
        super.onStop();
        //5.隐藏退出页面
        LaunchManager.onTracePage(getActivity(), "page_onStop", true);
    }

    /**
     * 必须申请的权限
     */
    @AfterPermissionGranted(PERMISSION_REQUEST_CODE)
    public void appPermissionTask() {

        // Parsed as (missing && required) || isFirstEnterMustPer; with the default isMustPer
        // false, only the flag triggers a request.
        if (!checkAppMustPermission() && isMustPer() || isFirstEnterMustPer) {
            isFirstEnterMustPer =false;
            //请求权限
            EasyPermissions.requestPermissions(this,
                    getString(R.string.tips_access_permisson),
                    PERMISSION_REQUEST_CODE, getPermissionList());
        } else{
            sendPassCheckPer();
        }
    }

    private void sendPassCheckPer(){
        LogUtils.error("check","--sendPassCheckPer--");
        onPermissionResult();
    }

    public String[] getPermissionList() {
       return new String[]{""};
    }

    /**
     * Called when the check passes or is not blocking; empty by default.
     */
    public void onPermissionResult(){

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //EasyPermissions分发回调结果处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Return from the EasyPermissions settings screen: permissions are rechecked, and if a
            // required one is still missing the host activity is finished before the toast
            // appears.
            case AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE:
                if (checkAppMustPermission()) {
                    sendPassCheckPer();
                } else if (isMustPer()) {
                    getActivity().finish();
                    Toast.makeText(getContext(), R.string.tips_no_permisson, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), R.string.tips_no_sure, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    public boolean checkAppMustPermission() {
        // Checks against the fragment's context, so the fragment must be attached.
        return EasyPermissions.hasPermissions(getContext(), getPermissionList());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Handle denied permission after request complete.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {



        // A permanent denial of required permissions opens the settings dialog. Any other denial
        // re-enters appPermissionTask unless the host is finishing.
        if (isMustPer() && EasyPermissions.somePermissionPermanentlyDenied(this, perms) && !isFinish) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale("为保证当前应用的正常运行，请到设置-应用权限中打开应用所需的【存储及设备信息】权限")
                    .build()
                    .show();
        } else if (!isFinish) {
            // With the default optional setting, this reaches onPermissionResult directly instead
            // of asking again.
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
        // Closes the whole host activity and sets isFinish so later denial callbacks are ignored.
        if (requestCode == PERMISSION_REQUEST_CODE && isMustPer()) {
            isFinish = true;
            getActivity().finish();
        } else {
            sendPassCheckPer();
        }
    }

    /**
     * Defaults are to check during initView and to treat permissions as optional; override either
     * to change the flow.
     */
    public boolean isAutoCheckPer() {
        return true;
    }

    public boolean isMustPer(){
        return false;
    }
}
