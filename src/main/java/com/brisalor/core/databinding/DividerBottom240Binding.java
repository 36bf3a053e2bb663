/*
 * Holds the one root view of the divider_bottom_240 layout. inflate creates that view and passes
 * it to bind, which only rejects null because the layout has no child views to look up.
 */
package com.brisalor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.launcher3.R;

/** Binds divider_bottom_240: empty space of 240dp at the end of a list. */
public final class DividerBottom240Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividerBottom240Binding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerBottom240Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the root take layout params from parent without being
    // attached. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.divider_bottom_240, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerBottom240Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DividerBottom240Binding((View) rootView);
  }
}
