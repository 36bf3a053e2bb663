/*
 * Wraps a ConstraintLayout root and five required children so callers reach them through fields
 * instead of repeated lookups. inflate builds the view from R.layout.constraint_card and hands it
 * to bind. bind casts the root, finds each child in a fixed order, and then either builds the
 * binding or throws naming the first absent id. The rootLayout and container fields hold the same
 * object.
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

import com.android.launcher3.R;

public final class RowAppIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Same object as rootLayout, because bind passes the one cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View oneUiRowDivider;

  @NonNull
  public final AppCompatImageView iconStart;

  @NonNull
  public final AppCompatImageView iconEnd;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  private RowAppIconBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout container, @NonNull View oneUiRowDivider,
      @NonNull AppCompatImageView iconStart, @NonNull AppCompatImageView iconEnd,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.oneUiRowDivider = oneUiRowDivider;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return this.rootLayout;
  }

  @NonNull
  public static RowAppIconBinding bind(@NonNull View view) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before missing children are checked.
    ConstraintLayout container = (ConstraintLayout) view;
    ConstraintLayout root = container;
    View oneUiRowDivider;
    AppCompatImageView iconStart;
    AppCompatImageView iconEnd;
    AppCompatTextView titleText;
    AppCompatTextView subtitleText;

    // Holds the id of the current lookup. A break leaves the block with it still set, so the
    // message below names only the first missing child. For example, a missing icon_end is
    // reported even when subtitle_text is also absent.
    int id;
    missingId: {
      id = R.id.divider;
      oneUiRowDivider = ViewBindings.findChildViewById(view, id);
      if (oneUiRowDivider == null) {
        break missingId;
      }

      id = R.id.icon_start;
      iconStart = ViewBindings.findChildViewById(view, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.icon_end;
      iconEnd = ViewBindings.findChildViewById(view, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.title_text;
      titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new RowAppIconBinding(root, container, oneUiRowDivider, iconStart, iconEnd, titleText, subtitleText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RowAppIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params. Attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.constraint_card, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return RowAppIconBinding.bind(view);
  }

}
