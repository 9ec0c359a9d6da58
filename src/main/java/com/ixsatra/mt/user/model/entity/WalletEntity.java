/*
 * Wraps a wallet response: balance data in Assets, read from the JSON key wallet through Gson's
 * SerializedName, and banner data in ChargeActivityEntity. Both nested types are non-static inner
 * classes, so each instance belongs to an enclosing WalletEntity. Assets keeps amounts as strings
 * and converts them to long only on request.
 */
package com.ixsatra.mt.user.model.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ixsatra.mt.common.model.entity.BaseEntity;

public class WalletEntity extends BaseEntity {
    private ChargeActivityEntity activity;
    @SerializedName("wallet")
    private Assets assets;

    public ChargeActivityEntity getActivity() {
        return activity;
    }

    public void setActivity(ChargeActivityEntity activity) {
        this.activity = activity;
    }

    public Assets getAssets() {
        return assets;
    }

    public void setAssets(Assets assets) {
        this.assets = assets;
    }

    public class Assets extends BaseEntity {
        private String tokencoin;
        private String money;

        private boolean is_suning_pay;

        public boolean isIs_suning_pay() {
            return is_suning_pay;
        }

        public void setIs_suning_pay(boolean is_suning_pay) {
            this.is_suning_pay = is_suning_pay;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTokencoin() {
            return tokencoin;
        }

        public void setTokencoin(String tokencoin) {
            this.tokencoin = tokencoin;
        }

        /**
         * Null or empty money yields 0. Otherwise the string must be a whole number: "1500" gives
         * 1500, while "12.5" or any non-digit text throws NumberFormatException.
         */
        public long getMoneyLong() {
            if(TextUtils.isEmpty(money)){
                return 0;
            }
            return Long.parseLong(money);
        }

        /**
         * Applies the same rule as getMoneyLong to tokencoin.
         */
        public long getCoinLong(){
            if(TextUtils.isEmpty(tokencoin)){
                return 0;
            }
            return Long.parseLong(tokencoin);
        }
    }

    public class ChargeActivityEntity extends BaseEntity {

        /**
         * Gson reads this field from wallet_banner_url, not banner_url, so a change of the payload
         * key means changing the annotation.
         */
        @SerializedName("wallet_banner_url")
        private String banner_url;//banner图
        private int is_show;//是否显示banner
        private long count_down;
        private String url;//跳转链接

        public String getBanner_url() {
            return banner_url;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public long getCount_down() {
            return count_down;
        }

        public void setCount_down(long count_down) {
            this.count_down = count_down;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
