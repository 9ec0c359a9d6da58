/*
 * Checks that both image-loading entry points start a Glide request whose model is exactly the URL
 * they were given. The URL is read back from the request Glide attached to each ImageView, so
 * nothing needs to download.
 */
package com.ixsatra.mt.common.image.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.request.Request;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every form of the image loader hands its address to Glide for the view it was given. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /**
     * Glide keeps a view's current request as a tag under glide_custom_view_target_tag. The
     * assertNotNull fails with a readable message when no load was started, instead of a
     * NullPointerException further on.
     */
    private static Object modelOf(ImageView view) throws Exception {
        Request request = (Request) view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertNotNull("no Glide request on the view", request);
        // getDeclaredField looks only at the concrete request class, so this depends on that class
        // declaring a field named model; setAccessible opens it for reading.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void urlGoesToGlideForTheView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageView cover = new ImageView(context);
        ImageView avatar = new ImageView(context);

        // Port 1 on localhost is only part of the address string; the test compares request models
        // and never waits for an image to arrive.
        ImageLoader.getInstance().loadImage(context, "http://127.0.0.1:1/cover.png", cover);
        ImageLoadManager.getInstance().loadAvatar(context, "http://127.0.0.1:1/avatar.png", avatar);

        assertEquals("http://127.0.0.1:1/cover.png", modelOf(cover));
        assertEquals("http://127.0.0.1:1/avatar.png", modelOf(avatar));
    }
}
