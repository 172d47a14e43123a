package app.net.core.model;

/**
 * Lets the host tell the network type itself.
 */
public interface NetworkTypeProvider {
    NetworkType getNetworkType();
}
