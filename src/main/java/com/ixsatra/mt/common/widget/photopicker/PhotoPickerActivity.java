/*
 * Launches the system content picker for images, copies the chosen file into the app cache and
 * returns that copy's path, then always finishes.
 */
package com.ixsatra.mt.common.widget.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one picture (the system picker) and answers its local copy's path under "img_path";
 * a cancelled pick answers nothing.
 */
public class PhotoPickerActivity extends Activity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation starts the picker; after the activity is recreated, the pending
        // request's result still arrives in onActivityResult.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = data == null ? null : data.getData();
        if (requestCode == PICK && resultCode == RESULT_OK && uri != null) {
            File copy = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                setResult(RESULT_OK, new Intent().putExtra("img_path", copy.getPath()));
            } catch (Exception e) {
                // Any failure while reading or writing answers RESULT_CANCELED; a cancelled pick
                // or another request code sets no result at all before finishing.
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
