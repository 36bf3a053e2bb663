/*
 * Binds the remove_app_dialog layout: a ConstraintLayout root with a title, a LinearLayout
 * container, a text bound as deleteApp, a divider view, and value, caption and footer texts.
 * inflate builds the tree and hands its root to bind. bind looks up seven children in a fixed
 * order, then either builds the binding or throws naming the first missing ID.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

public final class RemoveAppDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout container;

  /**
   * Found by R.id.divider and typed as a plain View, so a view of any type with that ID satisfies
   * bind.
   */
  @NonNull
  public final View deteteAppDivider;

  @NonNull
  public final TextView footerText;

  /**
   * Comes from the view with ID subtitle_text; bind reports that ID if it is missing.
   */
  @NonNull
  public final TextView deleteApp;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Parameters come in lookup order, while the fields are assigned in a different order.
   */
  private RemoveAppDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout container, @NonNull TextView deleteApp, @NonNull View deteteAppDivider,
      @NonNull TextView valueText, @NonNull TextView captionText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.container = container;
    this.deteteAppDivider = deteteAppDivider;
    this.footerText = footerText;
    this.deleteApp = deleteApp;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.remove_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveAppDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before searching, so a break leaves id naming the failed lookup for
    // the message below.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView deleteApp = ViewBindings.findChildViewById(rootView, id);
      if (deleteApp == null) {
        break missingId;
      }

      id = R.id.divider;
      View deteteAppDivider = ViewBindings.findChildViewById(rootView, id);
      if (deteteAppDivider == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven lookups succeed. A root of
      // another type throws ClassCastException here.
      return new RemoveAppDialogBinding((ConstraintLayout) rootView, titleText, container, deleteApp,
          deteteAppDivider, valueText, captionText, footerText);
    }
    // Example: if both caption_text and footer_text are missing, only caption_text is named,
    // because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
