/*
 * Read-only result of creating an order, with getters only. trade_no identifies the order,
 * pay_type tells which of the Params fields apply, and Params holds what that channel's SDK is
 * given.
 */
package com.ixsatra.mt.common.model.entity;

/**
 * A created payment order: its number, the pay channel (pay_type) and what that channel's SDK needs.
 */
public class PayCreateEntity extends BaseEntity {

    private String trade_no;
    /**
     * 0 when absent.
     */
    private int pay_type;
    private Params params;

    public String getTrade_no() {
        return trade_no;
    }

    public int getPay_type() {
        return pay_type;
    }

    public Params getParams() {
        return params;
    }

    /**
     * Every value is a String, timestamp included, so each is passed on as received.
     */
    public static class Params extends BaseEntity {

        private String sign;
        /**
         * prepay_id and prepayid are separate keys with separate getters; read the one that the
         * chosen channel fills.
         */
        private String prepay_id;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String pkgs;
        private String noncestr;
        private String timestamp;
        private String tradeOrderId;

        public String getSign() {
            return sign;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPkgs() {
            return pkgs;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getTradeOrderId() {
            return tradeOrderId;
        }
    }
}
