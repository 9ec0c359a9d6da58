/*
 * Carries the balances returned after a dress purchase, nested in a Wallets object that holds the
 * diamond and money counts as ints.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * Result of buying a dress item: the balances after it.
 */
public class DressBuyEntity extends BaseEntity {

    private Wallets wallets;

    public Wallets getWallets() {
        return wallets;
    }

    /**
     * Both balances read as 0 when the field is unset.
     */
    public static class Wallets extends BaseEntity {

        private int diamond;
        private int money;

        public int getDiamond() {
            return diamond;
        }

        public int getMoney() {
            return money;
        }
    }
}
