/*
 * Carries a true-love group ranking detail in two parts: to_user_data for the anchor and
 * from_user_data for the member side. getIuTrueLoveInfo flattens both into a TrueLoveInfoEntity
 * and renames several fields on the way, so code built around that type can use this response.
 * Both parts must be deserialized before the conversion runs.
 */
package com.ixsatra.mt.common.model.entity;

/**
 * 真爱团榜单详情
 */

public class IuTrueLoveInfoEntity extends BaseEntity {

    /**
     * Feeds the anchor fields, badge, fans, monthrank and points of the converted entity.
     */
    private ToUserDataEntity to_user_data;
    /**
     * Feeds the nested user_data bean of the converted entity.
     */
    private FromUserDataEntity from_user_data;

    public ToUserDataEntity getTo_user_data() {
        return to_user_data;
    }

    public void setTo_user_data(ToUserDataEntity to_user_data) {
        this.to_user_data = to_user_data;
    }

    public FromUserDataEntity getFrom_user_data() {
        return from_user_data;
    }

    public void setFrom_user_data(FromUserDataEntity from_user_data) {
        this.from_user_data = from_user_data;
    }

    public static class ToUserDataEntity extends BaseEntity {

        private String nickname;
        private String headimage;
        /**
         * Becomes the points string in getIuTrueLoveInfo.
         */
        private int month_intimacy;
        private int month_rank;
        /**
         * Becomes fans in the converted entity.
         */
        private int true_love_fans_count;
        private String badge;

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

        public int getMonth_intimacy() {
            return month_intimacy;
        }

        public void setMonth_intimacy(int month_intimacy) {
            this.month_intimacy = month_intimacy;
        }

        public int getMonth_rank() {
            return month_rank;
        }

        public void setMonth_rank(int month_rank) {
            this.month_rank = month_rank;
        }

        public int getTrue_love_fans_count() {
            return true_love_fans_count;
        }

        public void setTrue_love_fans_count(int true_love_fans_count) {
            this.true_love_fans_count = true_love_fans_count;
        }

        public String getBadge() {
            return badge;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }
    }

    public static class FromUserDataEntity extends BaseEntity {

        private String nickname;
        private String headimage;
        /**
         * Becomes exper in the converted entity.
         */
        private int intimacy;
        /**
         * Copied to UserDataBean.expire, which is also a long.
         */
        private long end_time;
        /**
         * Copied to is_spo in the converted entity.
         */
        private int is_represent;
        private int level; // 	真爱团等级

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

        public int getIntimacy() {
            return intimacy;
        }

        public void setIntimacy(int intimacy) {
            this.intimacy = intimacy;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public int getIs_represent() {
            return is_represent;
        }

        public void setIs_represent(int is_represent) {
            this.is_represent = is_represent;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

    /**
     * Builds a new TrueLoveInfoEntity on every call, and nothing is cached. It throws
     * NullPointerException if either part is null. Renames applied: month_rank to monthrank,
     * true_love_fans_count to fans, intimacy to exper, end_time to expire, is_represent to is_spo.
     */
    public TrueLoveInfoEntity getIuTrueLoveInfo() {
        TrueLoveInfoEntity entity = new TrueLoveInfoEntity();
        entity.setAnchor_headimage(getTo_user_data().getHeadimage());
        entity.setAnchor_nickname(getTo_user_data().getNickname());
        entity.setBadge(getTo_user_data().getBadge());
        entity.setFans(getTo_user_data().getTrue_love_fans_count());
        entity.setMonthrank(getTo_user_data().getMonth_rank());
        // points is a String on the target, so the int becomes its decimal text; 1500 becomes
        // "1500".
        entity.setPoints(String.valueOf(getTo_user_data().getMonth_intimacy()));
        // The member side goes into a nested bean that is attached just before returning.
        TrueLoveInfoEntity.UserDataBean bean = new TrueLoveInfoEntity.UserDataBean();
        bean.setHeadimage(getFrom_user_data().getHeadimage());
        bean.setNickname(getFrom_user_data().getNickname());
        bean.setExper(getFrom_user_data().getIntimacy());
        bean.setLevel(getFrom_user_data().getLevel());
        bean.setExpire(getFrom_user_data().getEnd_time());
        bean.setIs_spo(getFrom_user_data().getIs_represent());
        entity.setUser_data(bean);
        return entity;
    }

}
