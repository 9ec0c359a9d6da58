/*
 * Shows a dimmed dialog with two choice rows and a dismiss text. Tapping a row posts the chosen
 * type under PK_TYPE_CHOSEN on the event bus and closes the dialog, and whatever observes that key
 * acts on it.
 */
package com.ixsatra.mt.room.ui.headview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.room.R;

public class RoomPkTypeChooseDialog {
    public static final class Builder extends DialogBuilders.DialogBuilder<Builder> implements View.OnClickListener {
        private TextView tvDismiss;
        private LinearLayout llMoneyValue;
        private LinearLayout llPeople;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_room_pk_type);
            setBackgroundDimEnabled(true);
            setBackgroundDimAmount(0.5f);
            initView();
        }

        /**
         * All three views are registered with the builder itself, because onClick matches on
         * exactly these ids.
         */
        private void initView() {
            tvDismiss = findViewById(R.id.tv_dissmiss);
            llMoneyValue = findViewById(R.id.ll_type_value);
            llPeople = findViewById(R.id.ll_type_people);
            llMoneyValue.setOnClickListener(this);
            tvDismiss.setOnClickListener(this);
            llPeople.setOnClickListener(this);

        }

        @Override
        public BaseDialog getDialog() {
            return super.getDialog();
        }

        /**
         * One listener serves all three views, matched by id. The people row posts 1 and the value
         * row posts 2. The dismiss text closes the dialog without posting anything.
         */
        @Override
        public void onClick(View v) {
            if (v.getId()==R.id.ll_type_people){
                EventBus.get().post(EventKeys.PK_TYPE_CHOSEN, 1);
                getDialog().dismiss();
            }else if (v.getId()==R.id.ll_type_value){
                EventBus.get().post(EventKeys.PK_TYPE_CHOSEN, 2);
                getDialog().dismiss();
            }else if (v.getId() == R.id.tv_dissmiss){
                getDialog().dismiss();
            }
        }
    }
}
