/*
 * Draws a placeholder icon by filling a shape path with a color that blends a theme placeholder
 * color over the icon's own color. The path is laid out in a 100-unit square and scaled to the
 * current bounds at draw time. fadeOut puts the same color as a SRC_ATOP filter on another
 * drawable, fades the filter's alpha to zero over 375 ms, then removes the filter.
 */
package app.icon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;

import com.android.launcher3.LauncherAttrs;
import com.android.launcher3.icons.BitmapIconDrawable;
import com.android.launcher3.icons.BitmapInfo;

public class PathIconDrawable extends BitmapIconDrawable {
    private final Path path;

    public PathIconDrawable(BitmapInfo iconInfo, Context context) {
        super(iconInfo);
        // drawInternal treats this path as spanning a 100x100 unit square.
        path = IconUtils.getShapePath();
        // compositeColors lays the placeholder color over iconInfo.color, so an opaque placeholder
        // hides the icon color and a translucent one lets it show through.
        paint.setColor(
                ColorUtils.compositeColors(
                        IconUtils.getAttrColor(context, LauncherAttrs.placeholderColor),
                        iconInfo.color));
    }

    @Override
    protected void drawInternal(Canvas canvas, Rect bounds) {
        // Saving and restoring keeps the translate and scale from affecting later draws on the
        // same canvas.
        int saveCount = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        // Maps the 100-unit path onto the bounds: 200x150 bounds give scale factors 2 and 1.5.
        canvas.scale(bounds.width() / 100f, bounds.height() / 100f);
        canvas.drawPath(path, paint);
        canvas.restoreToCount(saveCount);
    }

    public void fadeOut(Drawable d) {
        // Holds the full ARGB color, not just its alpha, so setAlphaComponent below keeps the RGB
        // while the alpha changes.
        final int origAlpha = paint.getColor();
        ValueAnimator animator = ValueAnimator.ofInt(Color.alpha(origAlpha), 0);
        animator.setDuration(375);
        animator.addUpdateListener(
                valueAnimator -> {
                    int newAlpha = (int) valueAnimator.getAnimatedValue();
                    int newColor = ColorUtils.setAlphaComponent(origAlpha, newAlpha);
                    // SRC_ATOP paints the color only where d already has pixels, so d's shape
                    // stays covered by a color that gets thinner.
                    d.setColorFilter(
                            new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_ATOP));
                });
        animator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Removing the filter at the end leaves d drawn unmodified.
                        d.setColorFilter(null);
                    }
                });
        animator.start();
    }
}
