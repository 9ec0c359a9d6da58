package com.ixsatra.mt.common.model.entity;

import java.util.List;

/**
 * The daily sign-in state: signed today, whether to pop the dialog, the days of the cycle.
 */
public class SignInDataEntity extends BaseEntity {

    private boolean sign;
    private boolean pop;
    private boolean fromH5;
    private List<SinginEntity> list;

    public boolean isSign() {
        return sign;
    }

    public boolean isPop() {
        return pop;
    }

    public void setFromH5(boolean fromH5) {
        this.fromH5 = fromH5;
    }

    public List<SinginEntity> getList() {
        return list;
    }

    public static class SinginEntity extends BaseEntity {

        /**
         * 0 a past or coming day, 1 today, 2 today after signing.
         */
        private int today;
        private int status;
        private int value;

        public int getToday() {
            return today;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getValue() {
            return value;
        }
    }
}
