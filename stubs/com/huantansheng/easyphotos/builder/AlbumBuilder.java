/* Stand-in for EasyPhotos (com.huantansheng.easyphotos, not served): the album builder the callers chain; the two
 * menu flags keep their short names b and e, since the callers do not show which is which. */
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class AlbumBuilder {
    private final Activity activity;
    private final Fragment fragment;
    private int count = 1;

    public AlbumBuilder(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /** For camera shots, which the stand-in album does not take. */
    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        return this;
    }

    /** How many photos may be picked. */
    public AlbumBuilder setCount(int count) {
        this.count = Math.max(1, count);
        return this;
    }

    /** Menu flags of the real album (puzzle, gif; which is which the callers do not show); the stand-in album has
     * no menus. */
    public AlbumBuilder b(boolean flag) {
        return this;
    }

    public AlbumBuilder e(boolean flag) {
        return this;
    }

    /** The caller's onActivityResult gets the picked photos. */
    public void start(int requestCode) {
        if (fragment != null) {
            Intent intent = new Intent(fragment.requireContext(), EasyPhotosActivity.class);
            fragment.startActivityForResult(intent.putExtra(EasyPhotosActivity.EXTRA_COUNT, count), requestCode);
        } else {
            Intent intent = new Intent(activity, EasyPhotosActivity.class);
            activity.startActivityForResult(intent.putExtra(EasyPhotosActivity.EXTRA_COUNT, count), requestCode);
        }
    }
}
