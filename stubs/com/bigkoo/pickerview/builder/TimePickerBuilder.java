/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): TimePickerBuilder, building a
 * view.TimePickerView. The size and colour settings are taken and not drawn. */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type;
    private String cancelText = "";
    private String submitText = "";
    private String title = "";
    private Calendar date;
    private Calendar start;
    private Calendar end;
    private boolean dialog;
    private boolean outsideCancelable = true;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which of year, month, day, hour, minute, second get a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        title = text;
        return this;
    }

    /** The first choice shown. */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        outsideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder isDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    /** Wheel flags of the real picker (cyclic, label placement; which is which the callers do not show); not
     * drawn here. */
    public TimePickerBuilder c(boolean flag) {
        return this;
    }

    public TimePickerBuilder f(boolean flag) {
        return this;
    }

    /** Text sizes and colours of the real picker (which is which the callers do not show); not drawn here. */
    public TimePickerBuilder i(int value) {
        return this;
    }

    public TimePickerBuilder h(int value) {
        return this;
    }

    public TimePickerBuilder e(int value) {
        return this;
    }

    public TimePickerBuilder b(int value) {
        return this;
    }

    public TimePickerBuilder c(int value) {
        return this;
    }

    public TimePickerBuilder d(int value) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, type, date, start, end, cancelText, title, submitText,
                dialog, outsideCancelable);
    }
}
