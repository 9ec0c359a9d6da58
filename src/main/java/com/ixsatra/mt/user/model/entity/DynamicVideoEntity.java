/*
 * Holds the video of a feed post: the video URL, a cover image URL and the video's width and
 * height as ints, all read-only; unlike DynamicPhotoEntity it is not Parcelable.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The video of a feed post, its cover and size.
 */
public class DynamicVideoEntity extends BaseEntity {

    private String videourl;
    private String imageurl;
    private int video_width;
    private int video_height;

    public String getVideourl() {
        return videourl;
    }

    public String getImageurl() {
        return imageurl;
    }

    public int getVideo_width() {
        return video_width;
    }

    public int getVideo_height() {
        return video_height;
    }
}
