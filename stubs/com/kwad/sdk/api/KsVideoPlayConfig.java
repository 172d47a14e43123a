// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsVideoPlayConfig (the SDK can't be had):
// only the type this project names.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
