package com.ixsatra.mt.room.ui.roomcontent.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical list layout of the room's dialogs' lists (the invite dialog's friends).
 */
public class MyLinearyoutManager extends LinearLayoutManager {

    public MyLinearyoutManager(Context context) {
        super(context);
    }
}
