/*
 * Builds a confirmation dialog for a makeup sign-in. setMakeUpInfo stores the item id and puts the
 * coin cost into the prompt. The confirm button broadcasts that id on the event bus under
 * HallViewModel.EVENT_MAKE_UP_SIGN_IN and closes the dialog, while cancel only closes it.
 */
package com.ixsatra.mt.hall.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.IuDialogFragment;
import com.ixsatra.mt.hall.R;
import com.ixsatra.mt.hall.ui.vm.HallViewModel;

public class BuQianDialog {
    public static final class Builder extends IuDialogFragment.Builder<Builder> {
        private TextView okView;
        private TextView cancelView;
        private TextView useView;
        private TextView getNumView;
        private int itemId;
        private String coins;
        public Builder(FragmentActivity context) {
            super(context);
            // The layout must be set before initViews, because its findViewById lookups search
            // this content view.
            setContentView(R.layout.dialog_buqian);
            initViews();
        }

        private void initViews() {
            getNumView = findViewById(R.id.tv_get_num);
            okView = findViewById(R.id.tv_ok);
            cancelView = findViewById(R.id.tv_cancel);
            useView = findViewById(R.id.tv_use);

            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts whatever itemId holds at click time, so setMakeUpInfo has to run
                    // before the dialog is shown; otherwise the int field's default of 0 is sent.
                    EventBus.get().post(HallViewModel.EVENT_MAKE_UP_SIGN_IN, itemId);
                    BuQianDialog.Builder.this.dismiss();
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        public Builder setMakeUpInfo(int itemId, String coins) {
            this.coins = coins;
            this.itemId = itemId;
            useView.setText("您确定要花费 "+coins+" 金币进行补签嘛 ？");
            return this;
        }
        public Builder setGetNumText(String coins) {
            getNumView.setText(coins);
            return this;
        }
    }
}
