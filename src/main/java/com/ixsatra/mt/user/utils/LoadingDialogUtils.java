/*
 * Builds, but does not show, a loading dialog: a layout with an animated image and a message,
 * placed in a Dialog of the loading_dialog style. The caller shows and dismisses the returned
 * dialog.
 */
package com.ixsatra.mt.user.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatra.mt.user.R;

/**
 * 自定义的loding对话框工具类
 */
public class LoadingDialogUtils {

    /**
     * @param context 界面上下文
     * @param msg     对话框提示信息
     * @param cancel  是否可以取消
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean cancel) {
        // 获取布局文件
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.iu_dialog_loading, null);
        LinearLayout contentLayout = v.findViewById(R.id.ns_dialog_loading);

        ImageView load_iv = v.findViewById(R.id.iv_loding);
        TextView msg_tv = v.findViewById(R.id.tv_dialog);
        // 加载动画效果
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.loading_animation);

        // The animation starts here, before the dialog is shown, so it is already running when the
        // view appears.
        load_iv.startAnimation(anim);
        msg_tv.setText(msg);

        // 创建自定义样式dialog
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        // With cancel false the back key cannot close the dialog, and the caller must dismiss it.
        dialog.setCancelable(cancel);
        dialog.setContentView(contentLayout, new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }
}
