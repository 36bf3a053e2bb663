/*
 * Wraps an already inflated app bar view tree in one object that holds a typed reference to each
 * required child. The tree's root must be an AppBarLayout. The static bind casts the root and
 * looks up each child id below it in a fixed order. It then either hands all the references to the
 * private constructor or throws, naming the first id it could not find. There is no inflate here,
 * so the tree always comes from elsewhere: each fragment binding in this document calls bind on
 * the view it finds under the included app bar id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Instances exist only through bind, so each public field is set once and is never null when bind
 * returns.
 */
public final class AppBarBinding implements ViewBinding {
  /**
   * Holds the same object as appBarLayout, because both come from the one root view passed to
   * bind.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final AppCompatImageView iconLeft;

  @NonNull
  public final AppCompatImageView iconRight;

  @NonNull
  public final AppCompatImageView imageAction;

  @NonNull
  public final AppCompatImageView imageFirst;

  @NonNull
  public final AppCompatImageView imageSecond;

  @NonNull
  public final AppCompatTextView chipLabel;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView textCounter;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleCollapse;

  @NonNull
  public final LinearLayout menuBackContainer;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final TextView menuDone;

  @NonNull
  public final TextView menuDoneAction;

  /**
   * Arguments are matched by position, and most share a type with a neighbour. Swapping two
   * TextView or AppCompatImageView arguments still compiles but puts each view in the other's
   * field.
   */
  private AppBarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView badgeText, @NonNull AppCompatImageView iconLeft,
      @NonNull AppCompatImageView iconRight, @NonNull AppCompatImageView imageAction,
      @NonNull AppCompatImageView imageFirst, @NonNull AppCompatImageView imageSecond,
      @NonNull AppCompatTextView chipLabel, @NonNull LinearLayout linearContent,
      @NonNull TextView subtitleText, @NonNull TextView textCounter, @NonNull TextView titleText,
      @NonNull MaterialToolbar toolbar, @NonNull TextView titleCollapse, @NonNull LinearLayout menuBackContainer, @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView moreButton, @NonNull TextView menuDone, @NonNull TextView menuDoneAction) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.badgeText = badgeText;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.imageAction = imageAction;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.chipLabel = chipLabel;
    this.linearContent = linearContent;
    this.subtitleText = subtitleText;
    this.textCounter = textCounter;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.titleCollapse = titleCollapse;
    this.menuBackContainer = menuBackContainer;
    this.closeButton = closeButton;
    this.moreButton = moreButton;
    this.menuDone = menuDone;
    this.menuDoneAction = menuDoneAction;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    // Returns the AppBarLayout given to bind, which is the view a parent binding located by its
    // include id.
    return rootView;
  }

  /**
   * Only the first absent view is reported: the first null lookup leaves the block, so later ids
   * are never checked even if they are missing too.
   */
  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not an AppBarLayout fails with
      // ClassCastException rather than with the missing-view error.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.app_bar_icon_left;
      // findChildViewById searches the root's descendants but not the root itself. Its generic
      // result is cast to the declared local type, so a view of another type under this id throws
      // ClassCastException here.
      AppCompatImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.app_bar_icon_right;
      AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.app_bar_content;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      id = R.id.app_bar_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.app_bar_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.app_bar_action_image;
      AppCompatImageView imageAction = ViewBindings.findChildViewById(rootView, id);
      if (imageAction == null) {
        break missingId;
      }

      id = R.id.app_bar_chip_label;
      AppCompatTextView chipLabel = ViewBindings.findChildViewById(rootView, id);
      if (chipLabel == null) {
        break missingId;
      }

      id = R.id.app_bar_badge;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.app_bar_image_first;
      AppCompatImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.app_bar_image_second;
      AppCompatImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.app_bar_counter;
      TextView textCounter = ViewBindings.findChildViewById(rootView, id);
      if (textCounter == null) {
        break missingId;
      }

      // The toolbar's own subtree is searched as well, so views placed inside it in the layout are
      // still found by the lookups that follow.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.app_bar_title_collapse;
      TextView titleCollapse = ViewBindings.findChildViewById(rootView, id);
      if (titleCollapse == null) {
        break missingId;
      }

      id = R.id.app_bar_menu_back_container;
      LinearLayout menuBackContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuBackContainer == null) {
        break missingId;
      }

      id = R.id.app_bar_close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.app_bar_more_button;
      AppCompatImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.app_bar_menu_done;
      TextView menuDone = ViewBindings.findChildViewById(rootView, id);
      if (menuDone == null) {
        break missingId;
      }

      id = R.id.app_bar_menu_done_action;
      TextView menuDoneAction = ViewBindings.findChildViewById(rootView, id);
      if (menuDoneAction == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside appBarLayout, so both constructor arguments
      // are the same object.
      return new AppBarBinding((AppBarLayout) rootView, appBarLayout, badgeText, iconLeft,
          iconRight, imageAction, imageFirst, imageSecond, chipLabel, linearContent, subtitleText,
          textCounter, titleText, toolbar, titleCollapse, menuBackContainer, closeButton, moreButton, menuDone, menuDoneAction);
    }
    // getResourceName gives the full package:type/entry form, so a missing toolbar produces a
    // message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
