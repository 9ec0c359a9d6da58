/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): obfuscated OnTimeSelectListener, a(date, view) = onTimeSelect. */
package com.bigkoo.pickerview.d;

import android.view.View;

import java.util.Date;

public interface g {
    void a(Date date, View v);
}
