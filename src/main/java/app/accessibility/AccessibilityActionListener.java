/*
 * Declares one click callback, which receives a View and an action object and returns a boolean.
 * It also declares an abstract marker hierarchy under ActionBase. The seven subclasses add no
 * members, so callers can tell actions apart only by their type.
 */
package app.accessibility;

import android.view.View;

public interface AccessibilityActionListener {
    public static abstract class ActionBase {
    }

    public static abstract class ActionClick extends ActionBase {
    }

    public static abstract class ActionCopy extends ActionBase {
    }

    public static abstract class ActionDismiss extends ActionBase {
    }

    public static abstract class ActionFocus extends ActionBase {
    }

    public static abstract class ActionPaste extends ActionBase {
    }

    public static abstract class ActionScroll extends ActionBase {
    }

    public static abstract class ActionSelect extends ActionBase {
    }

    boolean onPerformClick(View view, ActionBase actionBase);
}
