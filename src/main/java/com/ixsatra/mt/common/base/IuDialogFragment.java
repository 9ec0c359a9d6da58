package com.ixsatra.mt.common.base;

import androidx.fragment.app.FragmentActivity;

/**
 * BaseDialogFragment under another name; its Builder is the app's dialog builder.
 */
public class IuDialogFragment extends BaseDialogFragment {

    public static class Builder<B extends Builder> extends DialogBuilders.DialogBuilder<B> {
        public Builder(FragmentActivity activity) {
            super(activity);
        }
    }
}
