/*
 * A text span that, when clicked, calls performAction on a stored accessibility node. It passes
 * virtualViewId as the first argument and a Bundle carrying its own spanId under
 * ACCESSIBILITY_CLICKABLE_SPAN_ID.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickableSpan extends ClickableSpan {
    private final int spanId;
    private final AccessibilityNodeInfoCompat host;
    private final int virtualViewId;

    public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat host, int virtualViewId) {
        this.spanId = spanId;
        this.host = host;
        this.virtualViewId = virtualViewId;
    }

    @Override
    public void onClick(View widget) {
        // A new Bundle is built per click, so each call carries only this span's id.
        Bundle args = new Bundle();
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        host.performAction(virtualViewId, args);
    }
}
