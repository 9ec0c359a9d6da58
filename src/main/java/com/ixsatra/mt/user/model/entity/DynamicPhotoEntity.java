/*
 * Holds one feed picture's big and thumbnail URLs and its pixel width and height, and implements
 * Parcelable so photo lists can travel between Android components. The no-argument constructor
 * serves ordinary creation, while the Parcel constructor and writeToParcel must stay in step.
 */
package com.ixsatra.mt.user.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A picture of a feed post, its thumbnail and size. Handed to the photo viewer in an Intent.
 */
public class DynamicPhotoEntity extends BaseEntity implements Parcelable {

    private String photobigurl;
    private String photothumburl;
    private int photo_width;
    private int photo_height;

    public DynamicPhotoEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (big URL, thumb URL, width,
     * height); a new field must go at the same position in both, or values shift into the wrong
     * fields.
     */
    protected DynamicPhotoEntity(Parcel in) {
        photobigurl = in.readString();
        photothumburl = in.readString();
        photo_width = in.readInt();
        photo_height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photobigurl);
        dest.writeString(photothumburl);
        dest.writeInt(photo_width);
        dest.writeInt(photo_height);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; newArray only allocates an array
     * of nulls of the given size.
     */
    public static final Creator<DynamicPhotoEntity> CREATOR = new Creator<DynamicPhotoEntity>() {
        @Override
        public DynamicPhotoEntity createFromParcel(Parcel in) {
            return new DynamicPhotoEntity(in);
        }

        @Override
        public DynamicPhotoEntity[] newArray(int size) {
            return new DynamicPhotoEntity[size];
        }
    };

    public String getPhotobigurl() {
        return photobigurl;
    }

    public void setPhotobigurl(String photobigurl) {
        this.photobigurl = photobigurl;
    }

    public String getPhotothumburl() {
        return photothumburl;
    }

    public void setPhotothumburl(String photothumburl) {
        this.photothumburl = photothumburl;
    }

    public int getPhoto_width() {
        return photo_width;
    }

    public int getPhoto_height() {
        return photo_height;
    }
}
