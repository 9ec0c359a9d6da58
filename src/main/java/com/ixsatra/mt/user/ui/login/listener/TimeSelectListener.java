/*
 * Reports a picked Date together with the View the selection came from.
 */
package com.ixsatra.mt.user.ui.login.listener;

import android.view.View;

import java.util.Date;

public interface TimeSelectListener {
    void onTimeSelected(Date date, View v);
}
