/*
 * Static pass-throughs for an AccessibilityEvent. wrap puts a new AccessibilityRecordCompat around
 * the event, which works because AccessibilityEvent is a subclass of AccessibilityRecord. The
 * content-change getter and setter call the event directly.
 */
package app.accessibility;

import android.view.accessibility.AccessibilityEvent;

public abstract class AccessibilityEventCompat {
    public static AccessibilityRecordCompat wrap(AccessibilityEvent event) {
        return new AccessibilityRecordCompat(event);
    }

    public static int getContentChangeTypes(AccessibilityEvent event) {
        return event.getContentChangeTypes();
    }

    public static void setContentChangeTypes(AccessibilityEvent event, int contentChangeTypes) {
        event.setContentChangeTypes(contentChangeTypes);
    }
}
