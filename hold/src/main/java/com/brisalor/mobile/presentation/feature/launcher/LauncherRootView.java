/*
 * Root frame layout that takes over the system window insets for the launcher. When a left or
 * right inset applies, fitSystemWindows records the side amounts, passes on insets with both sides
 * zeroed, and turns the sides into left and right margins on the first child. dispatchDraw then
 * paints solid black bars over those side strips. fitSystemWindows must run before those bars
 * appear, and onFinishInflate must have captured the child before any margins can be applied.
 */
package com.brisalor.mobile.presentation.feature.launcher;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brisalor.mobile.presentation.LauncherActivity;

public class LauncherRootView extends InsetsFrameLayout {
    /**
     * Fill paint for the side bars, set to opaque black in the constructor.
     */
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set only by fitSystemWindows; while false, dispatchDraw draws no bars and both side insets
     * are zero.
     */
    private boolean sideBarsVisible;
    private int rightInset;
    private int leftInset;
    private View contentView;

    public LauncherRootView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        barPaint.setColor(Color.BLACK);
        barPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the bars are painted over any child content that reaches into
        // the side strips.
        super.dispatchDraw(canvas);
        if (sideBarsVisible) {
            if (rightInset > 0) {
                int width = getWidth();
                // Right bar spans from width minus the inset to the full width, e.g. width 1080
                // and inset 48 gives x 1032 to 1080.
                canvas.drawRect((float) (width - rightInset), 0.0f, (float) width, (float) getHeight(), barPaint);
            }
            int left = leftInset;
            if (left > 0) {
                canvas.drawRect(0.0f, 0.0f, (float) left, (float) getHeight(), barPaint);
            }
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect rect) {
        boolean handled = true;
        // Bars apply when either side inset is positive, unless ignoreSideInsets is set on a
        // device that is not low-RAM. On a low-RAM device the flag has no effect.
        sideBarsVisible = (rect.right > 0 || rect.left > 0) && !(LayoutDirectionUtils.ignoreSideInsets && !getContext().getSystemService(ActivityManager.class).isLowRamDevice());
        if (sideBarsVisible) {
            leftInset = rect.left;
            rightInset = rect.right;
            // Example: incoming (48, 24, 0, 0) keeps left 48 and passes on (0, 24, 0, 0), so
            // children see only top and bottom insets.
            rect = new Rect(0, rect.top, 0, rect.bottom);
        } else {
            rightInset = 0;
            leftInset = 0;
        }
        // The mode value is 2 when bars are shown and 0 otherwise.
        LauncherActivity.from(getContext()).getInsetsController().setMode(3, sideBarsVisible ? 2 : 0);
        // Compared before setInsets replaces lastInsets. Because the comparison uses the
        // zeroed-side rect, a change in only the side amounts does not trigger applyInsets below,
        // although the margins are still updated.
        boolean equals = lastInsets.equals(rect);
        setInsets(rect);
        View view = contentView;
        if (view != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // setLayoutParams is called only when a margin actually differs, which avoids a new
            // layout pass on every inset dispatch.
            if (marginLayoutParams.leftMargin != leftInset || marginLayoutParams.rightMargin != rightInset) {
                marginLayoutParams.leftMargin = leftInset;
                marginLayoutParams.rightMargin = rightInset;
                contentView.setLayoutParams(marginLayoutParams);
            }
        }
        if (!equals) {
            LauncherActivity.from(getContext()).applyInsets(rect);
        }
        // Always reports the insets as handled.
        return handled;
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            // Only the first child becomes the view that receives side margins. With no children,
            // fitSystemWindows skips the margin step.
            contentView = getChildAt(0);
        }
        super.onFinishInflate();
    }
}
