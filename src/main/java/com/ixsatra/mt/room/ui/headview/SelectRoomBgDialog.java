package com.ixsatra.mt.room.ui.headview;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.room.ui.RoomViewModel;

/**
 * The room background picker opened from the room's more menu. Minimal form for the menu's
 * compile: the pickers and the background requests come with the room background issue.
 */
public class SelectRoomBgDialog {

    public static class Builder extends BaseDialog.Builder<Builder> {

        private RoomViewModel roomViewModel;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(new FrameLayout(activity));
        }

        public Builder setRoomViewModel(RoomViewModel viewModel) {
            this.roomViewModel = viewModel;
            return this;
        }
    }
}
