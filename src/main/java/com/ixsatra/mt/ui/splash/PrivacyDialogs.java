/*
 * Builds the privacy-consent dialog in two variants and turns each button or link press into an
 * integer code for a listener. Type 2 replaces the title, body and both button texts; any other
 * type keeps the layout's own texts. Deny and confirm report 0 and 2 in the first variant, or 1
 * and 3 in type 2. The two agreement links report 4 and 5 in both variants.
 */
package com.ixsatra.mt.ui.splash;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;

public class PrivacyDialogs {

    public static final class PrivacyStatementDialog extends DialogBuilders.DialogBuilder<PrivacyStatementDialog> implements View.OnClickListener {
        /**
         * Set through setListener after construction. While it is null, presses report nothing,
         * though confirm still stores consent.
         */
        public PrivacyClickListener listener;
        private final int dialogType;

        public PrivacyStatementDialog(FragmentActivity activity, int type) {
            super(activity);
            dialogType = type;
            setContentView(R.layout.dialog_privacy_statement);
            setAnimStyle(BaseDialog.AnimStyle.DEFAULT);
            setGravity(Gravity.CENTER);
            setBackgroundDimEnabled(true);
            setBackgroundDimAmount(0.6f);
            // Outside taps do not close the dialog, so the user has to press one of its buttons.
            setCanceledOnTouchOutside(false);
            findViewById(R.id.tv_user_st).setOnClickListener(this);
            findViewById(R.id.tv_privacy_st).setOnClickListener(this);
            TextView btnContent = findViewById(R.id.tv_deny);
            TextView titleContent = findViewById(R.id.tv_privacy_title);
            TextView btnSure = findViewById(R.id.tv_sure);
            TextView pContent = findViewById(R.id.tv_privacy_resume);
            btnContent.setOnClickListener(this);
            btnSure.setOnClickListener(this);
            // Logs the same statistics event each time either variant is built.
            StatisticsUtils.onEvent(getContext(), "2004");

            if (type == 2) {
                titleContent.setText(R.string.warm_prompt_deny_tips);
                pContent.setText(R.string.warm_prompt_deny_tips_desc);
                btnContent.setText(R.string.privacy_statement_deny_exit);
                btnSure.setText(R.string.privacy_statement_sure_enter);
            }

        }

        @Override
        public void onClick(View v) {
            // Picks a key by variant and compares it below. dialogType 2 gives uiKey4, so deny
            // reports 1 and confirm reports 3; any other type keeps uiKey3, giving 0 and 2.
            String uiKey = EventKeys.uiKey3;
            if (dialogType == 2) {
                uiKey = EventKeys.uiKey4;
            }
            if (v.getId() == R.id.tv_deny) {
                if (null != listener) {
                    if (uiKey.equals(EventKeys.uiKey3)) {
                        listener.privateClick(0);
                    } else {
                        listener.privateClick(1);
                    }
                }
            } else if (v.getId() == R.id.tv_sure) {
                // Consent is written to preferences before the listener check, so it is stored
                // even when no listener is set.
                AppPrefs.getInstance().setPrivacyAgreed(true);
                if (null != listener) {
                    if (uiKey.equals(EventKeys.uiKey3)) {
                        listener.privateClick(2);
                    } else {
                        listener.privateClick(3);
                    }
                }
            } else if (v.getId() == R.id.tv_user_st) {
                if (null != listener) {
                    listener.privateClick(4);
                }
            } else if (v.getId() == R.id.tv_privacy_st) {
                if (null != listener) {
                    listener.privateClick(5);
                }
            }
        }

        /**
         * Receives the codes 0 to 5 sent by onClick.
         */
        public interface PrivacyClickListener {
            void privateClick(int type);
        }

        public void setListener(PrivacyClickListener listener) {
            this.listener = listener;
        }

    }

}
