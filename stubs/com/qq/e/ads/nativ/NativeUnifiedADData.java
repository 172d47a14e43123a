// Stand-in for the Tencent GDT ad SDK class com.qq.e.ads.nativ.NativeUnifiedADData (the SDK can't be had):
// only the members this project calls.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    int getAdPatternType();

    int getPictureWidth();

    int getPictureHeight();
}
