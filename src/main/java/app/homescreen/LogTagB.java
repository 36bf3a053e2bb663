/*
 * Holds a public, non-final static tag string with the same value as LogTagA's.
 */
package app.homescreen;

public abstract class LogTagB {
  public static String TAG = "w4.l";
}
