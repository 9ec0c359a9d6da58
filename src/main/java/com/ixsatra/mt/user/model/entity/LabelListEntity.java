/*
 * Declares only the nested ChildrenBean, one selectable label holding its parent group id and
 * name.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The label groups.
 */
public class LabelListEntity extends BaseEntity {

    public static class ChildrenBean extends BaseEntity {

        private int pid;
        private String label_name;
        /**
         * check has a setter but starts false, so a label is unselected until code marks it.
         */
        private boolean check;

        public int getPid() {
            return pid;
        }

        public String getLabel_name() {
            return label_name;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
