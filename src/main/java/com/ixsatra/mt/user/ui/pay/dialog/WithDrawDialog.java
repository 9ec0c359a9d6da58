/*
 * Shows three withdrawal targets (the bank card, Alipay and WeChat Pay views) in a DialogFragment.
 * onCreateView inflates dialog_withdraw, onViewCreated wires the three views, and onStart widens
 * the window once the dialog exists. Each option, after a double-click guard, only dismisses the
 * dialog and returns no choice to the caller.
 */
package com.ixsatra.mt.user.ui.pay.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.user.R;

public class WithDrawDialog extends DialogFragment {

    private TextView bankCardView;
    private TextView alipayView;
    private TextView weixinPayView;

    /**
     * Attaches an empty argument Bundle. The dialog reads no arguments, so every instance behaves
     * the same.
     */
    public static WithDrawDialog newInstance() {

        Bundle args = new Bundle();
        WithDrawDialog fragment = new WithDrawDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so the window is resized
        // only when one exists. Width MATCH_PARENT spans the screen, and height WRAP_CONTENT fits
        // the layout.
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_withdraw, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * Runs after inflation, since findViewById searches the inflated view. An id absent from
     * dialog_withdraw yields null, and setOnClickListener then throws NullPointerException.
     */
    private void bindViews(View view) {
        bankCardView = view.findViewById(R.id.bankcard);
        alipayView = view.findViewById(R.id.alipay);
        weixinPayView = view.findViewById(R.id.weixinpay);
        bankCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is dropped when ClickUtils.isFastDoubleClick reports true for this view.
                // Otherwise dismissAllowingStateLoss closes the dialog even after the host has
                // saved its state, where plain dismiss() would throw.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                dismissAllowingStateLoss();
            }
        });
        alipayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                dismissAllowingStateLoss();
            }
        });
        weixinPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                dismissAllowingStateLoss();
            }
        });
    }
}
