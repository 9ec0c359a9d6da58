package com.ixsatra.mt.user.ui.activity;

import com.ixsatra.mt.user.ui.advertise.AdvertiseActivity;

/**
 * The H5 pages that need a real-name check first (anchor and guild sign-up, the wallet): the
 * same page host as AdvertiseActivity.
 */
public class FaceDetectionWebActivity extends AdvertiseActivity {
}
