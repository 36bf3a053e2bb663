/*
 * Reports a flag that is fixed on: isEnabled always returns true.
 */
package app.settings2;

public abstract class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
