/*
 * Holds the list of online users in a room as UserInfoOnlineEntity objects; the list is null until
 * set, and there is no other logic.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import com.ixsatra.mt.common.model.entity.UserInfoOnlineEntity;

import java.util.List;

public class OnLineUserEntity extends BaseEntity {

    private List<UserInfoOnlineEntity> users;

    public List<UserInfoOnlineEntity> getUsers() {
        return users;
    }

    public void setUsers(List<UserInfoOnlineEntity> users) {
        this.users = users;
    }
}
