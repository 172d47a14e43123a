/*
 * Returns the SDK version name, build number and version code, each fetched from gdtadv by a fixed
 * id.
 */
package app.net.util;

import yaq.gdtadv;

public class SdkInfo {
    public static final String getSdkVersionName() {
    	return (String)gdtadv.getobjresult(374, 1);
    }

    public static final int getSdkBuildNumber() {
        return gdtadv.getIresult(379, 1);
    }

    public static int getSdkVersionCode() {
        return gdtadv.getIresult(378, 1);
    }
}
