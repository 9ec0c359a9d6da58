/*
 * Shows a year-month-day picker limited to 1930-01-01 through today. It is preselected on the
 * signed-in user's stored birthday, or 2000-01-01 when there is none, and it hands the chosen date
 * to the given listener.
 */
package com.ixsatra.mt.user.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.user.ui.login.listener.TimeSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BirthdayPickerHelper {

    public static void showBirthdayPicker(Context context, final TimeSelectListener listener) {
        Calendar startDate = null, endDate = null, defaultDate = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            startDate = Calendar.getInstance();
            startDate.setTime(formatter.parse("1930-01-01"));
            endDate = Calendar.getInstance();
            endDate.setTime(new Date());
            // A stored birthday must be in yyyy-MM-dd form. If it fails to parse, the catch leaves
            // defaultDate null, and the null is passed on to setDate as is.
            if (AppGlobals.getUser() == null || TextUtils.isEmpty(AppGlobals.getUser().getBirthday())) {
                Date date = formatter.parse("2000-01-01");
                defaultDate = Calendar.getInstance();
                defaultDate.setTime(date);
            } else {
                Date date = formatter.parse(AppGlobals.getUser().getBirthday());
                defaultDate = Calendar.getInstance();
                defaultDate.setTime(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The type array turns on year, month and day and hides hour, minute and second.
        new TimePickerBuilder(context, new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picker's date and view are handed to the caller's listener
                        // unchanged.
                        listener.onTimeSelected(date, v);
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确认").i(24).h(20).setTitleText("").setOutSideCancelable(true).e(-1).setDate(defaultDate).setRangDate(startDate, endDate).c(false)
                .b(Color.parseColor("#FF5479")).c(Color.parseColor("#BDBDBD")).d(-1)
                .f(false).isDialog(false).build().show();
    }
}
