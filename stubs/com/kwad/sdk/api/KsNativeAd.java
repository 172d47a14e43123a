// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsNativeAd (the SDK can't be had):
// only the members this project calls.
package com.kwad.sdk.api;

import java.util.List;

public interface KsNativeAd {
    int getMaterialType();

    List<KsImage> getImageList();

    int getVideoWidth();

    int getVideoHeight();
}
