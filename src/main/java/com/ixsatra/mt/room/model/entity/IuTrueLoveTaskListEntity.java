/*
 * The outer type has no fields of its own. The nested IuTrueLoveTaskEntity is one true-love task
 * with a short title, a full title, a status and an intimacy value, all read-only.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 真爱任务列表
 */
public class IuTrueLoveTaskListEntity extends BaseEntity {

    public static class IuTrueLoveTaskEntity extends BaseEntity {

        private String simple_title;
        private String task_title;
        private int status; // 1 已完成
        private int intimacy; // 亲密度

        public String getSimple_title() {
            return simple_title;
        }

        public String getTask_title() {
            return task_title;
        }

        public int getStatus() {
            return status;
        }

        public int getIntimacy() {
            return intimacy;
        }
    }
}
