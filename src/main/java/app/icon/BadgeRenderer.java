/*
 * Draws a filled circular badge near an icon's top-right corner, scaled by info.scale, with an
 * optional centered count.
 */
package app.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.util2.ViewUtilsKtKt;

public class BadgeRenderer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float badgeRadius = BadgeInfo.badgeSize / 2.0f;

    public BadgeRenderer() {
        paint.setStyle(Paint.Style.FILL);
    }

    public void drawBadge(Canvas canvas, BadgeInfo info) {
        // Nothing to draw without badge info
        if (info == null) return;

        // 1. Calculate Position (Top-Right)
        // 计算位置（右上角）
        Rect iconBounds = info.bounds;
        // The center is 6dp in from the right edge and 6dp down from the top, so the 10.5dp radius
        // overhangs the corner.
        float badgeCenterX = iconBounds.right - ViewUtilsKtKt.dpToPx(6F);
        float badgeCenterY = iconBounds.top + ViewUtilsKtKt.dpToPx(6F);

        // 2. Draw Circle
        // 将画布移动到右上角，并进行缩放
        canvas.save();
        canvas.translate(badgeCenterX, badgeCenterY);
        // Scaling happens about the badge center; at the default scale of 0 nothing is visible.
        canvas.scale(info.scale, info.scale);
        
        // 绘制背景圆形
        paint.setColor(info.color);
        canvas.drawCircle(0, 0, badgeRadius, paint);

        // 3. Draw Text
        if (info.count > 0) {
            // Counts above 99 show "99+"; a count of zero or less draws only the circle.
            String text = info.count > 99 ? "99+" : String.valueOf(info.count);
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(info.textColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setFakeBoldText(true);
            textPaint.setTextSize(badgeRadius);

            // 精确计算文本的垂直居中
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Half of ascent plus descent is the distance from the baseline to the glyph middle,
            // so drawing at -textOffset puts that middle on the circle center.
            float textOffset = (fm.ascent + fm.descent) / 2;

            // 在原点(0,0)绘制文本，并减去偏移量进行微调
            canvas.drawText(text, 0, -textOffset, textPaint);
        }
        canvas.restore();
    }
}
