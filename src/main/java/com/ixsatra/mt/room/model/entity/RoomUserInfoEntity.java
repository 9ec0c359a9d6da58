/*
 * Models a user's profile card as seen inside a room, as a tree of nested objects: the outer
 * entity holds one User, and User groups the profile (UserInfo with its current room), the user's
 * standing in the room, true-love status, wallet levels with wealth and credit progress, and the
 * gift wall and honor badges with their item lists. Nearly every field is private with a getter
 * only, so the classes never assign them. Only the follow, block and online-reminder flags can be
 * changed afterwards.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import java.util.List;

/**
 * 房间内的用户资料卡
 */
public class RoomUserInfoEntity extends BaseEntity {

    /**
     * The profile itself is reached as getUser().getUser(), because the nested User also names its
     * UserInfo field user; this stays null unless set from outside, as no method here assigns it.
     */
    private User user;

    public User getUser() {
        return user;
    }

    public static class User extends BaseEntity {

        private UserInfo user;
        private Relation relation;
        private TrueLove true_love;
        private Wallets wallets;
        private GiftWall gift_wall;
        /**
         * The field is named honor_badge but typed HonorMedal, so the getter name and the type
         * name differ.
         */
        private HonorMedal honor_badge;

        public UserInfo getUser() {
            return user;
        }

        public Relation getRelation() {
            return relation;
        }

        public TrueLove getTrue_love() {
            return true_love;
        }

        public Wallets getWallets() {
            return wallets;
        }

        public GiftWall getGift_wall() {
            return gift_wall;
        }

        public HonorMedal getHonor_badge() {
            return honor_badge;
        }

        /**
         * The profile part: its identity fields have no setters, while the three int flags
         * is_follow, is_black and is_open do, so a caller can update those in place.
         */
        public static class UserInfo extends BaseEntity {

            private long uid;
            private String nickname;
            private String headimage;
            private String avatar_frame;
            private int sex; // 1 男
            private int age;
            private String constellation;
            private String gps_province;
            private String signature;
            private int identity;
            private int msu_pcid;
            private int is_follow;
            private int is_black;
            private int is_open; // 上线提醒
            private TrackRoom track_room; // 所在房间

            public long getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimage() {
                return headimage;
            }

            public String getAvatar_frame() {
                return avatar_frame;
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

            public String getGps_province() {
                return gps_province;
            }

            public String getSignature() {
                return signature;
            }

            public int getIdentity() {
                return identity;
            }

            public int getMsu_pcid() {
                return msu_pcid;
            }

            public int getIs_follow() {
                return is_follow;
            }

            /**
             * These three flags are the only writable fields of UserInfo; each setter stores the
             * given int as is, with no check on its value.
             */
            public void setIs_follow(int is_follow) {
                this.is_follow = is_follow;
            }

            public int getIs_black() {
                return is_black;
            }

            public void setIs_black(int is_black) {
                this.is_black = is_black;
            }

            public int getIs_open() {
                return is_open;
            }

            public void setIs_open(int is_open) {
                this.is_open = is_open;
            }

            public TrackRoom getTrack_room() {
                return track_room;
            }
        }

        public static class TrackRoom extends BaseEntity {

            private int rid;

            public int getRid() {
                return rid;
            }
        }

        /**
         * The user's standing in this room, as two int flags, is_manager and is_ban_speak, read
         * back unchanged.
         */
        public static class Relation extends BaseEntity {

            private int is_manager;
            private int is_ban_speak;

            public int getIs_manager() {
                return is_manager;
            }

            public int getIs_ban_speak() {
                return is_ban_speak;
            }
        }

        /**
         * True-love status, as an int flag plus an int fan count.
         */
        public static class TrueLove extends BaseEntity {

            private int is_true_love;
            private int fans_count;

            public int getIs_true_love() {
                return is_true_love;
            }

            public int getFans_count() {
                return fans_count;
            }
        }

        /**
         * The two int levels sit here, while the progress toward each next level lives in the
         * nested Wealth and Credit objects; either may be null.
         */
        public static class Wallets extends BaseEntity {

            private int wealth_level;
            private int credit_level;
            private Wealth wealth;
            private Credit credit;

            public int getWealth_level() {
                return wealth_level;
            }

            public int getCredit_level() {
                return credit_level;
            }

            public Wealth getWealth() {
                return wealth;
            }

            public Credit getCredit() {
                return credit;
            }
        }

        /**
         * Wealth progress, as a float rate and a long difference to the next wealth level; both
         * are returned exactly as stored.
         */
        public static class Wealth extends BaseEntity {

            private float wealthlevelrate;
            private long diffNextWealth;

            public float getWealthlevelrate() {
                return wealthlevelrate;
            }

            public long getDiffNextWealth() {
                return diffNextWealth;
            }
        }

        /**
         * The same shape as Wealth for the credit side, with the float named livelevelrate and the
         * long named diffNextCredit.
         */
        public static class Credit extends BaseEntity {

            private float livelevelrate;
            private long diffNextCredit;

            public float getLivelevelrate() {
                return livelevelrate;
            }

            public long getDiffNextCredit() {
                return diffNextCredit;
            }
        }

        /**
         * have and total are separate ints, not derived from the gift list, so they need not match
         * its size; the list is null unless filled.
         */
        public static class GiftWall extends BaseEntity {

            private int have;
            private int total;
            private List<Gift> gift;

            public int getHave() {
                return have;
            }

            public int getTotal() {
                return total;
            }

            public List<Gift> getGift() {
                return gift;
            }

            /**
             * Both classes use the same getter name: GiftWall.getGift() returns the entry list,
             * while this class's getGift() returns an int.
             */
            public static class Gift extends BaseEntity {

                private int gift; // 礼物 id
                private int status; // 0 未点亮

                public int getGift() {
                    return gift;
                }

                public int getStatus() {
                    return status;
                }
            }
        }

        /**
         * The same have/total/list shape as GiftWall, but its Medal entries declare no fields of
         * their own beyond what BaseEntity gives them.
         */
        public static class HonorMedal extends BaseEntity {

            private int have;
            private int total;
            private List<Medal> medal;

            public int getHave() {
                return have;
            }

            public int getTotal() {
                return total;
            }

            public List<Medal> getMedal() {
                return medal;
            }

            public static class Medal extends BaseEntity {
            }
        }
    }
}
