/*
 * Builds the true-love card titled 用户挚爱; loading and display come entirely from
 * TrueLoveInfoBuilder.
 */
package com.ixsatra.mt.room.ui.headview;

import androidx.fragment.app.FragmentActivity;

/**
 * The user card's true-love card (用户挚爱).
 */
public class TrueLoveUserDialog {

    public static class Builder extends TrueLoveInfoBuilder<Builder> {

        public Builder(FragmentActivity activity) {
            super(activity, "用户挚爱");
        }
    }
}
