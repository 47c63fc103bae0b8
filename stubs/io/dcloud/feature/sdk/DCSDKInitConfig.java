// Stand-in for DCloud uni-MP's DCSDKInitConfig: how the runtime is initialized.
package io.dcloud.feature.sdk;

public class DCSDKInitConfig {

    private final String customOAID;
    private final boolean enableBackground;
    private final boolean capsule;

    private DCSDKInitConfig(Builder builder) {
        customOAID = builder.customOAID;
        enableBackground = builder.enableBackground;
        capsule = builder.capsule;
    }

    public String getCustomOAID() {
        return customOAID;
    }

    public boolean isEnableBackground() {
        return enableBackground;
    }

    public boolean isCapsule() {
        return capsule;
    }

    public static class Builder {
        private String customOAID;
        private boolean enableBackground;
        private boolean capsule;

        public Builder setCustomOAID(String oaid) {
            customOAID = oaid;
            return this;
        }

        public Builder setEnableBackground(boolean enableBackground) {
            this.enableBackground = enableBackground;
            return this;
        }

        public Builder setCapsule(boolean capsule) {
            this.capsule = capsule;
            return this;
        }

        public DCSDKInitConfig build() {
            return new DCSDKInitConfig(this);
        }
    }
}
