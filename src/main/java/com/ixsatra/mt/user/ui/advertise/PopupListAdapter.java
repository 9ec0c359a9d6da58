package com.ixsatra.mt.user.ui.advertise;

import android.content.Context;

/**
 * The pop-up choice list under the name the profile pages use.
 */
public class PopupListAdapter extends PopListAdapter {

    public PopupListAdapter(Context context, String[] items) {
        super(context, items);
    }
}
