/*
 * Holds one entry of an online-user list: a nested User record, a Relation, a Noble and a manager
 * flag. An entry's identity comes from its User alone, because equals and hashCode delegate to it
 * and User compares only uid. Two entries for the same uid therefore count as equal whatever their
 * relation, noble level or manager flag, which lets list or set lookups match an entry by user id.
 */
package com.ixsatra.mt.common.model.entity;

import java.util.Objects;

/**
 * 在线用户列表数据
 */
public class UserInfoOnlineEntity extends BaseEntity {
    private boolean isManagerTag;
    private User user;
    private Relation relation;
    private Noble noble;

    public boolean isManagerTag() {
        return isManagerTag;
    }

    public void setManagerTag(boolean managerTag) {
        isManagerTag = managerTag;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Relation getRelation() {
        return relation;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    public Noble getNoble() {
        return noble;
    }

    public void setNoble(Noble noble) {
        this.noble = noble;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserInfoOnlineEntity entity = (UserInfoOnlineEntity) o;
        // Objects.equals treats two null users as equal and a null against a non-null as unequal,
        // so entries whose user was never set all match one another.
        return Objects.equals(getUser(), entity.getUser());
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the User in a one-element array: a user with uid 5 hashes to 31 + 5 =
        // 36 inside User, so the entry hashes to 31 + 36 = 67; a null user gives 31.
        return Objects.hash(getUser());
    }

    /**
     * Static, so it can be created without an enclosing UserInfoOnlineEntity, unlike the
     * non-static Relation and Noble below.
     */
    public static class User extends BaseEntity {
        /**
         * identity : 0基础维护人员、1车队长、2特殊身份人员
         * <p>
         * idx: 数字并列/金色/银色/铜色（-1，0，1，2）
         * is_new: 入驻新人
         */

        private long uid;
        private String nickname;
        private String headimage;
        private int identity;
        private int wealth_level;
        private int credit_level;
        private String avatar_frame;
        private int is_stealth;
        private int idx;
        private int is_new;
        private boolean is_manager;

        public boolean isIs_manager() {
            return is_manager;
        }

        public void setIs_manager(boolean is_manager) {
            this.is_manager = is_manager;
        }

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }

        public int getCredit_level() {
            return credit_level;
        }

        public void setCredit_level(int credit_level) {
            this.credit_level = credit_level;
        }

        public String getAvatar_frame() {
            return avatar_frame;
        }

        public void setAvatar_frame(String avatar_frame) {
            this.avatar_frame = avatar_frame;
        }

        public int getIs_stealth() {
            return is_stealth;
        }

        public void setIs_stealth(int is_stealth) {
            this.is_stealth = is_stealth;
        }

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

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public int getWealth_level() {
            return wealth_level;
        }

        public void setWealth_level(int wealth_level) {
            this.wealth_level = wealth_level;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            User user = (User) o;
            // Compares uid only, ignoring nickname, levels and flags. uid defaults to 0 here and
            // has no unset value, so two users never given a uid are equal.
            return uid == user.uid;
        }

        @Override
        public int hashCode() {
            // Hashes uid alone, in step with equals.
            return Objects.hash(uid);
        }
    }

    /**
     * Non-static inner class: creating one directly takes an enclosing instance, as in entry.new
     * Relation().
     */
    public class Relation extends BaseEntity {
        /**
         * is_true_love : 0
         * true_love_level : 0
         * true_love_name : -
         */

        private int is_true_love;
        private int true_love_level;
        private String true_love_name;

        public int getIs_true_love() {
            return is_true_love;
        }

        public void setIs_true_love(int is_true_love) {
            this.is_true_love = is_true_love;
        }

        public int getTrue_love_level() {
            return true_love_level;
        }

        public void setTrue_love_level(int true_love_level) {
            this.true_love_level = true_love_level;
        }

        public String getTrue_love_name() {
            return true_love_name;
        }

        public void setTrue_love_name(String true_love_name) {
            this.true_love_name = true_love_name;
        }
    }

    /**
     * Also non-static, and holds only a level number.
     */
    public class Noble extends BaseEntity {
        /**
         * level : 6
         */

        private int level;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
