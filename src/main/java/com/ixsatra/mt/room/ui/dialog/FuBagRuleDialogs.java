/*
 * Shows one of two rule pages in a single dialog. The constructor inflates the layout, caches the
 * views and the title image's layout params, makes the back icon close the dialog and loads the
 * background at screen width. applyRule then switches the text, title image, title size and view
 * visibility, so it should be called after construction and before the page is expected to look
 * right. Type 0 selects one page and any other value selects the other.
 */
package com.ixsatra.mt.room.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.room.R;

public class FuBagRuleDialogs {

    public static final class FuBagRuleDialog extends DialogBuilders.DialogBuilder<FuBagRuleDialog> implements View.OnClickListener {
        private ImageView bgImage;
        private ImageView backIcon;
        private ImageView titleImage;
        private TextView descText;
        private TextView descText2;
        /**
         * Read once in the constructor; applyRule changes this same object's width and height and
         * then sets it back on the title view.
         */
        private ConstraintLayout.LayoutParams titleLayoutParams;
        private ImageView iconView;

        public FuBagRuleDialog(FragmentActivity contexts) {
            super(contexts);
            setContentView(R.layout.dialog_fu_bag_rule);

            bgImage = findViewById(R.id.bg);
            backIcon = findViewById(R.id.iv_back);
            titleImage = findViewById(R.id.iv_title);
            descText = findViewById(R.id.tv_desc);
            descText2 = findViewById(R.id.tv_desc2);
            iconView = findViewById(R.id.iv);

            titleLayoutParams = (ConstraintLayout.LayoutParams) titleImage.getLayoutParams();

            backIcon.setOnClickListener(this);

            ImageLoader.getInstance().loadResource(getContext(), R.mipmap.icon_rule_bg, bgImage,
                    ScreenUtils.getScreenWidth(), 1.2f, false);
        }

        @Override
        public void onClick(View v) {
            // The back icon is the only view given this listener, so any other id reaching here is
            // ignored.
            if (v.getId() == R.id.iv_back) {
                dismiss();
            }
        }

        // 0: fu bag rules, otherwise rain rules
        public void applyRule(int type) {
            // Any value other than 0, including negatives, takes the else branch.
            if (type == 0) {
                descText.setText(R.string.rule_fu_bag);
                titleImage.setBackgroundResource(R.mipmap.icon_rule_fu_bag);

                titleLayoutParams.width = SizeUtils.dp2px(212);
                titleLayoutParams.height = SizeUtils.dp2px(18);

                // Both branches set visibility explicitly, so calling applyRule again with the
                // other type restores views the earlier call hid.
                descText.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                descText2.setVisibility(View.VISIBLE);
                descText2.setText(R.string.rule_fu_bag3);
            } else {
                descText2.setText(R.string.rule_fu_bag2);

                titleLayoutParams.width = SizeUtils.dp2px(196);
                titleLayoutParams.height = SizeUtils.dp2px(21);

                titleImage.setBackgroundResource(R.mipmap.icon_rule_rain);
                descText.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                descText2.setVisibility(View.VISIBLE);
            }

            // Setting the params again makes the view lay itself out with the new size; changing
            // the fields alone does not request a new layout.
            titleImage.setLayoutParams(titleLayoutParams);
        }
    }
}
