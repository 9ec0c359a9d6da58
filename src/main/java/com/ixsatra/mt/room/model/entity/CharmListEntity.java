/*
 * Groups three lists of CharmEntity (room_rank, room_rank_month and users) with an integer rid and
 * count, each exposed through a getter and setter with no other logic.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

public class CharmListEntity extends BaseEntity {

    private List<CharmEntity> room_rank;
    private List<CharmEntity> room_rank_month;
    private List<CharmEntity> users;
    private int rid;
    /**
     * count is stored exactly as given and is not derived from any list, so nothing here keeps it
     * in step with the size of users or the rank lists.
     */
    private int count;

    public void setRoom_rank_month(List<CharmEntity> room_rank_month) {
        this.room_rank_month = room_rank_month;
    }

    public List<CharmEntity> getUsers() {
        return users;
    }

    public void setUsers(List<CharmEntity> users) {
        this.users = users;
    }

    public void setRoom_rank(List<CharmEntity> room_rank) {
        this.room_rank = room_rank;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
    public List<CharmEntity> getRoom_rank_month() {
        return room_rank_month;
    }


    public List<CharmEntity> getRoom_rank() {
        return room_rank;
    }




}
