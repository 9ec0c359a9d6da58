/*
 * Builds four small text labels in a fixed order (age and sex, verified, constellation, location),
 * each starting hidden; each setter fills one label and shows or hides it. The labels exist from
 * the constructor on, so the setters can be called any time after construction.
 */
package com.ixsatra.mt.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A user's small labels in a row: sex and age, verified, constellation and city. A label with
 * nothing to say is hidden.
 */
public class LabelView extends LinearLayout {
    private final TextView ageSexView;
    private final TextView verifyView;
    private final TextView constellationView;
    private final TextView locationView;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        ageSexView = addLabel();
        verifyView = addLabel();
        verifyView.setText("已认证");
        constellationView = addLabel();
        locationView = addLabel();
    }

    /**
     * Every label gets the same size, padding, grey colour and end margin, and starts GONE so an
     * unset label takes no space; padding and margin are raw pixels.
     */
    private TextView addLabel() {
        TextView label = new TextView(getContext());
        label.setTextSize(10);
        label.setPadding(8, 2, 8, 2);
        label.setTextColor(Color.parseColor("#616161"));
        label.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(8);
        addView(label, params);
        return label;
    }

    /**
     * Sex 1 is male (♂, blue), 2 female (♀, pink).
     */
    public void setAgeAndSex(int age, int sex) {
        // Any sex other than 2 shows as male; (23, 2) gives ♀23 in pink, while (23, 0) gives ♂23
        // in blue.
        ageSexView.setText((sex == 2 ? "♀" : "♂") + age);
        ageSexView.setTextColor(sex == 2 ? Color.parseColor("#EC407A") : Color.parseColor("#42A5F5"));
        ageSexView.setVisibility(VISIBLE);
    }

    public void setVerify(boolean verified) {
        verifyView.setVisibility(verified ? VISIBLE : GONE);
    }

    public void setConstellation(String constellation) {
        show(constellationView, constellation);
    }

    public void setLocation(String location) {
        show(locationView, location);
    }

    private void show(TextView label, String text) {
        label.setText(text);
        // A null or empty string hides the label, so passing "" clears it.
        label.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
