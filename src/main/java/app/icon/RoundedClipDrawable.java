/*
 * Wraps a drawable and clips its drawing to a rounded rectangle that matches the wrapper bounds,
 * using a fixed corner radius in pixels. The clip path is rebuilt whenever the bounds change and
 * reused on every draw.
 */
package app.icon;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class RoundedClipDrawable extends DrawableWrapper {
    private final RectF bounds = new RectF();
    private final Path clipPath = new Path();
    // 自定义圆角大小
    private final float radius;

    public RoundedClipDrawable(Drawable drawable, float radius) {
        super(drawable);
        this.radius = radius;
    }

    @Override
    public final void draw(Canvas canvas) {
        final int save = canvas.save();
        // Before bounds are first set the path is empty, so this clip lets nothing through.
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onBoundsChange(Rect wrapperBounds) {
        // The rectangle comes from getBounds() instead of the argument, so the path always follows
        // the wrapper's current bounds.
        bounds.set(getBounds());
        clipPath.reset();
        // 实际画布进行圆角裁切
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CCW);
        super.onBoundsChange(wrapperBounds);
    }

}
