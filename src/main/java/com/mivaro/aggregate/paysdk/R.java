package com.mivaro.aggregate.paysdk;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int app_name = 2131820647;

        private string() {
        }

    }

}
