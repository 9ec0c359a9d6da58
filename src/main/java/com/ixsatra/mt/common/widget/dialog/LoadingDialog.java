/*
 * Shows one app-wide full-screen loading overlay, with a spinning image and an optional message,
 * held in a single static Dialog. show and showWithBackground both pass their arguments on to
 * showWithOptions, which returns at once while a dialog is already on screen. isShowing and
 * dismiss read and clear that same static field, so only one overlay exists at a time.
 */
package com.ixsatra.mt.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.R;

/**
 * 功能描述： Loading 提示对话框
 */
public class LoadingDialog {

    /**
     * Shared by all callers; it holds the last created dialog until dismiss sets it back to null.
     */
    private static Dialog dialog;

    /**
     * 新建一个等待对话框
     */
    public static void show(Context ctx, String message) {
        // Uses a transparent window background behind the full-screen content.
        showWithBackground(ctx, message, R.color.transparent);
    }

    /**
     * 新建一个等待对话框,并指定背景
     */
    public static void showWithBackground(Context ctx, String message, int drawableId) {
        showWithOptions(ctx, message, drawableId, false);
    }

    public static void showWithOptions(Context ctx, String message, int drawableId, boolean outsideTouchable) {
        // A second show while one is visible is ignored, so the first message stays on screen.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(ctx, R.style.dialog);
        View view = LayoutInflater.from(ctx).inflate(R.layout.common_dialog_loding, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(drawableId);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The window is sized to the whole screen, so the content view covers it and a tap
        // anywhere reaches the click listener set below.
        params.height = ScreenUtils.getScreenHeight();
        params.width = ScreenUtils.getScreenWidth();
        window.setAttributes(params);
        //点击外侧,是否关闭
        dialog.setCanceledOnTouchOutside(false);
        //是否可取消
        dialog.setCancelable(false);

        ImageView ivLoading = dialog.findViewById(R.id.iv_load);
        TextView tvLoading = dialog.findViewById(R.id.tv_load);
        // A null or empty message keeps the layout's default text.
        if (!TextUtils.isEmpty(message)) {
            tvLoading.setText(message);
        }

        Animation loading = AnimationUtils.loadAnimation(ctx, R.anim.anim_loading);
        loading.setInterpolator(new LinearInterpolator());
        if (loading != null) {
            ivLoading.setAnimation(loading);
        }
        dialog.show();

        // Only when the flag is false does a tap on the content view close the overlay; the back
        // key and outside touches are already blocked by the two setters above.
        if (!outsideTouchable) {
            view.setOnClickListener(v -> onLoadingClick(v));
        }
    }

    private static void onLoadingClick(View v) {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * An exception from dismissing is only logged, and the field is cleared in finally either way,
     * so the next show always builds a new dialog.
     */
    public static void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        } finally {
            dialog = null;
        }
    }
}
