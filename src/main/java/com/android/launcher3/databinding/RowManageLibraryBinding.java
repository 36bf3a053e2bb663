/*
 * Binds a swipeable list row whose root is an RVSwipeLeftLayout holding the row content, an image,
 * a title and an actions area with its own icon and divider. inflate creates the row and passes
 * its root to bind, which resolves seven children by id in a fixed order and throws
 * NullPointerException naming the first one absent. The root is exposed twice, through getRoot and
 * as swipeLayout, and every field is final.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.LayoutIds;
import com.android.launcher3.ViewIds;
import com.brisalor.view.rvrow.RVSwipeLeftLayout;

public final class RowManageLibraryBinding implements ViewBinding {
  /**
   * Same object as swipeLayout; bind casts the given view once for each.
   */
  @NonNull
  private final RVSwipeLeftLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView image;

  /**
   * actions and actionImage are separate lookups from the root; this class does not check that the
   * icon sits inside the actions layout.
   */
  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final RVSwipeLeftLayout swipeLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Argument order must match the call in bind; icon and actionImage share the ImageView type, so
   * swapping them compiles but binds the wrong views.
   */
  private RowManageLibraryBinding(@NonNull RVSwipeLeftLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout content, @NonNull AppCompatImageView image,
      @NonNull LinearLayout actions, @NonNull View divider, @NonNull ImageView actionImage,
      @NonNull RVSwipeLeftLayout swipeLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.content = content;
    this.image = image;
    this.actions = actions;
    this.divider = divider;
    this.actionImage = actionImage;
    this.swipeLayout = swipeLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RVSwipeLeftLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowManageLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent but not attached, so the parent's layout params apply;
    // attachToParent true then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.swipeItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowManageLibraryBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource that was not found.
    int id;
    // The first failed lookup breaks out, e.g. with swipeContent absent only swipeIcon has been
    // found, and the message names swipeContent.
    missingId: {
      id = ViewIds.swipeIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.swipeContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.swipeImage;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.swipeActions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = ViewIds.swipeDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.swipeActionIcon;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      // The swipe layout is the root itself rather than a found child, so it has no id to check; a
      // root of another type fails with ClassCastException before the title lookup runs.
      RVSwipeLeftLayout swipeLayout = (RVSwipeLeftLayout) rootView;

      id = ViewIds.swipeTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new RowManageLibraryBinding((RVSwipeLeftLayout) rootView, icon, content, image, actions,
          divider, actionImage, swipeLayout, titleText);
    }
    // Only reached by a break; the id from the failed lookup is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
