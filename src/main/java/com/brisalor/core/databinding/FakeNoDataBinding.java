/*
 * Wraps the lone root view of the fake_no_data layout. inflate creates it and calls bind, and bind
 * only refuses a null view, as there are no child ids to resolve.
 */
package com.brisalor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.launcher3.R;

/** Binds fake_no_data: an empty row shown when a list has nothing to show. */
public final class FakeNoDataBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FakeNoDataBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FakeNoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fake_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FakeNoDataBinding bind(@NonNull View rootView) {
    // A null view ends here with a NullPointerException carrying the message rootView, so no
    // binding is ever built around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FakeNoDataBinding((View) rootView);
  }
}
