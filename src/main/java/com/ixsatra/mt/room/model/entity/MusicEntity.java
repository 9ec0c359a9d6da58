/*
 * Song record used for both local and online tracks, passed between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same eleven fields in the same order
 * and with the same types, because a Parcel is read back by position. Adding or reordering a field
 * means changing both methods together.
 */
package com.ixsatra.mt.room.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间音乐（本地或在线曲库），经 Intent 以 Parcelable 传递
 */
public class MusicEntity implements Parcelable {

    private long id;
    private String title;
    private String artist;
    private String url;
    private long duration;
    private String sizeStr;
    private int musicType; // 0 未选择 1、2 上传类型
    private boolean onlineMusic;
    private String uploadNickName;
    private boolean isAddMyList;
    private long addTime;

    public MusicEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A single mismatch shifts
     * every later read and garbles the rebuilt object.
     */
    protected MusicEntity(Parcel in) {
        id = in.readLong();
        title = in.readString();
        artist = in.readString();
        url = in.readString();
        duration = in.readLong();
        sizeStr = in.readString();
        musicType = in.readInt();
        // Booleans travel as one byte: any nonzero byte reads back as true, matching the 1 or 0
        // written in writeToParcel.
        onlineMusic = in.readByte() != 0;
        uploadNickName = in.readString();
        isAddMyList = in.readByte() != 0;
        addTime = in.readLong();
    }

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild an instance
     * and newArray to size typed arrays.
     */
    public static final Creator<MusicEntity> CREATOR = new Creator<MusicEntity>() {
        @Override
        public MusicEntity createFromParcel(Parcel in) {
            return new MusicEntity(in);
        }

        @Override
        public MusicEntity[] newArray(int size) {
            return new MusicEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parceled data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the wire format; it must stay in step with the reading
        // constructor above.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(url);
        dest.writeLong(duration);
        dest.writeString(sizeStr);
        dest.writeInt(musicType);
        // Each boolean is written as byte 1 or 0 because Parcel writes no plain boolean here; the
        // constructor turns it back with != 0.
        dest.writeByte((byte) (onlineMusic ? 1 : 0));
        dest.writeString(uploadNickName);
        dest.writeByte((byte) (isAddMyList ? 1 : 0));
        dest.writeLong(addTime);
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSizeStr(String sizeStr) {
        this.sizeStr = sizeStr;
    }

    public int getMusicType() {
        return musicType;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public boolean isOnlineMusic() {
        return onlineMusic;
    }

    public void setOnlineMusic(boolean onlineMusic) {
        this.onlineMusic = onlineMusic;
    }

    public String getUploadNickName() {
        return uploadNickName;
    }

    public void setUploadNickName(String uploadNickName) {
        this.uploadNickName = uploadNickName;
    }

    public boolean getIsAddMyList() {
        return isAddMyList;
    }

    public void setIsAddMyList(boolean isAddMyList) {
        this.isAddMyList = isAddMyList;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
