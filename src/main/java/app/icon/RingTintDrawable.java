/*
 * Wraps a drawable, tints it with one color, and can draw a ring behind it: a faint shadow disc
 * plus a disc in the ring color, laid out in a 24-unit square scaled to the bounds. Themed
 * instances read their tint and ring colors from theme color resources; otherwise the tint comes
 * from the given resource and the ring is white. setColorFilter turns incoming filters into
 * tinting instead of passing them through unchanged. getConstantState lets copies keep the ring
 * color, tint color and ring visibility.
 */
package app.icon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import androidx.core.graphics.ColorUtils;

import com.android.launcher3.IconColors;

public class RingTintDrawable extends DrawableWrapper {
    private final int ringColor;
    private final int tintColor;
    private final Paint paint;
    public final boolean themed;
    /**
     * The public constructor sets this to true; the private constructor takes it from its themed
     * argument, which ThemedConstantState fills from showRing.
     */
    private boolean showRing; // 显示灰色圈

    public RingTintDrawable(Context context, int drawableResId, int tintColorResId, boolean themed) {
        super(context.getDrawable(drawableResId));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        showRing = true;
        this.themed = themed;
        if (themed) {
            // Mutating before tinting keeps the tint from reaching other drawables that share the
            // same resource state.
            mutate();
            tintColor = context.getColor(IconColors.themedTint);
            ringColor = context.getColor(IconColors.themedRing);
        } else {
            tintColor = context.getColor(tintColorResId);
            ringColor = Color.WHITE;
        }
        setTint(tintColor);
    }
    
    private RingTintDrawable(Drawable drawable, int ringColor, int tintColor, boolean themed) {
        super(drawable);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.ringColor = ringColor;
        this.tintColor = tintColor;
        // Copies always report themed as false; here the themed argument only sets showRing.
        this.themed = false;
        this.showRing = themed;
    }
    
    private int withAlpha(int color) {
        // Scales the color's own alpha by the drawable alpha: getAlpha() 128 with alpha 0x11
        // (17/255 ≈ 0.067) gives (int) 8.53 = 8.
        int alpha = (int) (getAlpha() * Color.valueOf(color).alpha());
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    @Override
    public void draw(Canvas canvas) {
        if (showRing) {
            Rect bounds = getBounds();
            int saveCount = canvas.save();
            canvas.translate(bounds.left, bounds.top);
            // For 48px bounds the scale is 2, so the ring disc's radius of 11 becomes 22px.
            canvas.scale(bounds.width() / 24F, bounds.height() / 24F);
            paint.setColor(withAlpha(0x11000000));
            // The shadow disc is 0.5 larger in radius and 0.25 lower, so a thin dark edge shows
            // mostly below the ring disc.
            canvas.drawCircle(12F, 12F + 0.25F, 11.5F, paint);
            paint.setColor(withAlpha(ringColor));
            canvas.drawCircle(12, 12F, 11, paint);
            canvas.restoreToCount(saveCount);
        }
        super.draw(canvas);
    }

    @Override
    public ConstantState getConstantState() {
        return new ThemedConstantState(getDrawable().getConstantState(), ringColor, tintColor, showRing);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        if (filter == null) {
            super.setColorFilter(null);
            // A null filter clears any matrix filter and puts back the constructor's tint.
            super.setTint(tintColor);
        } else if (filter instanceof ColorMatrixColorFilter) {
            var source = new ColorMatrix();
            ((ColorMatrixColorFilter) filter).getColorMatrix(source);
            var target = new ColorMatrix();
            float[] elements = target.getArray();
            // Indices 0, 6, 12 and 18 are the matrix diagonal, so each R, G, B and A channel is
            // multiplied by the matching tint component.
            elements[0] = Color.red(tintColor) / 255f;
            elements[6] = Color.green(tintColor) / 255f;
            elements[12] = Color.blue(tintColor) / 255f;
            elements[18] = Color.alpha(tintColor) / 255f;

            // postConcat applies the tint matrix first and the incoming matrix after it.
            target.postConcat(source);
            super.setColorFilter(new ColorMatrixColorFilter(target));
        } else {
            // Other filters are run on one pixel filled with the default opaque black paint, and
            // the result becomes the tint; a SRC_ATOP PorterDuffColorFilter of red yields red.
            Paint paint = new Paint();
            paint.setColorFilter(filter);
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Canvas temp = new Canvas(bitmap);
            temp.drawPaint(paint);
            super.setTint(bitmap.getPixel(0, 0));
        }
    }

    /**
     * Keeps the wrapped drawable's state with the colors, so each newDrawable wraps a fresh copy
     * of the inner drawable in a new RingTintDrawable; its themed field carries showRing.
     */
    private static class ThemedConstantState extends ConstantState {

        private final ConstantState state;
        private final int ringColor;
        private final int tintColor;
        private final boolean themed;

        ThemedConstantState(ConstantState state, int ringColor, int tintColor, boolean themed) {
            this.state = state;
            this.ringColor = ringColor;
            this.tintColor = tintColor;
            this.themed = themed;
        }

        @Override
        public int getChangingConfigurations() {
            // Delegates to the wrapped state, since only that drawable loads resources.
            return state.getChangingConfigurations();
        }

        @Override
        public Drawable newDrawable() {
            return new RingTintDrawable(state.newDrawable(), ringColor, tintColor, themed);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new RingTintDrawable(state.newDrawable(res), ringColor, tintColor, themed);
        }

        @Override
        public Drawable newDrawable(Resources res, Resources.Theme theme) {
            return new RingTintDrawable(state.newDrawable(res, theme), ringColor, tintColor, themed);
        }
    }
}
