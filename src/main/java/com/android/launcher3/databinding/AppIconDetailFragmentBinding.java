/*
 * Binds the app icon detail screen: a FrameLayout root with an included header, an icon, a title,
 * a scroll view, a second text view and two OneUIRow rows. inflate builds the tree from
 * app_icon_detail_fragment and passes it to bind. bind looks up each child by ID in a fixed order,
 * binds the header through AppBarBinding, and throws naming the first missing ID. Callers reach
 * the header's own views through includedHeader.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.AppBarBinding;

import com.android.launcher3.R;
import com.brisalor.bouncy.BounceNestedScrollView;
import com.brisalor.view.row.OneUIRow;

public final class AppIconDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, filled by a cast in bind rather than a lookup.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final OneUIRow firstRow;


  /**
   * Nested binding for the view with ID included_header.
   */
  @NonNull
  public final AppBarBinding includedHeader;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final OneUIRow secondRow;

  @NonNull
  public final BounceNestedScrollView bounceNestedScrollView;

  /**
   * Filled from the view with ID subtitle_text, so that ID must stay in the layout for bind to
   * succeed.
   */
  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView titleText;

  private AppIconDetailFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull OneUIRow firstRow,
      @NonNull AppBarBinding includedHeader, @NonNull AppCompatImageView iconView,
      @NonNull OneUIRow secondRow, @NonNull BounceNestedScrollView bounceNestedScrollView,
      @NonNull TextView errorText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.firstRow = firstRow;
    this.includedHeader = includedHeader;
    this.iconView = iconView;
    this.secondRow = secondRow;
    this.bounceNestedScrollView = bounceNestedScrollView;
    this.errorText = errorText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppIconDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.app_icon_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppIconDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.included_header;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // The header is bound before the remaining lookups. If a later lookup fails, this nested
      // binding is discarded along with everything else.
      AppBarBinding binding_includedHeader = AppBarBinding.bind(includedHeader);

      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      BounceNestedScrollView bounceNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bounceNestedScrollView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      // The field name and the ID differ, so a missing view here is reported as subtitle_text.
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The cast leaves id at R.id.subtitle_text until the next step overwrites it. A root that is
      // not a FrameLayout throws ClassCastException here.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.first_row;
      OneUIRow firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.second_row;
      OneUIRow secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      // Arguments are reordered to the constructor's order, which differs from the lookup order.
      return new AppIconDetailFragmentBinding((FrameLayout) rootView, contentFrame, firstRow,
          binding_includedHeader, iconView, secondRow, bounceNestedScrollView, errorText, titleText);
    }
    // Example: if only second_row is missing, all earlier lookups succeed, id holds
    // R.id.second_row, and the message ends in id/second_row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
