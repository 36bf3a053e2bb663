/*
 * Holds one icon's badge state that BadgeRenderer reads: bounds, fill and text colors, count and
 * scale.
 */
package app.icon;

import android.graphics.Rect;

import app.util2.ViewUtilsKtKt;

public class BadgeInfo {
  public Rect bounds; // 是在桌面上的绘制范围
  public boolean enabled;
  public int count; // 绘制数字
  public int color; // 绘制Color
  public int extra;
  public int textColor; // 绘制文字颜色
  public static final int badgeSize = ViewUtilsKtKt.dpToPx(21.0F); // 绘制圆 大小
  public float scale = 0; // 缩放比例

  public BadgeInfo(boolean enabled) {
    this.bounds = new Rect();
    this.enabled = enabled;
  }

  public BadgeInfo() {
    this(false);
  }

  /**
   * Clears the colors, extra and scale but keeps bounds, enabled and count.
   */
  public void reset() {
    color = 0;
    extra = 0;
    textColor = 0;
    scale = 0;
  }
}
