/*
 * Binds the ask_premium_fragment layout: title and subtitle texts, icon and badge images, an
 * action bar and a content ConstraintLayout under a FrameLayout root. bind resolves the children
 * in a fixed order and turns the first missing one into a NullPointerException naming its
 * resource. inflate builds the layout detached, adds it to the parent when asked, and hands the
 * root to bind.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

/**
 * Typed references into the ask_premium_fragment layout. bodyFrame is the root FrameLayout itself, not a
 * child.
 */
public final class AskPremiumFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final FrameLayout bodyFrame;

  @NonNull
  public final ConstraintLayout contentLayout;

  private AskPremiumFragmentBinding(@NonNull FrameLayout rootLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageView iconImage, @NonNull LinearLayout actionBar,
      @NonNull AppCompatImageView badgeImage, @NonNull AppCompatTextView subtitleText,
      @NonNull FrameLayout bodyFrame, @NonNull ConstraintLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.actionBar = actionBar;
    this.badgeImage = badgeImage;
    this.subtitleText = subtitleText;
    this.bodyFrame = bodyFrame;
    this.contentLayout = contentLayout;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return this.rootLayout;
  }

  @NonNull
  public static AskPremiumFragmentBinding bind(@NonNull View view) {
    FrameLayout root;
    AppCompatTextView titleText;
    AppCompatImageView iconImage;
    LinearLayout actionBar;
    AppCompatImageView badgeImage;
    AppCompatTextView subtitleText;
    FrameLayout bodyFrame;
    ConstraintLayout contentLayout;

    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are absent;
      // card_title_text is checked first.
      id = R.id.card_title_text;
      titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.action_bar;
      actionBar = ViewBindings.findChildViewById(view, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.badge_image;
      badgeImage = ViewBindings.findChildViewById(view, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.card_subtitle_text;
      subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast after five lookups and before content_layout, so a root that is not a
      // FrameLayout raises ClassCastException only when the first five children exist. It is taken
      // by cast because findChildViewById never returns the view it starts from.
      root = (FrameLayout) view;
      bodyFrame = root;

      id = R.id.content_layout;
      contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new AskPremiumFragmentBinding(root, titleText, iconImage, actionBar, badgeImage, subtitleText, bodyFrame, contentLayout);
    }
    // Reached only through a break. id holds the failed lookup, so a missing content_layout gives
    // a message ending in :id/content_layout.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent may be null only when attachToParent is false, because the true branch calls
   * parent.addView.
   */
  @NonNull
  public static AskPremiumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.ask_premium_fragment, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return AskPremiumFragmentBinding.bind(view);
  }

}
