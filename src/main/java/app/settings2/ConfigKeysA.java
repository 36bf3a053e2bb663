/*
 * Holds one public static tag string that can be reassigned.
 */
package app.settings2;

public abstract class ConfigKeysA {
    public static String TAG = "u4.a0";
}
