/*
 * Binds the progress_row layout against a parent supplied by the caller, so the binding's root is
 * that parent and not a view created from the layout. inflate adds the layout's children to the
 * parent, then calls bind on the parent. bind looks up the two progress bars, the message text and
 * the icon in order, and throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

public final class ProgressRowBinding implements ViewBinding {
  /**
   * The view bind was called with. After inflate, this is the parent that received the layout's
   * children.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar secondaryProgress;

  private ProgressRowBinding(@NonNull View rootView, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar secondaryProgress, @NonNull TextView messageText,
      @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.messageText = messageText;
    this.progressBar = progressBar;
    this.secondaryProgress = secondaryProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout's root is a merge tag, so its children are inflated straight into the parent.
  @NonNull
  public static ProgressRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time. This check fails with the message parent
    // before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument form attaches the inflated children to parent.
    inflater.inflate(R.layout.progress_row, parent);
    return bind(parent);
  }

  @NonNull
  public static ProgressRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.secondary_progress;
      ProgressBar secondaryProgress = ViewBindings.findChildViewById(rootView, id);
      if (secondaryProgress == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The constructor takes the views in lookup order and assigns them to fields declared in a
      // different order.
      return new ProgressRowBinding(rootView, progressBar, secondaryProgress, messageText, iconView);
    }
    // Example: if secondary_progress is missing, id still holds R.id.secondary_progress, so the
    // message ends in id/secondary_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
