package com.ixsatra.mt.user.ui.activity;

import android.os.Bundle;

/**
 * 真爱团说明: the true-love group's page (TrueLoveActivity.URL) in the app's web page.
 */
public class TrueLoveEditorActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", TrueLoveActivity.URL);
        getIntent().putExtra("title", "真爱");
        super.onCreate(savedInstanceState);
    }
}
