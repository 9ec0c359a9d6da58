package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A recharge amount of the wallet.
 */
public class WalletDataEntity extends BaseEntity {

    private int money;

    public void setMoney(int money) {
        this.money = money;
    }
}
