/*
 * View binding for row_one_popup_menu, one row of the drop-down popup list: a leading and a
 * trailing image around a label, plus a bottom divider, all under a LinearLayout root. Only the
 * parent-taking inflate exists, matching the inflater signature PopupListAdapter takes.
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

/** Binds row_one_popup_menu: one item of the popup list. */
public final class RowOnePopupMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgvLead;

  @NonNull
  public final TextView txtvLabel;

  @NonNull
  public final ImageView imgvTrail;

  @NonNull
  public final View dividerBottom;

  private RowOnePopupMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgvLead, @NonNull TextView txtvLabel, @NonNull ImageView imgvTrail, @NonNull View dividerBottom) {
    this.rootView = rootView;
    this.imgvLead = imgvLead;
    this.txtvLabel = txtvLabel;
    this.imgvTrail = imgvTrail;
    this.dividerBottom = dividerBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOnePopupMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated with attach false so the returned root is the row itself. Attaching
    // afterwards with addView requires a non-null parent.
    View root = inflater.inflate(R.layout.row_one_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOnePopupMenuBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups each set id first; whichever returns null first ends the block, and its ID goes
    // into the error.
    missingId: {
      id = R.id.imgv_lead;
      ImageView imgvLead = ViewBindings.findChildViewById(rootView, id);
      if (imgvLead == null) {
        break missingId;
      }

      id = R.id.txtv_label;
      TextView txtvLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtvLabel == null) {
        break missingId;
      }

      id = R.id.imgv_trail;
      ImageView imgvTrail = ViewBindings.findChildViewById(rootView, id);
      if (imgvTrail == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // Reached only when all four views exist; a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new RowOnePopupMenuBinding((LinearLayout) rootView, imgvLead, txtvLabel, imgvTrail, dividerBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any one of the four IDs, for example one without divider_bottom, ends
    // here with NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
