/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a date/time picker with one wheel per field
 * chosen by the type flags (year, month, day, hour, minute, second), kept inside the given range. The submit button
 * hands the date to the listener and dismisses; cancel only dismisses. show() shows it. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar current;
    private final NumberPicker[] fieldWheels = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date,
                          Calendar start, Calendar end, String cancelText, String title, String submitText,
                          boolean dialog, boolean outsideCancelable) {
        super(context, 0, null, dialog, outsideCancelable);
        this.listener = listener;
        this.start = start != null ? start : yearStart(1900);
        this.end = end != null ? end : yearStart(2100);
        current = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        addButtonBar(cancelText, title, submitText);
        for (int i = 0; i < FIELDS.length; i++) {
            if (type == null || (i < type.length && type[i])) {
                final int index = i;
                fieldWheels[i] = addWheel();
                fieldWheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheel(index, newVal));
            }
        }
        clampAndShow();
    }

    private static Calendar yearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar;
    }

    private void addButtonBar(String cancelText, String title, String submitText) {
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barText(cancelText);
        TextView titleView = barText(title);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = barText(submitText);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTimeSelect(current.getTime(), v);
            }
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        panel.addView(bar, 0);
    }

    private TextView barText(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private void onWheel(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Keep the day inside the new month (31 March -> February gives 28 or 29).
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, field == Calendar.MONTH ? value - 1 : value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(field, value);
        }
        clampAndShow();
    }

    private void clampAndShow() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = fieldWheels[i];
            if (wheel == null) {
                continue;
            }
            int field = FIELDS[i];
            int shift = field == Calendar.MONTH ? 1 : 0;
            // Only the year wheel is bounded by start and end here; the others show their full
            // calendar span, and a choice outside the range snaps back to start or end. The
            // library narrows the month and day wheels at the range's edges instead.
            int min = field == Calendar.YEAR ? start.get(Calendar.YEAR) : current.getActualMinimum(field) + shift;
            int max = field == Calendar.YEAR ? end.get(Calendar.YEAR) : current.getActualMaximum(field) + shift;
            wheel.setMaxValue(max);
            wheel.setMinValue(min);
            wheel.setValue(current.get(field) + shift);
        }
    }
}
