package com.vivo.mobilead.model;

/**
 * A location the media hands in (through {@link VCustomController#getLocation()}) when the SDK may not read it itself.
 */
public class VLocation {
    private final double longitude;
    private final double latitude;

    public VLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
