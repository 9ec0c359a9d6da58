/*
 * Builds a quick-match dialog anchored to the bottom, with a half-dimmed backdrop, that closes on
 * an outside touch and hands its MatchView three fixed image URLs.
 */
package com.ixsatra.mt.hall.ui.widget;

import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.IuDialogFragment;
import com.ixsatra.mt.hall.R;

import kotlin.collections.CollectionsKt;

public final class QuickMatchDialog {

    public static final class Builder extends IuDialogFragment.Builder<Builder> {
        private MatchView matchView;

        public Builder(FragmentActivity activity) {
            super(activity);
            setBackgroundDimEnabled(true);
            setBackgroundDimAmount(0.5f);
            setCanceledOnTouchOutside(true);
            setGravity(Gravity.BOTTOM);
            // Must come before initView, which looks up the MatchView inside this layout.
            setContentView(R.layout.hall_dialog_qiuck_match);
            initView();
        }

        private void initView() {
            matchView = findViewById(R.id.matchingView);
            // The lookup returns null if the layout has no view with this id; the data step is
            // then skipped and the dialog still shows.
            if (matchView != null) {
                matchView.initData(CollectionsKt.listOf("https://img1.baidu.com/it/u=1877910717,1572929573&fm=253&fmt=auto&app=120&f=JPEG?w=1280&h=800",
                        "https://img2.baidu.com/it/u=2864589139,1134218305&fm=253&fmt=auto&app=138&f=JPEG?w=889&h=500",
                        "https://img1.baidu.com/it/u=2598981474,2305186611&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=500"));

            }
        }
    }
}
