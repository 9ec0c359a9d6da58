/*
 * Opens the web page host on the H5 licence path under the title 证照信息.
 */
package com.ixsatra.mt.user.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.ixsatra.mt.common.model.api.ApiUrls;

/**
 * 证照信息: the licence page.
 */
public class LicenseActivity extends WebViewActivity {

    /**
     * The page address is H5_BASE_URL followed by "license", passed together with the title as
     * Intent extras.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, LicenseActivity.class);
        intent.putExtra("url", ApiUrls.H5_BASE_URL + "license");
        intent.putExtra("title", "证照信息");
        context.startActivity(intent);
    }
}
