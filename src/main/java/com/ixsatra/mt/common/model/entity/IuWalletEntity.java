/*
 * Wraps a wallet-center response. Its single wallet object holds money, a token-coin balance and a
 * user block with one int flag. It is a plain data holder with no logic.
 */
package com.ixsatra.mt.common.model.entity;

/**
 * 钱包中心
 */

public class IuWalletEntity extends BaseEntity {

    private WalletEntity wallet;

    public WalletEntity getWallet() {
        return wallet;
    }

    public void setWallet(WalletEntity wallet) {
        this.wallet = wallet;
    }

    public static class WalletEntity extends BaseEntity {

        private User user;
        /**
         * Both balances are held as long.
         */
        private long money;
        private long tokencoin;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public long getMoney() {
            return money;
        }

        public void setMoney(long money) {
            this.money = money;
        }

        public long getTokencoin() {
            return tokencoin;
        }

        public void setTokencoin(long tokencoin) {
            this.tokencoin = tokencoin;
        }

        /**
         * User is a non-static inner class, so every User instance belongs to an enclosing
         * WalletEntity instance.
         */
        public class User extends BaseEntity {
            private int is_one_package;

            public int getIs_one_package() {
                return is_one_package;
            }

            public void setIs_one_package(int is_one_package) {
                this.is_one_package = is_one_package;
            }
        }
    }
}
