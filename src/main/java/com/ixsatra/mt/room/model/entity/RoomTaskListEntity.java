/*
 * Room task list. Each RoomTask keeps its server fields read-only except status, which can be
 * moved locally, for example from 1 to 2. position records the row index and is set only on the
 * client.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import java.util.List;

/**
 * 房间任务列表
 */
public class RoomTaskListEntity extends BaseEntity {

    private List<RoomTask> list;

    public List<RoomTask> getList() {
        return list;
    }

    public static class RoomTask extends BaseEntity {

        private int id;
        private String title;
        private String content;
        private String icon;
        private int status; // 0 未完成 1 可领取 2 已领取
        /**
         * Local only: nothing from the server fills it, so it stays 0 until setPosition is called.
         */
        private int position; // 本地：列表位置

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
