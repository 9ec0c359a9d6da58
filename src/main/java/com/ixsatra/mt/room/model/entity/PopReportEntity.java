/*
 * Holds pay-prompt flags inside a single Pay object. There are three groups, first_pay,
 * odds_pay_v1 and one_package, and each has a state flag and a matching _pop flag. The one-package
 * amount is kept as an int. All values are ints read and written through plain accessors, and no
 * method combines or checks them. pay is null until set, so callers must check it before reading
 * any flag.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class PopReportEntity extends BaseEntity {

    private Pay pay;


    public Pay getPay() {
        return pay;
    }

    public void setPay(Pay pay) {
        this.pay = pay;
    }

    /**
     * Pay is an inner, non-static class, so creating it directly needs an enclosing
     * PopReportEntity instance, for example report.new Pay().
     */
    public class Pay extends BaseEntity {

        private int is_first_pay;
        private int is_first_pay_pop;
        private int is_odds_pay_v1;
        private int is_odds_pay_v1_pop;
        private int is_one_package;
        private int is_one_package_pop;
        /**
         * An int with no unit given here; it is stored and returned unchanged.
         */
        private int one_package_money;

        public int getIs_one_package() {
            return is_one_package;
        }

        public void setIs_one_package(int is_one_package) {
            this.is_one_package = is_one_package;
        }

        public int getIs_one_package_pop() {
            return is_one_package_pop;
        }

        public void setIs_one_package_pop(int is_one_package_pop) {
            this.is_one_package_pop = is_one_package_pop;
        }

        public int getOne_package_money() {
            return one_package_money;
        }

        public void setOne_package_money(int one_package_money) {
            this.one_package_money = one_package_money;
        }

        public int getIs_first_pay() {
            return is_first_pay;
        }

        public void setIs_first_pay(int is_first_pay) {
            this.is_first_pay = is_first_pay;
        }

        public int getIs_first_pay_pop() {
            return is_first_pay_pop;
        }

        public void setIs_first_pay_pop(int is_first_pay_pop) {
            this.is_first_pay_pop = is_first_pay_pop;
        }

        public int getIs_odds_pay_v1() {
            return is_odds_pay_v1;
        }

        public void setIs_odds_pay_v1(int is_odds_pay_v1) {
            this.is_odds_pay_v1 = is_odds_pay_v1;
        }

        public int getIs_odds_pay_v1_pop() {
            return is_odds_pay_v1_pop;
        }

        public void setIs_odds_pay_v1_pop(int is_odds_pay_v1_pop) {
            this.is_odds_pay_v1_pop = is_odds_pay_v1_pop;
        }
    }
}
