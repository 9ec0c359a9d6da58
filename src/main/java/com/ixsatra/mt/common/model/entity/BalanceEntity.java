package com.ixsatra.mt.common.model.entity;

/**
 * Payment check result (the "check" entry of pay/buxCheckOrder).
 */
public class BalanceEntity extends BaseEntity {

    public static class Pay extends BaseEntity {

        private boolean is_pay;

        public boolean isIs_pay() {
            return is_pay;
        }
    }
}
