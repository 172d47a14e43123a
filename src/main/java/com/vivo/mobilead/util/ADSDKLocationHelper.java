/*
 * Caches the device's last known location from a location provider and returns it as a
 * longitude-then-latitude string through one lazily created instance. init must run first to fill
 * the cached Location. Until it succeeds, or when the provider has no last fix, both coordinates
 * read as 0.0. Exceptions inside init are logged and swallowed, so callers never receive one from
 * it.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

import textcodec.runtime.core.decoder.impl.StringDecoder;
import textcodec.runtime.core.decoder.impl.ByteStringDecoder;

public class ADSDKLocationHelper {

    private static final String TAG = null;
    /**
     * Set only by init. It stays null until a provider returns a fix, and a later init that finds
     * neither provider enabled leaves the previous value in place.
     */
    private Location mLocation;

    private ADSDKLocationHelper() {
    }

    public static ADSDKLocationHelper getInstance() {
        // The nested holder class creates the instance when it is first loaded, so the first call
        // here builds it without explicit locking.
        return ADSDKLocationHelperVivoAdManager.INSTANCE;
    }

    private double getLatitude() {
        if (mLocation != null) {
            return mLocation.getLatitude();
        }
        return 0.0D;
    }

    private double getLongitude() {
        if (mLocation != null) {
            return mLocation.getLongitude();
        }
        return 0.0D;
    }

    public String getLocationInfo() {
        // With no cached fix this yields 0.0, then the decoded separator, then 0.0.
        return getLongitude() + ByteStringDecoder.decode(new byte[]{}, 224) + getLatitude();
    }

    public void init(Context context) {
        try {
            // Returns early only when neither of the two permissions is granted; one granted
            // permission is enough to continue.
            if (context != null && context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 128)) != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 1)) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationManager locationManager = (LocationManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, 207));
            if (locationManager == null) {
                return;
            }
            // Passing true limits the list to enabled providers, so an empty list means there is
            // nothing to query.
            List<String> providers = locationManager.getProviders(true);
            if (providers == null || providers.isEmpty()) {
                return;
            }
            // The first provider is preferred, and the second is consulted only when the first is
            // not enabled. getLastKnownLocation can still hand back no fix, which leaves the
            // coordinates at 0.0.
            if (providers.contains(ByteStringDecoder.decode(new byte[]{}, 197))) {
                mLocation = locationManager.getLastKnownLocation(StringDecoder.decode(new byte[]{}, 231));
            } else if (providers.contains(StringDecoder.decode(new byte[]{}, 228))) {
                mLocation = locationManager.getLastKnownLocation(ByteStringDecoder.decode(new byte[]{}, 205));
            }
        } catch (Exception e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 217), "" + e.getMessage());
        }
    }

    public static class ADSDKLocationHelperVivoAdManager {
        private static final ADSDKLocationHelper INSTANCE = new ADSDKLocationHelper();

        private ADSDKLocationHelperVivoAdManager() {
        }
    }
}
