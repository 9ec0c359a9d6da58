/*
 * Response payload for a user profile: a UserEntity, a Wallets block with a balance and two
 * levels, gift wall and honor badge entities, an online_type code and a list of tag entities.
 * Everything is stored as given behind plain accessors. Object and list fields stay null when
 * never set, and int fields default to 0.
 */
package com.ixsatra.mt.user.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.common.model.entity.IuUserInfoTagEntity;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.user.model.entity.IuUserInfoGiftWallEntity;
import com.ixsatra.mt.user.model.entity.IuUserInfoHonorBadgeEntity;

import java.util.List;

public class IuUserInfoRespData extends BaseRespData {

    private UserEntity user;

    private Wallets wallets;
    private IuUserInfoGiftWallEntity gift_wall;
    private IuUserInfoHonorBadgeEntity honor_badge;
    /**
     * Raw int code; this class does not interpret its values.
     */
    private int online_type;
    private List<IuUserInfoTagEntity> tag;

    public int getOnline_type() {
        return online_type;
    }

    public void setOnline_type(int online_type) {
        this.online_type = online_type;
    }

    public Wallets getWallets() {
        return wallets;
    }

    public void setWallets(Wallets wallets) {
        this.wallets = wallets;
    }

    public IuUserInfoGiftWallEntity getGift_wall() {
        return gift_wall;
    }

    public void setGift_wall(IuUserInfoGiftWallEntity gift_wall) {
        this.gift_wall = gift_wall;
    }

    public IuUserInfoHonorBadgeEntity getHonor_badge() {
        return honor_badge;
    }

    public void setHonor_badge(IuUserInfoHonorBadgeEntity honor_badge) {
        this.honor_badge = honor_badge;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public List<IuUserInfoTagEntity> getTag() {
        return tag;
    }

    public void setTag(List<IuUserInfoTagEntity> tag) {
        this.tag = tag;
    }

    /**
     * Non-static inner class, so every Wallets instance is tied to an enclosing
     * IuUserInfoRespData; code elsewhere must create one as outer.new Wallets().
     */
    public class Wallets extends BaseEntity {
        /**
         * The balance is kept as a string, while both levels are ints, and no numeric conversion
         * is offered here.
         */
        private String money;//钱包
        private int wealth_level;//财富等级
        private int credit_level;//信用等级

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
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
    }
}
