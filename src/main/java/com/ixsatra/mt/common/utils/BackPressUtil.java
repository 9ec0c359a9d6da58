package com.ixsatra.mt.common.utils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Back key handling for pages that stack fragments.
 */
public class BackPressUtil {

    /** Pops the page's fragment back stack; false when there is nothing to pop. */
    public static boolean handleBackPressed(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            fm.popBackStack();
            return true;
        }
        return false;
    }
}
