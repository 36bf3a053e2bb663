package app.ui.binding;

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

/**
 * Binds the swipe row layout. Every child is required, so a successful bind never leaves a field
 * null.
 */
public final class SwipeItemBinding implements ViewBinding {
  @NonNull
  private final RVSwipeLeftLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final RVSwipeLeftLayout swipeLayout;

  @NonNull
  public final TextView title;

  private SwipeItemBinding(@NonNull RVSwipeLeftLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout content, @NonNull AppCompatImageView image,
      @NonNull LinearLayout actions, @NonNull View divider, @NonNull ImageView actionIcon,
      @NonNull RVSwipeLeftLayout swipeLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.content = content;
    this.image = image;
    this.actions = actions;
    this.divider = divider;
    this.actionIcon = actionIcon;
    this.swipeLayout = swipeLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RVSwipeLeftLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params. The view is attached only by the
    // addView below.
    View root = inflater.inflate(LayoutIds.swipeItem, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeItemBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource that was not found.
    int id;
    // Any break leaves this block and reaches the throw below, which reports the id assigned just
    // before that break.
    missingId: {
      id = ViewIds.swipeIcon;
      // Lookups run in this order, so if several children are missing only the first one's name is
      // reported.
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
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      // The root itself is the swipe layout, so swipeLayout and getRoot() are the same object. A
      // root of another type throws ClassCastException here, not the missing-view error.
      RVSwipeLeftLayout swipeLayout = (RVSwipeLeftLayout) rootView;

      id = ViewIds.swipeTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SwipeItemBinding((RVSwipeLeftLayout) rootView, icon, content, image, actions,
          divider, actionIcon, swipeLayout, title);
    }
    // Converts the numeric id into its resource name so the message names the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
