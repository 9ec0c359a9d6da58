package com.ixsatra.mt.user.ui.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.ixsatra.mt.common.base.AppGlobals;

import java.io.File;

/**
 * The system's install prompt for a downloaded update package, which it reads through the app's
 * file provider.
 */
public class ApkUriUtils {

    public static Intent getInstallIntent(Context context, File apk) {
        Uri uri = FileProvider.getUriForFile(context, AppGlobals.fileProviderAuthority, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
