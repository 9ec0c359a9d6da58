/*
 * Builds the true-love card titled 挚爱任务; loading and display come entirely from
 * TrueLoveInfoBuilder.
 */
package com.ixsatra.mt.room.ui.headview;

import androidx.fragment.app.FragmentActivity;

/**
 * The user card's true-love card (挚爱任务).
 */
public class TrueLoveTaskDialog {

    public static class Builder extends TrueLoveInfoBuilder<Builder> {

        public Builder(FragmentActivity activity) {
            super(activity, "挚爱任务");
        }
    }
}
