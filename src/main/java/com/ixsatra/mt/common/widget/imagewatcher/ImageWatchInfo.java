package com.ixsatra.mt.common.widget.imagewatcher;

import android.net.Uri;
import android.util.SparseArray;
import android.widget.ImageView;

import java.util.List;

/**
 * What the image viewer opens on: the tapped image, all the images of its post, their big urls
 * and the author. The posts' adapters and pages set them under their own names.
 */
public class ImageWatchInfo {
    private ImageView clickedView;
    private SparseArray<ImageView> imageGroup;
    private List<Uri> urls;
    private long uid;

    public void setClickedView(ImageView clickedView) {
        this.clickedView = clickedView;
    }

    public void setImageView(ImageView imageView) {
        setClickedView(imageView);
    }

    public ImageView getClickedView() {
        return clickedView;
    }

    public void setImageGroup(SparseArray<ImageView> imageGroup) {
        this.imageGroup = imageGroup;
    }

    public void setImageViews(SparseArray<ImageView> imageViews) {
        setImageGroup(imageViews);
    }

    public SparseArray<ImageView> getImageGroup() {
        return imageGroup;
    }

    public void setUrls(List<Uri> urls) {
        this.urls = urls;
    }

    public void setUris(List<Uri> uris) {
        setUrls(uris);
    }

    public List<Uri> getUrls() {
        return urls;
    }

    public List<Uri> getUrlList() {
        return urls;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * The author whose images these are.
     */
    public long getPosition() {
        return uid;
    }
}
