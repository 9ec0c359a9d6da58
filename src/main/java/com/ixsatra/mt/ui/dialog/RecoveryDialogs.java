/*
 * Offers a dialog that shows a room's cover, topic, host name and online count, and lets the user
 * go back into that room or decline. The dialog ignores both the back key and outside taps, so
 * only its two buttons close it. Going in asks MainTabViewModel to send the room id under its
 * pageKey. Declining posts a cancel event on the app EventBus after a delay.
 */
package com.ixsatra.mt.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.prefs.UserConfig;
import com.ixsatra.mt.model.entity.RecoveryEntity;
import com.ixsatra.mt.ui.main.MainTabActivity;
import com.ixsatra.mt.ui.main.MainTabViewModel;

public class RecoveryDialogs {

    public static final class RecoveryDialog extends DialogBuilders.DialogBuilder<RecoveryDialog> {

        private final RecoveryEntity entity;
        private final MainTabViewModel viewModel;

        public RecoveryDialog(MainTabActivity activity, RecoveryEntity entity, MainTabViewModel viewModel) {
            super(activity);
            this.viewModel = viewModel;
            this.entity = entity;
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            setContentView(R.layout.dialog_recovery);
            setAnimStyle(1);
            setGravity(Gravity.CENTER);
            bindViews();
        }

        private void bindViews() {
            // Clears the temporary room id in UserConfig when the views are bound, which happens
            // during construction, before the dialog is shown.
            UserConfig.getInstance().setRoomIdTemp("");
            ImageView iv_room = findViewById(R.id.iv_room);
            ImageLoader.getInstance().loadRoundedImage(getContext(), entity.getCover(), iv_room, 6);
            TextView title = findViewById(R.id.tv_title);
            title.setText(entity.getTopic_name());
            TextView czuid = findViewById(R.id.tv_compere);
            czuid.setText(entity.getOwner_name());
            TextView hot = findViewById(R.id.tv_hot);
            hot.setText(String.valueOf(entity.getOnline_number()));

            TextView tv_cancel = findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(this::onCancelClick);
            TextView tv_go = findViewById(R.id.tv_go);
            tv_go.setOnClickListener(this::onGoClick);
        }

        private void onCancelClick(View view) {
            dismiss();
            // Posts RECOVERY_DIALOG_CANCEL with value 0 only after 5000 ms, so listeners react
            // five seconds after the dialog has closed.
            EventBus.getInstance().postDelayed(EventKeys.RECOVERY_DIALOG_CANCEL, 0, 5000L);
        }

        private void onGoClick(View view) {
            dismiss();
            // The numeric rid is turned into a string by appending "" before it is passed with the
            // view model's pageKey.
            viewModel.sendMessage(viewModel.pageKey, entity.getRid() + "");
        }

        @Override
        protected void dismiss() {
            super.dismiss();

        }
    }
}
