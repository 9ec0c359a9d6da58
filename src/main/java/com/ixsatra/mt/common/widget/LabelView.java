package com.ixsatra.mt.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The small labels under a user's name: age with sex (blue for men, pink for women) and location.
 */
public class LabelView extends LinearLayout {
    private final TextView ageView;
    private final TextView locationView;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ageView = label(context);
        locationView = label(context);
        locationView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        locationView.setTextColor(Color.parseColor("#616161"));
    }

    private TextView label(Context context) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        view.setPadding(pad, 0, pad, 0);
        view.setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(pad);
        addView(view, lp);
        return view;
    }

    /** sex 1 is a man, any other a woman. */
    public void setAgeAndSex(int age, int sex) {
        ageView.setText((sex == 1 ? "♂" : "♀") + age);
        ageView.setTextColor(Color.WHITE);
        ageView.setBackgroundColor(Color.parseColor(sex == 1 ? "#4895EF" : "#FF5479"));
        ageView.setVisibility(View.VISIBLE);
    }

    public void setLocation(String location) {
        locationView.setText(location);
        locationView.setVisibility(View.VISIBLE);
    }
}
