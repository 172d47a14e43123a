package com.vivo.mobad;

/**
 * Build flags of the SDK library.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
