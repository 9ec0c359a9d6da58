/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): obfuscated TimePickerBuilder, building a
 * view.TimePickerView. The size and colour settings are taken and not drawn. */
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.d.g;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class b {
    private final Context context;
    private final g listener;
    private boolean[] type;
    private String cancelText = "";
    private String submitText = "";
    private String title = "";
    private Calendar date;
    private Calendar start;
    private Calendar end;
    private boolean dialog;
    private boolean outsideCancelable = true;

    public b(Context context, g listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setType: which of year, month, day, hour, minute, second get a wheel. */
    public b a(boolean[] type) {
        this.type = type;
        return this;
    }

    /** setCancelText. */
    public b b(String text) {
        cancelText = text;
        return this;
    }

    /** setSubmitText. */
    public b a(String text) {
        submitText = text;
        return this;
    }

    /** setTitleText. */
    public b c(String text) {
        title = text;
        return this;
    }

    /** setDate: the first choice shown. */
    public b a(Calendar date) {
        this.date = date;
        return this;
    }

    /** setRangDate. */
    public b a(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    /** setOutSideCancelable. */
    public b d(boolean cancelable) {
        outsideCancelable = cancelable;
        return this;
    }

    /** isDialog. */
    public b a(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    /** Wheel flags of the real picker (cyclic, label placement); not drawn here. */
    public b c(boolean flag) {
        return this;
    }

    public b f(boolean flag) {
        return this;
    }

    /** Text sizes and colours of the real picker; not drawn here. */
    public b i(int value) {
        return this;
    }

    public b h(int value) {
        return this;
    }

    public b e(int value) {
        return this;
    }

    public b b(int value) {
        return this;
    }

    public b c(int value) {
        return this;
    }

    public b d(int value) {
        return this;
    }

    /** build. */
    public TimePickerView a() {
        return new TimePickerView(context, listener, type, date, start, end, cancelText, title, submitText,
                dialog, outsideCancelable);
    }
}
