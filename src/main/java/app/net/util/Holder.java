/*
 * Declares an empty final class with no fields or methods.
 */
package app.net.util;

public final class Holder {
}
