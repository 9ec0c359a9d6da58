/*
 * Shows a list of image uris in a full-screen dialog that holds a ViewPager, with one zoomable
 * PhotoView per page, opened at the tapped image. currentState records the mode passed to show. It
 * falls back to STATE_CLOSED whenever the viewer closes, whether through dismiss or through the
 * dialog's own dismiss listener. refreshState lets a page re-apply that state after changing it
 * from outside.
 */
package com.ixsatra.mt.common.widget.imagewatcher;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.image.loader.ImageLoader;

import java.util.List;

/**
 * The in-page image viewer: the post's images full screen, paged, starting at the tapped one. A
 * tap on an image or back closes it; state 3 means closed. Closing posts uiKey202 false, the
 * viewer's state its page reads.
 */
public class ImageWatcherController {
    public static final int STATE_CLOSED = 3;
    private final Context context;
    private Dialog dialog;
    public int currentState = STATE_CLOSED;

    ImageWatcherController(Context context) {
        this.context = context;
    }

    public void show(int mode, ImageView clickedView, SparseArray<ImageView> imageGroup, List<Uri> urls, long uid) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // The start page is the tapped view's index in the group. A missing group, or a view not
        // found in it (index -1), starts at 0; the third stored view opens page 2.
        int start = imageGroup == null ? 0 : Math.max(0, imageGroup.indexOfValue(clickedView));
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(0xFF000000);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(context);
                // Tapping any page closes the whole viewer, not just that page.
                photoView.setOnClickListener(v -> dismiss());
                ImageLoader.getInstance().loadImage(context, urls.get(position).toString(), photoView);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(start);
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(pager);
        // Fires however the dialog closes, back included, so the state reset and the false event
        // on uiKey202 happen even when dismiss() is not called.
        dialog.setOnDismissListener(d -> {
            currentState = STATE_CLOSED;
            EventBus.get().post(EventKeys.uiKey202, false);
        });
        dialog.show();
        // Set only once the dialog is showing; a show with null or empty urls returns earlier and
        // leaves the state untouched.
        currentState = mode;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        currentState = STATE_CLOSED;
    }

    /**
     * Applies currentState: closed closes the viewer.
     */
    public void refreshState() {
        if (currentState == STATE_CLOSED) {
            dismiss();
        }
    }
}
