/*
 * Builds a centred vertical pair in code: a large value text that starts at "0", over a name text
 * read once from the dataName XML attribute.
 */
package com.ixsatra.mt.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatra.mt.user.R;

/**
 * One count of the mine page's header (friends, follows, fans, visitors): the value over its name.
 */
public class MineFragmentDataItemView extends LinearLayout {
    private final TextView valueView;

    public MineFragmentDataItemView(Context context) {
        this(context, null);
    }

    public MineFragmentDataItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        valueView = new TextView(context);
        valueView.setTextSize(18);
        valueView.setText("0");
        TextView nameView = new TextView(context);
        // The name is read only here, at construction; there is no setter, so it cannot change
        // later.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineFragmentDataItemView);
        nameView.setText(typedArray.getString(R.styleable.MineFragmentDataItemView_dataName));
        // The TypedArray must be recycled once read. The value view is added before the name so it
        // sits above it.
        typedArray.recycle();
        addView(valueView);
        addView(nameView);
    }

    /**
     * A null value shows 0.
     */
    public void setDataValue(String value) {
        valueView.setText(value == null ? "0" : value);
    }
}
