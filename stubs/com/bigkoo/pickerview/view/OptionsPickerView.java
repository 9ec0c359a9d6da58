/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): an options picker with one wheel per level
 * (android.widget.NumberPicker); the second level follows the first. returnData() hands the chosen indexes to the
 * listener. An item shows its getPickerViewText() when it has one, else its toString(). */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<?> options2 = Collections.emptyList();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, boolean dialog, boolean outsideCancelable) {
        // With layoutRes 0 this picker gets no cancel or submit bar, so nothing on screen calls
        // returnData, whereas the library falls back to its default bar with both buttons.
        super(context, layoutRes, customListener, dialog, outsideCancelable);
        this.listener = listener;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fillSecond());
        fill(wheel1, Collections.emptyList());
        fill(wheel2, Collections.emptyList());
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    /** options2.get(i) lists the second level under options1.get(i). */
    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options2 = options2 == null ? Collections.emptyList() : options2;
        fill(wheel1, options1 == null ? Collections.emptyList() : options1);
        fillSecond();
    }

    private void fillSecond() {
        int first = wheel1.getValue();
        Object second = first < options2.size() ? options2.get(first) : null;
        fill(wheel2, second instanceof List ? (List<?>) second : Collections.emptyList());
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, items.size() - 1));
        wheel.setValue(0);
        if (items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = textOf(items.get(i));
        }
        wheel.setDisplayedValues(texts);
        wheel.setVisibility(View.VISIBLE);
    }

    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }

    /** Hands the chosen indexes to the listener. */
    public void returnData() {
        if (listener != null) {
            int second = wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0;
            listener.onOptionsSelect(wheel1.getValue(), second, 0, panel);
        }
    }
}
