// Stand-in for the Pangle ad SDK (not the real library): see TTAdSdk.
package com.bytedance.sdk.openadsdk;

/** What to load: the ad's code id and the size an express ad may take. */
public class AdSlot {
    private String codeId;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            // Drops width and height, which the real builder keeps.
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
