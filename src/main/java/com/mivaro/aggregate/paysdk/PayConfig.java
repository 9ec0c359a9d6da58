/*
 * Holds the MiniProgramApi the host app supplies for PaySdk: set it on Builder, call build, then
 * pass the result to PaySdk.init; an unset api stays null.
 */
package com.mivaro.aggregate.paysdk;

import com.mivaro.aggregate.paysdk.callback.MiniProgramApi;

/**
 * 接入支付的配置信息类
 */
public class PayConfig {
    private MiniProgramApi api;

    private PayConfig(Builder builder) {
        api = builder.api;
    }

    public MiniProgramApi getApi() {
        return api;
    }

    public static class Builder {
        private MiniProgramApi api;

        public Builder setApi(MiniProgramApi api) {
            this.api = api;
            return this;
        }

        public PayConfig build() {
            return new PayConfig(this);
        }
    }
}
