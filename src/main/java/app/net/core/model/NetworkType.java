package app.net.core.model;

/**
 * Kind of the active network.
 */
public enum NetworkType {
    UNKNOWN, WIFI, NET_2G, NET_3G, NET_4G
}
