package com.ixsatra.mt.user.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A post's text, cut to a few lines with an ellipsis; a tap goes to the listener (the post's
 * detail page shows it whole).
 */
public class MyExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 4;
    private ExpandListener listener;

    public interface ExpandListener {
        void onClicked();
    }

    public MyExpandableTextView(Context context) {
        this(context, null);
    }

    public MyExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onClicked();
            }
        });
    }

    public void setmListener(ExpandListener listener) {
        this.listener = listener;
    }
}
