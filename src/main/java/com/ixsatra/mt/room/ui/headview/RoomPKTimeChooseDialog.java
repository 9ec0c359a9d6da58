/*
 * Bottom dialog for picking a PK duration from a scroll picker. Each picker selection stores the
 * item's category name, the finish button posts that string on PK_TIME_SELECTED and then
 * dismisses, and cancel only dismisses. No data is sent on cancel.
 */
package com.ixsatra.mt.room.ui.headview;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.TimeDataEntity;
import com.ixsatra.mt.room.widget.PickerScrollView;

import java.util.List;

/**
 * PK设置时长
 */
public class RoomPKTimeChooseDialog {
    public static final class Builder extends DialogBuilders.DialogBuilder<RoomPKTimeChooseDialog.Builder> {
        private TextView tvCancle, tvOk;
        private PickerScrollView pickerScrollView;
        private List<TimeDataEntity> datasBeanList;
        /**
         * Value posted if the user confirms without the picker ever reporting a selection.
         */
        private String choosePkTime ="15";
        public Builder(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            setContentView(R.layout.pickerview_pk_time_options);
            setBackgroundDimEnabled(true);
            setBackgroundDimAmount(0.5f);
            tvCancle = findViewById(R.id.iv_cancel);
            tvOk = (TextView) findViewById(R.id.tv_finish);
            tvCancle.setOnClickListener(v -> {
                getDialog().dismiss();
            });
            tvOk.setOnClickListener(v -> {
                // The posted value is the raw category name string, not a parsed number.
                EventBus.getInstance().post(EventKeys.PK_TIME_SELECTED, choosePkTime);
                getDialog().dismiss();
            });
            initData();
            pickerScrollView.setOnSelectListener(new PickerScrollView.OnSelectListener() {
                @Override
                public void onSelect(TimeDataEntity pickers) {
                    // Only the latest selection is kept, and confirming sends it.
                    choosePkTime = pickers.getCategoryName();
                }
            });

        }

        private void initData() {
            pickerScrollView.setData(datasBeanList);
            pickerScrollView.setSelected(1);

        }

        @Override
        public BaseDialog getDialog() {
            return super.getDialog();
        }
    }
}
