/*
 * Holds a true-love group member list together with one badge for the whole list. updateBadge
 * pushes that badge onto each member entry, so member entries carry it only after that call has
 * run.
 */
package com.ixsatra.mt.common.model.entity;

import com.blankj.utilcode.util.CollectionUtils;

import java.util.List;

/**
 * 真爱团成员列表
 */

public class IuTrueLoveListEntity extends BaseEntity {

    private String badge;
    private List<IuTrueLoveFansEntity> true_love_fans;

    public List<IuTrueLoveFansEntity> getTrue_love_fans() {
        return true_love_fans;
    }

    public void setTrue_love_fans(List<IuTrueLoveFansEntity> true_love_fans) {
        this.true_love_fans = true_love_fans;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }


    /**
     * Every member receives the list-level badge.
     */
    public void updateBadge() {
        // A null or empty member list is skipped. A null list badge is still copied, which clears
        // each member's own badge.
        if (!CollectionUtils.isEmpty(true_love_fans)) {
            for (IuTrueLoveFansEntity fan : true_love_fans) {
                fan.setBadge(getBadge());
            }
        }
    }


}
