/*
 * Removes a child view from its parent only when both are non-null, and swallows any Throwable the
 * removal throws.
 */
package app.categories;

import android.view.View;
import android.view.ViewGroup;

public abstract class SafeViewRemover {

    public static void removeViewSafely(ViewGroup parent, View child) {
        if (child != null && parent != null) {
            try {
                parent.removeView(child);
            } catch (Throwable ignored) {
            }
        }
    }

}
