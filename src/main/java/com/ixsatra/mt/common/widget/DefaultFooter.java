package com.ixsatra.mt.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * The app's footer for refreshable lists: a line of text shown while the list loads.
 */
public class DefaultFooter extends AppCompatTextView implements RefreshFooter {
    public DefaultFooter(Context context) {
        this(context, null);
    }

    public DefaultFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("加载中…");
    }
}
