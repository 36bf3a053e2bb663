/*
 * Supplies X-axis readings for the AxisHandler interface: view left, scroll X, scale X and
 * measured width, pointer X, X velocity and the accessibility maximum scroll X. The pick methods
 * return their first or second argument. Code written against the interface can use them to choose
 * between a pair of values without knowing the axis.
 */
package launcher.touch;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public class DefaultDragCallback implements AxisHandler {
    @Override
    public int getViewLeft(View view) {
        return view.getLeft();
    }

    @Override
    public float getPointerX(MotionEvent event, int pointerIndex) {
        return event.getX(pointerIndex);
    }

    @Override
    public void applyScroll(Object adapter, AxisHandler.XYSetter callback,
                            int scrollDistance) {
        // The distance goes into the first coordinate and zero into the second, so only one axis
        // is scrolled.
        callback.set(adapter, scrollDistance, 0);
    }

    /**
     * Returns b, while pickFirstInt returns a; the float pair behaves the same way.
     */
    @Override
    public int pickSecondInt(int a, int b) {
        return b;
    }

    @Override
    public int getViewScrollX(View view) {
        return view.getScrollX();
    }

    @Override
    public float pickFirstFloat(float a, float b) {
        return a;
    }

    @Override
    public void setMaxScrollX(AccessibilityEvent event, int maxScrollX) {
        event.setMaxScrollX(maxScrollX);
    }

    @Override
    public float getVelocityX(VelocityTracker tracker, int pointerId) {
        return tracker.getXVelocity(pointerId);
    }

    @Override
    public float getViewScaleX(View view) {
        return view.getScaleX();
    }

    @Override
    public int pickFirstInt(int a, int b) {
        return a;
    }

    @Override
    public float pickSecondFloat(float a, float b) {
        return b;
    }

    @Override
    public int getViewMeasuredWidth(View view) {
        return view.getMeasuredWidth();
    }
}
