/*
 * Wraps the label_text layout, whose root is itself a TextView, so bind needs no lookups and
 * getRoot and labelText return the same view. inflate builds it against the parent without
 * attaching, adds it only when asked, then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.R;

public final class LabelTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootText;

  @NonNull
  public final TextView labelText;

  private LabelTextBinding(@NonNull TextView rootText, @NonNull TextView labelText) {
    this.rootText = rootText;
    this.labelText = labelText;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return this.rootText;
  }

  @NonNull
  public static LabelTextBinding bind(@NonNull View view) {
    // A null view fails here with the message rootView; a view that is not a TextView fails at the
    // cast below with ClassCastException.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    TextView labelText = (TextView) view;
    return new LabelTextBinding((TextView) view, labelText);
  }

  @NonNull
  public static LabelTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.label_text, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return LabelTextBinding.bind(view);
  }

}
