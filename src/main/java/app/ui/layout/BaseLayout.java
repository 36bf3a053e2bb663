/*
 * Abstract ConstraintLayout base adding LayoutCallbacks. Its static enabled flag starts false and
 * is shared by every subclass and instance.
 */
package app.ui.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import widget.LayoutCallbacks;

public abstract class BaseLayout extends ConstraintLayout implements LayoutCallbacks  {
  public static boolean enabled;

  protected BaseLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
