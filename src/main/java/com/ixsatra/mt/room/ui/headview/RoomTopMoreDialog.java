/*
 * Only the base builder's constructor runs; no layout, gravity, listener or data is set on the
 * dialog here.
 */
package com.ixsatra.mt.room.ui.headview;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.IuDialogFragment;

/**
 * The room head's top menu.
 */
public class RoomTopMoreDialog {

    public static class Builder extends IuDialogFragment.Builder<Builder> {

        public Builder(FragmentActivity activity) {
            super(activity);
        }
    }
}
