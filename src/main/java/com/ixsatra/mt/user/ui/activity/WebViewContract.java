package com.ixsatra.mt.user.ui.activity;

/**
 * What a web page host offers the page.
 */
public interface WebViewContract {

    interface Callback {
        void test(String s);
    }
}
