/*
 * Binds the launcher grid layout: a ConstraintLayout root holding app icons, their rows and cells,
 * and a labelled preview section with four icon cells of its own. inflate creates the layout and
 * hands its root to bind, which resolves twenty-three children by id in a fixed order and builds
 * the binding only when every one exists. The first absent child stops the search and is reported
 * by resource name in a NullPointerException. The resulting fields are final and never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.LayoutIds;
import com.android.launcher3.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LauncherGridBinding implements ViewBinding {
  /**
   * Inflated root; unlike container and previewContainer, it is not looked up by id but cast from
   * the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The layout supplies four app icons but six app cells; the fields hold them independently, and
   * nothing in this class ties an icon to a cell.
   */
  @NonNull
  public final BubbleTextView appIcon1;

  @NonNull
  public final BubbleTextView appIcon2;

  @NonNull
  public final BubbleTextView appIcon3;

  @NonNull
  public final BubbleTextView appIcon4;

  /**
   * The two rows are bound as plain references; which icons or cells sit inside them is decided by
   * the layout, not here.
   */
  @NonNull
  public final ConstraintLayout appRow1;

  @NonNull
  public final ConstraintLayout appRow2;

  @NonNull
  public final FrameLayout appCell1;

  @NonNull
  public final FrameLayout appCell2;

  @NonNull
  public final FrameLayout appCell3;

  @NonNull
  public final FrameLayout appCell4;

  @NonNull
  public final FrameLayout appCell5;

  @NonNull
  public final FrameLayout appCell6;

  /**
   * A descendant found by id, distinct from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * The preview section pairs each previewIconN with the previewCellN of the same number, and bind
   * looks them up one after the other.
   */
  @NonNull
  public final ConstraintLayout previewContainer;

  @NonNull
  public final AppCompatTextView previewLabel;

  @NonNull
  public final BubbleTextView previewIcon1;

  @NonNull
  public final FrameLayout previewCell1;

  @NonNull
  public final BubbleTextView previewIcon2;

  @NonNull
  public final FrameLayout previewCell2;

  @NonNull
  public final BubbleTextView previewIcon3;

  @NonNull
  public final FrameLayout previewCell3;

  @NonNull
  public final BubbleTextView previewIcon4;

  @NonNull
  public final FrameLayout previewCell4;

  /**
   * Argument order must match the call in bind; many neighbouring parameters share a type, so a
   * swap would compile and silently bind the wrong views.
   */
  private LauncherGridBinding(@NonNull ConstraintLayout rootView, @NonNull BubbleTextView appIcon1,
      @NonNull BubbleTextView appIcon2, @NonNull BubbleTextView appIcon3,
      @NonNull BubbleTextView appIcon4, @NonNull ConstraintLayout appRow1,
      @NonNull ConstraintLayout appRow2, @NonNull FrameLayout appCell1,
      @NonNull FrameLayout appCell2, @NonNull FrameLayout appCell3, @NonNull FrameLayout appCell4,
      @NonNull FrameLayout appCell5, @NonNull FrameLayout appCell6,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout previewContainer,
      @NonNull AppCompatTextView previewLabel, @NonNull BubbleTextView previewIcon1,
      @NonNull FrameLayout previewCell1, @NonNull BubbleTextView previewIcon2,
      @NonNull FrameLayout previewCell2, @NonNull BubbleTextView previewIcon3,
      @NonNull FrameLayout previewCell3, @NonNull BubbleTextView previewIcon4,
      @NonNull FrameLayout previewCell4) {
    this.rootView = rootView;
    this.appIcon1 = appIcon1;
    this.appIcon2 = appIcon2;
    this.appIcon3 = appIcon3;
    this.appIcon4 = appIcon4;
    this.appRow1 = appRow1;
    this.appRow2 = appRow2;
    this.appCell1 = appCell1;
    this.appCell2 = appCell2;
    this.appCell3 = appCell3;
    this.appCell4 = appCell4;
    this.appCell5 = appCell5;
    this.appCell6 = appCell6;
    this.container = container;
    this.previewContainer = previewContainer;
    this.previewLabel = previewLabel;
    this.previewIcon1 = previewIcon1;
    this.previewCell1 = previewCell1;
    this.previewIcon2 = previewIcon2;
    this.previewCell2 = previewCell2;
    this.previewIcon3 = previewIcon3;
    this.previewCell3 = previewCell3;
    this.previewIcon4 = previewIcon4;
    this.previewCell4 = previewCell4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false applies its layout params without attaching; the view is added
    // separately only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.launcherGrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherGridBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource that was not found.
    int id;
    // Lookups follow field order and stop at the first failure, e.g. with appIcon3 absent,
    // appIcon4 onwards are never searched and the message names appIcon3.
    missingId: {
      id = ViewIds.appIcon1;
      BubbleTextView appIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (appIcon1 == null) {
        break missingId;
      }

      id = ViewIds.appIcon2;
      BubbleTextView appIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (appIcon2 == null) {
        break missingId;
      }

      id = ViewIds.appIcon3;
      BubbleTextView appIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (appIcon3 == null) {
        break missingId;
      }

      id = ViewIds.appIcon4;
      BubbleTextView appIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (appIcon4 == null) {
        break missingId;
      }

      // Rows come after the icons, so a layout missing both an icon and a row reports the icon.
      id = ViewIds.appRow1;
      ConstraintLayout appRow1 = ViewBindings.findChildViewById(rootView, id);
      if (appRow1 == null) {
        break missingId;
      }

      id = ViewIds.appRow2;
      ConstraintLayout appRow2 = ViewBindings.findChildViewById(rootView, id);
      if (appRow2 == null) {
        break missingId;
      }

      id = ViewIds.appCell1;
      FrameLayout appCell1 = ViewBindings.findChildViewById(rootView, id);
      if (appCell1 == null) {
        break missingId;
      }

      id = ViewIds.appCell2;
      FrameLayout appCell2 = ViewBindings.findChildViewById(rootView, id);
      if (appCell2 == null) {
        break missingId;
      }

      id = ViewIds.appCell3;
      FrameLayout appCell3 = ViewBindings.findChildViewById(rootView, id);
      if (appCell3 == null) {
        break missingId;
      }

      id = ViewIds.appCell4;
      FrameLayout appCell4 = ViewBindings.findChildViewById(rootView, id);
      if (appCell4 == null) {
        break missingId;
      }

      id = ViewIds.appCell5;
      FrameLayout appCell5 = ViewBindings.findChildViewById(rootView, id);
      if (appCell5 == null) {
        break missingId;
      }

      id = ViewIds.appCell6;
      FrameLayout appCell6 = ViewBindings.findChildViewById(rootView, id);
      if (appCell6 == null) {
        break missingId;
      }

      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so a root carrying this id would not satisfy the lookup.
      id = ViewIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.previewContainer;
      ConstraintLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      // findChildViewById returns its result through an unchecked generic cast, so a view of
      // another type under this id fails with ClassCastException on this assignment.
      id = ViewIds.previewLabel;
      AppCompatTextView previewLabel = ViewBindings.findChildViewById(rootView, id);
      if (previewLabel == null) {
        break missingId;
      }

      id = ViewIds.previewIcon1;
      BubbleTextView previewIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (previewIcon1 == null) {
        break missingId;
      }

      id = ViewIds.previewCell1;
      FrameLayout previewCell1 = ViewBindings.findChildViewById(rootView, id);
      if (previewCell1 == null) {
        break missingId;
      }

      id = ViewIds.previewIcon2;
      BubbleTextView previewIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (previewIcon2 == null) {
        break missingId;
      }

      id = ViewIds.previewCell2;
      FrameLayout previewCell2 = ViewBindings.findChildViewById(rootView, id);
      if (previewCell2 == null) {
        break missingId;
      }

      id = ViewIds.previewIcon3;
      BubbleTextView previewIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (previewIcon3 == null) {
        break missingId;
      }

      id = ViewIds.previewCell3;
      FrameLayout previewCell3 = ViewBindings.findChildViewById(rootView, id);
      if (previewCell3 == null) {
        break missingId;
      }

      id = ViewIds.previewIcon4;
      BubbleTextView previewIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (previewIcon4 == null) {
        break missingId;
      }

      id = ViewIds.previewCell4;
      FrameLayout previewCell4 = ViewBindings.findChildViewById(rootView, id);
      if (previewCell4 == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded; the root is cast here, so a root
      // that is not a ConstraintLayout fails even after every child was found.
      return new LauncherGridBinding((ConstraintLayout) rootView, appIcon1, appIcon2, appIcon3,
          appIcon4, appRow1, appRow2, appCell1, appCell2, appCell3, appCell4, appCell5, appCell6,
          container, previewContainer, previewLabel, previewIcon1, previewCell1, previewIcon2,
          previewCell2, previewIcon3, previewCell3, previewIcon4, previewCell4);
    }
    // Only a break from the block above reaches this point; getResourceName turns the stored id
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
