/*
 * Holds a public static tag string that is not final, so any caller can reassign it.
 */
package app.homescreen;

public abstract class LogTagA {
  public static String TAG = "w4.l";
}
