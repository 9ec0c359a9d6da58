/*
 * Hands one result of any type back through onResult, and the receiver must know which type it
 * gets.
 */
package com.ixsatra.mt.room.ui.callback;

public interface ResultCallback {

    void onResult(Object object);
}
