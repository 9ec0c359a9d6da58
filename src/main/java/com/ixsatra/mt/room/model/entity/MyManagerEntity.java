/*
 * Room manager profile that can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order: uid, nickname,
 * headimage, wealth_level. The nested user object is not written to the Parcel, so it comes back
 * null after a round trip.
 */
package com.ixsatra.mt.room.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import com.ixsatra.mt.common.model.entity.UserInfoOnlineEntity;

public class MyManagerEntity extends BaseEntity implements Parcelable {

    private long uid;
    private String nickname;
    private String headimage;
    private int wealth_level;
    private UserInfoOnlineEntity.User user;


    public UserInfoOnlineEntity.User getUser() {
        return user;
    }

    public void setUser(UserInfoOnlineEntity.User user) {
        this.user = user;
    }

    public MyManagerEntity() {

    }
    /**
     * Reads in exactly the order writeToParcel writes; any new field must go at the same position
     * in both, or later values are read into the wrong fields.
     */
    protected MyManagerEntity(Parcel in) {
        uid = in.readLong();
        nickname = in.readString();
        headimage = in.readString();
        wealth_level = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; it hands the Parcel
     * to the protected constructor and builds empty arrays of the requested size.
     */
    public static final Creator<MyManagerEntity> CREATOR = new Creator<MyManagerEntity>() {
        @Override
        public MyManagerEntity createFromParcel(Parcel in) {
            return new MyManagerEntity(in);
        }

        @Override
        public MyManagerEntity[] newArray(int size) {
            return new MyManagerEntity[size];
        }
    };

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public int getWealth_level() {
        return wealth_level;
    }

    public void setWealth_level(int wealth_level) {
        this.wealth_level = wealth_level;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(nickname);
        dest.writeString(headimage);
        dest.writeInt(wealth_level);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }
}
