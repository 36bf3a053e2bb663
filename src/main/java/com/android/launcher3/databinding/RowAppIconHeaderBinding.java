package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.R;

/**
 * For a layout whose root is its only view. The root and labelText are the same TextView.
 */
public final class RowAppIconHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootText;

  @NonNull
  public final TextView labelText;

  private RowAppIconHeaderBinding(@NonNull TextView rootText, @NonNull TextView labelText) {
    this.rootText = rootText;
    this.labelText = labelText;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return this.rootText;
  }

  @NonNull
  public static RowAppIconHeaderBinding bind(@NonNull View view) {
    // Without this check, casting null would succeed and yield a binding whose fields are null. A
    // non-TextView view still fails at the cast.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    TextView labelText = (TextView) view;
    return new RowAppIconHeaderBinding((TextView) view, labelText);
  }

  @NonNull
  public static RowAppIconHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.label_text, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return RowAppIconHeaderBinding.bind(view);
  }

}
