/*
 * Describes three recharge offers, each by an int flag and a PayIcon carrying a picture url.
 * one_package_money goes with the one-yuan bag. The class has getters only, so its users read it
 * and never change it.
 */
package com.ixsatra.mt.message.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The recharge offers open to the user in a chat (one-yuan bag, odds pay, first pay), each with its icon.
 */
public class ChargePayInfoEntity extends BaseEntity {

    /**
     * Each is_ flag pairs with the PayIcon declared after it: is_one_package with one_package,
     * is_odds_pay_v1 with odds_pay_v1, and is_first_pay with first_pay.
     */
    private int is_one_package;
    private PayIcon one_package;
    private int one_package_money;
    private int is_odds_pay_v1;
    private PayIcon odds_pay_v1;
    private int is_first_pay;
    private PayIcon first_pay;

    public int getIs_one_package() {
        return is_one_package;
    }

    public PayIcon getOne_package() {
        return one_package;
    }

    public int getOne_package_money() {
        return one_package_money;
    }

    public int getIs_odds_pay_v1() {
        return is_odds_pay_v1;
    }

    public PayIcon getOdds_pay_v1() {
        return odds_pay_v1;
    }

    public int getIs_first_pay() {
        return is_first_pay;
    }

    public PayIcon getFirst_pay() {
        return first_pay;
    }

    /**
     * It is static so it can exist without an outer entity, and it holds only the icon's url.
     */
    public static class PayIcon extends BaseEntity {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
