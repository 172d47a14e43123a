// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsImage (the SDK can't be had):
// only the members this project calls.
package com.kwad.sdk.api;

public interface KsImage {
    int getWidth();

    int getHeight();
}
