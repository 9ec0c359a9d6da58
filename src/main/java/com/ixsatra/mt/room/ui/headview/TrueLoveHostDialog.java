/*
 * Builds the true-love card titled 主持挚爱; loading and display come entirely from
 * TrueLoveInfoBuilder.
 */
package com.ixsatra.mt.room.ui.headview;

import androidx.fragment.app.FragmentActivity;

/**
 * The user card's true-love card (主持挚爱).
 */
public class TrueLoveHostDialog {

    public static class Builder extends TrueLoveInfoBuilder<Builder> {

        public Builder(FragmentActivity activity) {
            super(activity, "主持挚爱");
        }
    }
}
