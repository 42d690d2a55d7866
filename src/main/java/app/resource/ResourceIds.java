/*
 * Exposes three fixed integer resource identifiers as public constants for callers.
 */
package app.resource;

public final class ResourceIds {
    public static final int firstResId = 2131755012;
    public static final int secondResId = 2131755317;
    public static final int thirdResId = 2131755329;
}
