/*
 * Holds a profile-screen response: the user record, wallet figures, follow and fan counts, badges
 * and two flags. The nested RelationDTO, WalletsDTO and Badge types carry the sub-objects. The
 * values are filled through the setters or by deserialization. sync2LocalUser then copies selected
 * profile and wallet values onto the user held by AppGlobals, so it must run only after user and
 * wallets have been populated.
 */
package com.ixsatra.mt.common.model.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ixsatra.mt.common.base.AppGlobals;

import java.util.List;

public class IuMineEntity extends BaseEntity {

    /**
     * Source of the profile values copied in sync2LocalUser; it must be non-null when that method
     * runs.
     */
    private UserEntity user;
    /**
     * Supplies money, gold and both levels to sync2LocalUser, so it must also be non-null there.
     */
    private WalletsDTO wallets;

    private RelationDTO relation;
    private List<Badge> badge;
    private int is_hang_up;
    private boolean is_show_invite;

    public int getIs_hang_up() {
        return is_hang_up;
    }

    public void setIs_hang_up(int is_hang_up) {
        this.is_hang_up = is_hang_up;
    }

    public boolean isIs_show_invite() {
        return is_show_invite;
    }

    public void setIs_show_invite(boolean is_show_invite) {
        this.is_show_invite = is_show_invite;
    }

    public List<Badge> getBadge() {
        return badge;
    }

    public void setBadge(List<Badge> badge) {
        this.badge = badge;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public RelationDTO getRelation() {
        return relation;
    }

    public void setRelation(RelationDTO relation) {
        this.relation = relation;
    }

    public WalletsDTO getWallets() {
        return wallets;
    }

    public void setWallets(WalletsDTO wallets) {
        this.wallets = wallets;
    }

    public static class RelationDTO extends BaseEntity {

        private int follow;
        private int fans;
        private int visit;
        private int followfans;

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getVisit() {
            return visit;
        }

        public void setVisit(int visit) {
            this.visit = visit;
        }

        public int getFollowfans() {
            return followfans;
        }

        public void setFollowfans(int followfans) {
            this.followfans = followfans;
        }
    }

    public static class WalletsDTO extends BaseEntity {

        /**
         * Gson maps the JSON key "diamond" to this field, so a payload of {"diamond": 120} makes
         * getGold() return 120.
         */
        @SerializedName(value = "diamond")

        private int gold;
        private int wealth_level;
        private int credit_level;
        private long money;

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getWealth_level() {
            return wealth_level;
        }

        public void setWealth_level(int wealth_level) {
            this.wealth_level = wealth_level;
        }

        public int getCredit_level() {
            return credit_level;
        }

        public void setCredit_level(int credit_level) {
            this.credit_level = credit_level;
        }

        public long getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }
    }

    public static class Badge extends BaseEntity {
        private long dress_id;

        public long getDress_id() {
            return dress_id;
        }

        public void setDress_id(long dress_id) {
            this.dress_id = dress_id;
        }
    }


    /**
     * Does nothing when AppGlobals has no user. Otherwise it overwrites that user's fields with
     * this response's values, replacing them even when the response value is null or zero. It
     * throws NullPointerException if user or wallets was never filled in.
     */
    public void sync2LocalUser() {
        if (AppGlobals.getUser() != null) {
            UserEntity entity = AppGlobals.getUser();
            entity.setPhone(user.getPhone());
            entity.setBirthday(user.getBirthday());
            entity.setIdentity(user.getIdentity());
            entity.setConstellation(user.getConstellation());

            entity.setBirthday(user.getBirthday());
            entity.setAge(user.getAge());
            // The levels come from the wallet block, not from the user block.
            entity.setWealth_level(wallets.getWealth_level());
            entity.setCredit_level(wallets.getCredit_level());
            entity.setSignature(user.getSignature());

            entity.setIs_broker(user.getIs_broker());
            entity.setCity(user.getCity());
            entity.setProvince(user.getProvince());
            entity.setGps_city(user.getGps_city());
            entity.setGps_province(user.getGps_province());
            entity.setIs_broker(user.getIs_broker());


            // These calls go through AppGlobals.getUser() again rather than through the local
            // entity variable.
            AppGlobals.getUser().setMoney(wallets.getMoney());
            AppGlobals.getUser().setGold(wallets.getGold());

            // TextUtils.isEmpty treats null and "" alike, so both lead to the else branch. With a
            // value, the stored frame becomes a fixed address prefix, then the value, then "_art";
            // a frame value "f7" ends as prefix + "f7_art".
            if (!TextUtils.isEmpty(user.getAvatar_frame())) {
                AppGlobals.getUser().setAvatar_frame("http://files.example/badge/" + user.getAvatar_frame() + "_art");
                AppGlobals.getUser().setFrame_ratio(user.getFrame_ratio());
            }else {
                // The frame is cleared to "" rather than null, and the frame ratio keeps whatever
                // it held before.
                AppGlobals.getUser().setAvatar_frame("");
            }
        }
    }
}
