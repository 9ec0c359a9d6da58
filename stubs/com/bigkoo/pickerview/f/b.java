/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): obfuscated name of view.OptionsPickerView. */
package com.bigkoo.pickerview.f;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class b<T> extends OptionsPickerView<T> {
    public b(Context context, OnOptionsSelectListener listener, int layoutRes, CustomListener customListener,
             boolean dialog, boolean outsideCancelable) {
        super(context, listener, layoutRes, customListener, dialog, outsideCancelable);
    }
}
