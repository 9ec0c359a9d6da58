/*
 * Builds its seat rows once, in the constructor, from RoomState's current mic list, so later seat
 * changes do not reach an open dialog. Each row and the close icon dismiss the dialog first and
 * then call the listener. The listener is read at tap time, so setListener may be called after
 * construction.
 */
package com.ixsatra.mt.room.ui.heart;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.ui.RoomState;

import java.util.List;

/**
 * Choosing a heart: one row per guest seat (1 to 8) taken by someone else. A tap hands the
 * seat's index on and closes the dialog.
 */
public class HeartSelectDialog {

    public interface OnSelectListener {
        void onCancel(BaseDialog dialog);

        void onSelect(BaseDialog dialog, int index);
    }

    public static final class Builder extends DialogBuilders.DialogBuilder<Builder> {
        private OnSelectListener listener;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_heart_select);
            setGravity(Gravity.CENTER);
            LinearLayout seats = findViewById(R.id.ll_heart_seats);
            List<MicInfoEntity> mics = RoomState.getInstance().getMicList();
            // Starting at 1 leaves out the list's first seat; the number of rows is bounded only
            // by the list's size.
            for (int i = 1; i < mics.size(); i++) {
                MicInfoEntity mic = mics.get(i);
                // Empty seats (uid 0 or less) and the current user's own seat get no row; for
                // example, seat 2 held by uid 0 is skipped.
                if (mic.getUid() <= 0 || UserUtils.isSelf(mic.getUid())) {
                    continue;
                }
                TextView seat = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_heart_select_seat, seats, false);
                // The seat index and the nickname fill the room_heart_select_seat format.
                seat.setText(activity.getString(R.string.room_heart_select_seat, i, mic.getNickname()));
                // A new variable is made on each pass, because the lambda can only capture an
                // effectively final value.
                int index = i;
                seat.setOnClickListener(v -> {
                    // dismiss runs before the callback, so the listener receives the dialog after
                    // it has been asked to close.
                    dismiss();
                    if (listener != null) {
                        listener.onSelect(getDialog(), index);
                    }
                });
                seats.addView(seat);
            }
            findViewById(R.id.iv_close).setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onCancel(getDialog());
                }
            });
        }

        public Builder setListener(OnSelectListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
