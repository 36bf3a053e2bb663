/*
 * Binds one settings row inflated from LayoutIds.switchItem: a divider, a leading icon, a trailing
 * arrow icon, a title and a OneUISwitch toggle, all under a ConstraintLayout root. bind looks up
 * the children in that order. It either returns a binding that holds all of them or throws, naming
 * the first ID it could not find. inflate builds the row and passes it to bind.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.LayoutIds;
import com.android.launcher3.ViewIds;
import com.brisalor.view.switchbutton.OneUISwitch;

public final class RowNotSuggestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View oneUiRowDivider;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final OneUISwitch toggleSwitch;

  private RowNotSuggestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull View oneUiRowDivider,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatImageView arrowImage,
      @NonNull AppCompatTextView titleText, @NonNull OneUISwitch toggleSwitch) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.oneUiRowDivider = oneUiRowDivider;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.titleText = titleText;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so that bind receives the row's own root. Adding it to parent
    // afterwards needs a non-null parent.
    View root = inflater.inflate(LayoutIds.switchItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotSuggestBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource that was not found.
    int id;
    missingId: {
      // The root needs no search; it is cast and reused as contentLayout. A root of any other
      // class fails here with ClassCastException before any child is searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.rowDivider;
      View oneUiRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (oneUiRowDivider == null) {
        break missingId;
      }

      id = ViewIds.rowIcon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The icon and the arrow share a type but sit under separate IDs, rowIcon and rowEndIcon.
      // Swapping those IDs would swap the two fields without any error.
      id = ViewIds.rowEndIcon;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ViewIds.rowTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.rowValue;
      // The generic result of findChildViewById is assigned straight to OneUISwitch. A view of
      // another class under rowValue therefore fails here with ClassCastException, not with the
      // missing-ID message.
      OneUISwitch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      return new RowNotSuggestBinding((ConstraintLayout) rootView, contentLayout, oneUiRowDivider, iconImage,
          arrowImage, titleText, toggleSwitch);
    }
    // getResourceName turns the stored numeric ID into its full resource name for the message.
    // This line is reached only through a break, since a search that finds every child returns
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
