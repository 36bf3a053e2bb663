/*
 * Holds a single public static tag string, reassignable by any caller.
 */
package app.settings2;

public abstract class ConfigKeysB {

    public static String TAG = "u4.a0";
}
