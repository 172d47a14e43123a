package com.vivo.mobilead.id.third;

/**
 * Answer of an OAID lookup through {@link DeviceID}.
 */
public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
