package com.ixsatra.mt.room.util;

import android.widget.TextView;

import com.ixsatra.mt.messages.UserUpgrade;
import com.ixsatra.mt.room.R;

/**
 * Tells the room that a user reached a new wealth (type 1) or credit (type 2) level.
 */
public class LiveRoomUserUpHelper {

    private TextView tipView;

    public LiveRoomUserUpHelper(TextView tipView) {
        this.tipView = tipView;
    }

    public void onUserUpgrade(UserUpgrade upgrade) {
        if (tipView == null) {
            return;
        }
        int level = upgrade.getType() == 1 ? upgrade.getWealthLevel() : upgrade.getCreditLevel();
        tipView.setText(tipView.getContext().getString(R.string.room_user_upgrade, upgrade.getNickname(), level));
    }

    public void release() {
        tipView = null;
    }
}
