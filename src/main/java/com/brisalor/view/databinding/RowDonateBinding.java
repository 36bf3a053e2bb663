/*
 * Resolves one row_donate view into typed fields. inflate builds the row and passes its root to
 * bind, which finds the icon, description, price, status image and button in that order. All five
 * are required, so bind returns a binding over the LinearLayout root only when each is found.
 * Otherwise it throws, naming the first missing id.
 */
package com.brisalor.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.launcher3.R;

/** Binds row_donate: one product with its price and buy button. */
public final class RowDonateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView status;

  @NonNull
  public final Button button;

  private RowDonateBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView description, @NonNull TextView price, @NonNull ImageView status, @NonNull Button button) {
    this.rootView = rootView;
    this.icon = icon;
    this.description = description;
    this.price = price;
    this.status = status;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDonateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against parent for layout params but not attached. addView attaches it
    // on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.row_donate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDonateBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it on the view that was absent.
    missingId: {
      id = R.id.donate_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.donate_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.donate_price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // status is required like the others. A row layout without donate_status fails to bind even
      // if the rest is present.
      id = R.id.donate_status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.donate_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast needs the row's root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new RowDonateBinding((LinearLayout) rootView, icon, description, price, status, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
