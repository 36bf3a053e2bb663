/*
 * Binds constraint_item, a row whose ConstraintLayout root holds a divider, a start icon, an end
 * icon, and title and subtitle texts. container and the private root are one object, cast from the
 * bound view before any lookup. bind fills the five children in a fixed order and throws a
 * NullPointerException with the resource name of the first missing id. inflate creates the row
 * detached, adds it to the parent on request and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

public final class RowAppLibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Resolved from R.id.divider. Because it is typed as plain View, a view of any type with that id
   * satisfies the lookup.
   */
  @NonNull
  public final View oneUiRowDivider;

  @NonNull
  public final AppCompatImageView iconStart;

  @NonNull
  public final AppCompatImageView iconEnd;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  private RowAppLibraryBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout container,
      @NonNull View oneUiRowDivider, @NonNull AppCompatImageView iconStart, @NonNull AppCompatImageView iconEnd,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.oneUiRowDivider = oneUiRowDivider;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return this.rootLayout;
  }

  @NonNull
  public static RowAppLibraryBinding bind(@NonNull View view) {
    // Casting first means a root of another type fails with ClassCastException before any child
    // lookup.
    ConstraintLayout container = (ConstraintLayout) view;
    ConstraintLayout root = container;
    View oneUiRowDivider;
    AppCompatImageView iconStart;
    AppCompatImageView iconEnd;
    AppCompatTextView titleText;
    AppCompatTextView subtitleText;

    int id;
    missingId: {
      id = R.id.divider;
      oneUiRowDivider = ViewBindings.findChildViewById(view, id);
      if (oneUiRowDivider == null) {
        break missingId;
      }

      id = R.id.icon_start;
      iconStart = ViewBindings.findChildViewById(view, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.icon_end;
      iconEnd = ViewBindings.findChildViewById(view, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.title_text;
      titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new RowAppLibraryBinding(root, container, oneUiRowDivider, iconStart, iconEnd, titleText, subtitleText);
    }
    // Reached only after a break; for example, a row with no subtitle_text child gives a message
    // ending in :id/subtitle_text.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent may be null only when attachToParent is false, because the true branch calls
   * parent.addView.
   */
  @NonNull
  public static RowAppLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.constraint_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return RowAppLibraryBinding.bind(view);
  }
}
