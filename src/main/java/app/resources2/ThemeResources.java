/*
 * Holds one public, non-final static int that any code may read or reassign at run time.
 */
package app.resources2;

public abstract class ThemeResources {

    public static int themeResId = 2130968840;
}
