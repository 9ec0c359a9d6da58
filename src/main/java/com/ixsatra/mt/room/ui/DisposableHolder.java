package com.ixsatra.mt.room.ui;

import io.reactivex.disposables.a_2;

/**
 * Holds one private field from io.reactivex.disposables.
 */
public class DisposableHolder {

    private a_2 disposable;
}
