/*
 * Models one feed post from the server: two identifiers, the poster in two shapes (a detailed Info
 * and a compact Author), text and times, separate lists for photos, video, voice and topics, and
 * counters. The viewer's follow and like flags and the like and reply counts have setters, so a
 * list item can be changed in place after an action. Three booleans near the end hold display
 * state on the item beside the parsed data.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import com.ixsatra.mt.common.model.entity.IuUserInfoRoomEntity;

import java.util.List;

/**
 * A feed post: its author, texts, media, topics, counts, and the viewer's follow and like state.
 */
public class DynamicEntity extends BaseEntity {

    private String dynamicid;
    private String feed_id;
    private Info info;
    private Author author;
    private String content;
    /**
     * addtime is kept as a string while curtime is a long; nothing here converts between them.
     */
    private String addtime;
    private long curtime;
    /**
     * datetime is the only time field with a setter, so a formatted display time can be written
     * back onto the item.
     */
    private String datetime;
    /**
     * is_follow, is_praise and is_feat are int flags; only the first two have setters, so follow
     * and like state can change locally while is_feat stays as parsed.
     */
    private int is_follow;
    private int is_praise;
    private int is_feat;
    /**
     * 1 pinned, 2 shown as pinnable by the owner.
     */
    private int is_sticky;
    /**
     * upnum and replynum have setters so the like and reply counts can be adjusted on the item;
     * share_num has only a getter.
     */
    private int upnum;
    private int replynum;
    private int share_num;
    /**
     * DynamicPhotoEntity is Parcelable, so a photo list can be handed to another screen; the video
     * and voice types are not.
     */
    private List<DynamicPhotoEntity> photo;
    private List<DynamicVideoEntity> video;
    private List<DynamicVoiceEntity> voice;
    private List<DynamicTopicEntity> topics;
    /**
     * Display state kept on the item, not read from the server.
     */
    private boolean showTime;
    /**
     * voicePlaying and priseAnim are plain booleans with getters and setters that start false;
     * nothing in this class ties them to the parsed fields.
     */
    private boolean voicePlaying;
    private boolean priseAnim;

    public String getDynamicid() {
        return dynamicid;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public Info getInfo() {
        return info;
    }

    public Author getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }

    public long getCurtime() {
        return curtime;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public int getIs_feat() {
        return is_feat;
    }

    public int getIs_sticky() {
        return is_sticky;
    }

    public int getUpnum() {
        return upnum;
    }

    public void setUpnum(int upnum) {
        this.upnum = upnum;
    }

    public int getReplynum() {
        return replynum;
    }

    public void setReplynum(int replynum) {
        this.replynum = replynum;
    }

    public int getShare_num() {
        return share_num;
    }

    public List<DynamicPhotoEntity> getPhoto() {
        return photo;
    }

    public List<DynamicVideoEntity> getVideo() {
        return video;
    }

    public List<DynamicVoiceEntity> getVoice() {
        return voice;
    }

    public List<DynamicTopicEntity> getTopics() {
        return topics;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public boolean isVoicePlaying() {
        return voicePlaying;
    }

    public void setVoicePlaying(boolean voicePlaying) {
        this.voicePlaying = voicePlaying;
    }

    public boolean isPriseAnim() {
        return priseAnim;
    }

    public void setPriseAnim(boolean priseAnim) {
        this.priseAnim = priseAnim;
    }

    /**
     * Fuller profile of the poster, with demographic fields, several status ints and a room typed
     * with the common IuUserInfoRoomEntity; unlike Author it carries no avatar frame.
     */
    public static class Info extends BaseEntity {

        private long uid;
        private String nickname;
        private String headimage;
        private int sex;
        private int age;
        private String constellation;
        private String address;
        private int noble_id;
        private int stealth;
        private int identity;
        private int online;
        private IuUserInfoRoomEntity track_room;

        public long getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimage() {
            return headimage;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getAddress() {
            return address;
        }

        public int getNoble_id() {
            return noble_id;
        }

        public int getStealth() {
            return stealth;
        }

        public int getIdentity() {
            return identity;
        }

        public int getOnline() {
            return online;
        }

        public IuUserInfoRoomEntity getTrack_room() {
            return track_room;
        }
    }

    /**
     * Compact user shape also used as the author of DynamicCommEntity, so changing it changes both
     * posts and comments.
     */
    public static class Author extends BaseEntity {

        private long uid;
        private String nickname;
        private String avatar_frame;
        /**
         * frame_ratio is a float kept next to avatar_frame.
         */
        private float frame_ratio;
        private int identity;

        public long getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar_frame() {
            return avatar_frame;
        }

        public float getFrame_ratio() {
            return frame_ratio;
        }

        public int getIdentity() {
            return identity;
        }
    }
}
