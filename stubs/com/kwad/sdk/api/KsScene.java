// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsScene (the SDK can't be had):
// only the members this project calls.
package com.kwad.sdk.api;

public class KsScene {
    public static class Builder {
        public Builder(long posId) {
        }

        public Builder setBidResponseV2(String bidResponse) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
