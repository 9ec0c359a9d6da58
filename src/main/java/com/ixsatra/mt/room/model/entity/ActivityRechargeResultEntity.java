/*
 * Carries a result made of integer amounts and flags, plus gift item records typed by the nested
 * GiftBagResultInfoEntity. Every field is read and written through a plain getter and setter with
 * no checks. detail is a flat item list, while all_bag_detail nests one level deeper as a list of
 * item lists. Neither nested class is static, so a GiftBagResultEntity can only be created through
 * an ActivityRechargeResultEntity instance, and a GiftBagResultInfoEntity only through a
 * GiftBagResultEntity instance.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

public class ActivityRechargeResultEntity extends BaseEntity {

    private int pay_all_money;
    private int is_pay;
    private int all_money;
    private int bag_id;
    private int money;
    /**
     * Has no initializer, so it stays null until set. Readers must tell a null list apart from an
     * empty one.
     */
    private List<GiftBagResultEntity.GiftBagResultInfoEntity> detail;
    /**
     * Each inner list is its own group of items. A null outer list, an empty outer list and an
     * empty inner list are three different states that a reader must check separately.
     */
    private List<List<GiftBagResultEntity.GiftBagResultInfoEntity>> all_bag_detail;

    public int getPay_all_money() {
        return pay_all_money;
    }

    public void setPay_all_money(int pay_all_money) {
        this.pay_all_money = pay_all_money;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public int getAll_money() {
        return all_money;
    }

    public void setAll_money(int all_money) {
        this.all_money = all_money;
    }

    public int getBag_id() {
        return bag_id;
    }

    public void setBag_id(int bag_id) {
        this.bag_id = bag_id;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public List<GiftBagResultEntity.GiftBagResultInfoEntity> getDetail() {
        return detail;
    }

    public void setDetail(List<GiftBagResultEntity.GiftBagResultInfoEntity> detail) {
        this.detail = detail;
    }

    public List<List<GiftBagResultEntity.GiftBagResultInfoEntity>> getAll_bag_detail() {
        return all_bag_detail;
    }

    public void setAll_bag_detail(List<List<GiftBagResultEntity.GiftBagResultInfoEntity>> all_bag_detail) {
        this.all_bag_detail = all_bag_detail;
    }


    /**
     * Wraps one item list, gData. As an inner class, each instance holds a hidden reference to its
     * enclosing ActivityRechargeResultEntity.
     */
    public class GiftBagResultEntity extends BaseEntity{
        List<GiftBagResultInfoEntity> gData;

        public List<GiftBagResultInfoEntity> getgData() {
            return gData;
        }

        public void setgData(List<GiftBagResultInfoEntity> gData) {
            this.gData = gData;
        }

        /**
         * Describes one gift item: des, gid and gift_name as text, plus gift_count, remote_count
         * and type as ints. Because gid is a String, ids are compared with equals rather than ==.
         */
        public class GiftBagResultInfoEntity extends BaseEntity{

            private String des;
            private String gid;
            private int gift_count;
            private int remote_count;
            private int type;
            private String gift_name;

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public int getGift_count() {
                return gift_count;
            }

            public void setGift_count(int gift_count) {
                this.gift_count = gift_count;
            }

            public int getRemote_count() {
                return remote_count;
            }

            public void setRemote_count(int remote_count) {
                this.remote_count = remote_count;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }
        }

    }


}
