/*
 * Flag check with a fixed answer: isEnabled always returns true.
 */
package app.homescreen;

public abstract class FeatureFlag {

  public static boolean isEnabled() {
    return true;
  }
}
