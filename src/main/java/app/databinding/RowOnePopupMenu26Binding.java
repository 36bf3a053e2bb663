/*
 * View binding for row_one_popup_menu_26, one row of the popup dialog's list: an icon on each side
 * of a label, resolved by ID under a LinearLayout root. Only the parent-taking inflate exists, and
 * it matches the inflater signature PopupListAdapter takes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.launcher3.R;

/** Binds row_one_popup_menu_26: one item of the popup dialog. */
public final class RowOnePopupMenu26Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final TextView txtvLabel;

  @NonNull
  public final ImageView iconRight;

  private RowOnePopupMenu26Binding(@NonNull LinearLayout rootView, @NonNull ImageView iconLeft, @NonNull TextView txtvLabel, @NonNull ImageView iconRight) {
    this.rootView = rootView;
    this.iconLeft = iconLeft;
    this.txtvLabel = txtvLabel;
    this.iconRight = iconRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOnePopupMenu26Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, then added only when attachToParent is true. PopupListAdapter passes
    // false and leaves attachment to the RecyclerView.
    View root = inflater.inflate(R.layout.row_one_popup_menu_26, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOnePopupMenu26Binding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in order; the first one that returns null breaks out with id still
    // holding its ID.
    missingId: {
      id = R.id.icon_left;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.txtv_label;
      TextView txtvLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtvLabel == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new RowOnePopupMenu26Binding((LinearLayout) rootView, iconLeft, txtvLabel, iconRight);
    }
    // getResourceName turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
