/*
 * Editor for the nickname (type 1, from 1 to 8 characters) or the signature (any other type, up to
 * 20 characters). A nickname is returned at once as the RESULT_OK "value" extra. A signature is
 * sent through updateCharm, stored in content, and returned only when the charmKey event fires. A
 * text watcher enforces the length limit and updates the counter.
 */
package com.ixsatra.mt.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.ui.mine.MineViewModel;

/**
 * @Package : com.ixsatra.mt.user.ui.activity
 * @Describe : 修改昵称，个性签名
 */
public class UpdateUserInfoActivity extends AbsLifecycleActivity<MineViewModel> {

    private EditText mEtText;
    private TextView mTvTextNumber;
    private TextView mBtnOk;
    /**
     * 1:昵称  ； 2 ：签名
     */
    private int type;

    /**
     * -1 means no limit: the watcher skips the length check until initView sets 8 or 20.
     */
    private int mMaxMun =-1;
    private final int mMinNum = 1;
    /**
     * Holds the submitted signature until the charmKey event arrives, which then returns it as the
     * result.
     */
    private String content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_user_info;
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // Any charmKey event, true or false, finishes the screen with the last submitted
        // signature.
        EventBus.get()
                .with(mViewModel.charmKey, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean tData) {
                        onCharmUpdated(tData);
                    }

                    void onCharmUpdated(Boolean flag) {
                        finishUpdataInfo(content);

                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        mEtText = findViewById(R.id.et_text);
        mTvTextNumber = findViewById(R.id.tv_text_number);
        mBtnOk = findViewById(R.id.btn_confirm);
        mBtnOk.setOnClickListener(view -> {
            // The text is trimmed and then has its whitespace removed; the nickname's minimum
            // length is checked on that result. For example, "   " becomes empty and only triggers
            // the toast.
            String temp = UiUtils.removeWhitespace(mEtText.getText().toString().trim());
            if(type == 1){
                if(temp !=null && temp.length()>=mMinNum){
                    finishUpdataInfo(temp);
                }else{
                    ToastUtils.showShort("昵称长度至少为"+mMinNum+"个字符～");
                }
            }else{
                // The signature path has no minimum-length check: the text is sent as is, and the
                // screen stays open until charmKey fires.
                mViewModel.updateCharm(temp);
                content = temp;
            }


        });
        mEtText.addTextChangedListener(new TextWatcher() {
            private String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot of the text before each edit, used to roll back an edit that goes over
                // the limit.
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with max 8, typing a ninth character gives length 9 > 8, so
                // previousText is restored. The restored text is within the limit, so the nested
                // watcher call does not revert again.
                if (s.toString().length() > mMaxMun && mMaxMun != -1) {
                    mEtText.setText(previousText);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over the maximum, for example "3/8".
                mTvTextNumber.setText(mEtText.getText().length() + "/" + mMaxMun);
            }
        });
        Intent intent = getIntent();
        // Uses the same default of 1 as initTitleBar, so a missing extra means nickname mode in
        // both places.
        if (intent.getIntExtra("type", 1) == 1) {
            mMaxMun = 8;
        } else {
            mMaxMun = 20;
        }

        String c = getIntent().getStringExtra("content");
        // Set after the watcher is attached, so the counter fills in straight away. Passed-in
        // content longer than the limit is rolled back to the empty previousText.
        mEtText.setText(c);
        // Places the caret at the end of the pre-filled text.
        mEtText.setSelection(mEtText.getText().length());

    }

    /**
     * Returns the text as the "value" extra with RESULT_OK and closes the screen.
     */
    private void finishUpdataInfo(String content) {
        Intent intent = new Intent();
        intent.putExtra("value", content);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initTitleBar() {

        TextView titleView = findViewById(R.id.tv_iubar_title);
        type = getIntent().getIntExtra("type", 1);

        if (type == 1) {
            titleView.setText("修改昵称");
        } else {
            titleView.setText("修改签名");
        }

        findViewById(R.id.iv_iubar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Dark status-bar icons on the primary colour.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.iu_color_primary)
                .init();
    }
}
