/*
 * Wraps one AccessibilityRecord and forwards the index getters and setters to it. Static helpers
 * act on a raw record without a wrapper. Two wrappers are equal exactly when their records are
 * equal, or both are null.
 */
package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordCompat {
    private final AccessibilityRecord record;

    /**
     * The argument is cast, so any non-AccessibilityRecord throws ClassCastException. A null
     * passes the cast and stays null: equals and hashCode handle it, but the instance getters and
     * setters then throw NullPointerException.
     */
    public AccessibilityRecordCompat(Object record) {
        this.record = (AccessibilityRecord) record;
    }

    public static void setMaxScrollX(AccessibilityRecord record, int maxScrollX) {
        record.setMaxScrollX(maxScrollX);
    }

    public static void setMaxScrollY(AccessibilityRecord record, int maxScrollY) {
        record.setMaxScrollY(maxScrollY);
    }

    public static void setSource(AccessibilityRecord record, View root, int virtualDescendantId) {
        record.setSource(root, virtualDescendantId);
    }

    public int getFromIndex() {
        return record.getFromIndex();
    }

    public int getToIndex() {
        return record.getToIndex();
    }

    public void setFromIndex(int fromIndex) {
        record.setFromIndex(fromIndex);
    }

    public void setItemCount(int itemCount) {
        record.setItemCount(itemCount);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity check first; it also makes a null-record wrapper equal to itself.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessibilityRecordCompat)) {
            return false;
        }
        AccessibilityRecordCompat other = (AccessibilityRecordCompat) obj;
        AccessibilityRecord accessibilityRecord = this.record;
        // Null records match only other null records; otherwise equality is the record's own
        // equals.
        if (accessibilityRecord == null) {
            if (other.record != null) {
                return false;
            }
        } else if (!accessibilityRecord.equals(other.record)) {
            return false;
        }
        return true;
    }

    public void setToIndex(int toIndex) {
        record.setToIndex(toIndex);
    }

    @Override
    public int hashCode() {
        AccessibilityRecord accessibilityRecord = this.record;
        // Returns 0 for a null record, matching equals, which treats all null-record wrappers as
        // equal.
        if (accessibilityRecord == null) {
            return 0;
        }
        return accessibilityRecord.hashCode();
    }
}
