/*
 * Binds the loading layout, whose FrameLayout root holds title, icon, spinner, message, detail,
 * action and overlay views. inflate builds the tree from the layout resource and passes its root
 * to bind. bind looks up seven children in a fixed order and throws with the name of the first
 * missing ID. The root appears twice in the result, as rootView and as contentFrame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.brisalor.view.spinkit.SpinKitView;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Same object as the root: bind fills it from a cast, not a lookup.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final SpinKitView spinner;

  @NonNull
  public final AppCompatTextView titleText;

  private LoadingBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView actionText,
      @NonNull AppCompatTextView detailText, @NonNull AppCompatImageView iconView,
      @NonNull FrameLayout contentFrame, @NonNull AppCompatTextView messageText,
      @NonNull ConstraintLayout overlayLayout, @NonNull SpinKitView spinner,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.detailText = detailText;
    this.iconView = iconView;
    this.contentFrame = contentFrame;
    this.messageText = messageText;
    this.overlayLayout = overlayLayout;
    this.spinner = spinner;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout parameters here. When attachToParent is true, parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported when several are missing: title_text,
    // icon_view, spinner, message_text, detail_text, action_text, then overlay_layout.
    missingId: {
      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinKitView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.message_text;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.action_text;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // This cast sits between lookups but leaves id unchanged, so a later failure still reports
      // overlay_layout. A root that is not a FrameLayout throws ClassCastException before the
      // overlay lookup.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.overlay_layout;
      ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      // Arguments are reordered to match the constructor, which differs from the lookup order.
      return new LoadingBinding((FrameLayout) rootView, actionText, detailText, iconView,
          contentFrame, messageText, overlayLayout, spinner, titleText);
    }
    // Example: with every view present except detail_text, id holds R.id.detail_text and the
    // message ends in id/detail_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
