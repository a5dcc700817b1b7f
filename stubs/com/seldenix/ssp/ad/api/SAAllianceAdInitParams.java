// Stands in for the missing part of the vendored YouTui ad SDK (com.seldenix.ssp): loads no ad.
package com.seldenix.ssp.ad.api;

public class SAAllianceAdInitParams {

    boolean debug;
    String customImei;
    String customOaid;

    public static class Builder {
        private final SAAllianceAdInitParams params = new SAAllianceAdInitParams();

        public Builder setDebug(boolean debug) {
            params.debug = debug;
            return this;
        }

        public Builder setCustomImei(String imei) {
            params.customImei = imei;
            return this;
        }

        public Builder setCustomOaid(String oaid) {
            params.customOaid = oaid;
            return this;
        }

        public SAAllianceAdInitParams build() {
            return params;
        }
    }
}
