/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): obfuscated OptionsPickerBuilder, building f.b. */
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class a_2 extends OptionsPickerBuilder {

    public a_2(Context context, OnOptionsSelectListener listener) {
        super(context, listener);
    }

    /** setLayoutRes. */
    public a_2 a(int layoutRes, CustomListener customListener) {
        setLayoutRes(layoutRes, customListener);
        return this;
    }

    @Override
    public a_2 a(boolean dialog) {
        super.a(dialog);
        return this;
    }

    @Override
    public a_2 b(boolean cancelable) {
        super.b(cancelable);
        return this;
    }

    @Override
    public com.bigkoo.pickerview.f.b a() {
        return new com.bigkoo.pickerview.f.b<>(context, listener, layoutRes, customListener, dialog, outsideCancelable);
    }
}
