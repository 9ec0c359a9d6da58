/*
 * Shows the current user's number masked, and starts the phone-change flow in SubPageActivity
 * hosting BindPhoneFragmentStep1, handing it the caller's bind_type. Only an OK result of that
 * flow is passed on, after which this page closes.
 */
package com.ixsatra.mt.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.ui.login.BindPhoneFragmentStep1;

/**
 * 已绑定手机号: the bound number, masked, and the way to change it (bind type from the caller,
 * 2 = change). The change's result is passed back to the caller.
 */
public class PhoneInfoActivity extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult to recognise the change flow's answer.
     */
    private static final int CHANGE_PHONE = 0x02;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_info);
        findViewById(R.id.iv_iubar_left_btn).setOnClickListener(v -> finish());
        // Without a signed-in user the number text is empty.
        String phone = AppGlobals.getUser() == null ? "" : AppGlobals.getUser().getPhone();
        TextView phoneView = findViewById(R.id.tv_phone);
        // Keeps the first three characters and everything from the eighth on: "13812345678" shows
        // as "138****5678". Numbers shorter than seven characters are shown unmasked.
        phoneView.setText(phone != null && phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        int bindType = getIntent().getIntExtra("bind_type", 2);
        findViewById(R.id.tv_change_phone).setOnClickListener(v -> {
            Intent intent = new Intent(this, SubPageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("bind_type", bindType);
            intent.putExtra("CLASSFRAMENT", BindPhoneFragmentStep1.class);
            intent.putExtra("bundle", bundle);
            startActivityForResult(intent, CHANGE_PHONE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave this page open and report nothing to the caller.
        if (requestCode == CHANGE_PHONE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
