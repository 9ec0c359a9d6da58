/*
 * Each show builds a new AlertDialog around a numeric EditText. OK parses the text and passes the
 * number to the listener. Empty or unparsable text is dropped without a message, and the field is
 * cleared either way. Cancel only closes the dialog.
 */
package com.ixsatra.mt.room.ui.gift;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.room.R;

/**
 * The gift panel's "其他数量" entry: a dialog where the user types the number of gifts to send.
 */
public class GiftWallDialogs {

    public static class GiftWallDialog {

        private final FragmentActivity activity;
        private final OnItemClickListener listener;
        /**
         * Null until the first show; each show replaces it with a new dialog.
         */
        private Dialog dialog;

        public GiftWallDialog(FragmentActivity activity, OnItemClickListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public Dialog getDialog() {
            return dialog;
        }

        public void show() {
            EditText input = new EditText(activity);
            input.setId(R.id.et_gift_custom_amount);
            // The number keyboard keeps input to digits, but the value can still pass int range.
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setHint(R.string.room_gift_custom_amount_hint);
            dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.room_gift_custom_amount)
                    .setView(input)
                    .setNegativeButton(R.string.common_cancel, null)
                    .setPositiveButton(R.string.room_gift_custom_amount_ok, (d, which) -> {
                        String text = input.getText().toString();
                        if (!TextUtils.isEmpty(text)) {
                            Integer count = null;
                            try {
                                // parseInt throws NumberFormatException on overflow, such as
                                // "99999999999"; the catch leaves count null, so nothing is sent.
                                count = Integer.parseInt(text);
                            } catch (NumberFormatException ignored) {
                            }
                            if (count != null) {
                                // The value passed as position is the typed count, such as 520 for
                                // "520".
                                listener.onItemClick(count);
                            }
                        }
                        input.setText("");
                    })
                    .create();
            dialog.show();
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }
    }
}
