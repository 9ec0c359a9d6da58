/*
 * A RandomLayout that shows one circular face per nearby user. setData clears the faces placed
 * before, builds a square ImageView for each user, loads the user's head image into it through
 * ImageLoader, and hands it to addRandomView.
 */
package com.ixsatra.mt.hall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.hall.model.entity.IuHomeNearbyEntity;

import java.util.List;

/**
 * The radar's result: the faces of the people found, each at a random spot.
 */
public class NearbyRandomLayout extends RandomLayout {

    public NearbyRandomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<IuHomeNearbyEntity.NearbyUsers> users) {
        clearPlacedViews();
        // The size is converted once and reused for every face, so all faces are the same square.
        int size = dpToPx(getContext(), 48);
        for (IuHomeNearbyEntity.NearbyUsers user : users) {
            ImageView face = new ImageView(getContext());
            face.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            // The chain data, user, headimage is read without null checks, so each entry must
            // carry a user.
            ImageLoader.getInstance().loadCircle(getContext(), user.getData().getUser().getHeadimage(), face);
            addRandomView(face);
        }
    }
}
