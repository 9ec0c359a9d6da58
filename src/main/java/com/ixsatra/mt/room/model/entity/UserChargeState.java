/*
 * Holds the user's recharge state as seven int values: three flags, each with a matching _pop
 * flag, plus one_package_money as an int amount. EnterRoomRespData.synchronyChargeState copies
 * this object into RoomInfoEntity when both objects are present.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 用户充值状态
 */
public class UserChargeState extends BaseEntity {

    private int is_first_pay;
    private int is_first_pay_pop;
    private int is_one_package;
    private int is_one_package_pop;
    private int one_package_money;
    private int is_odds_pay_v1;
    private int is_odds_pay_v1_pop;

    public int getIs_first_pay() {
        return is_first_pay;
    }

    public int getIs_first_pay_pop() {
        return is_first_pay_pop;
    }

    public int getIs_one_package() {
        return is_one_package;
    }

    public int getIs_one_package_pop() {
        return is_one_package_pop;
    }

    public int getOne_package_money() {
        return one_package_money;
    }

    public int getIs_odds_pay_v1() {
        return is_odds_pay_v1;
    }

    public int getIs_odds_pay_v1_pop() {
        return is_odds_pay_v1_pop;
    }
}
