/*
 * Binds the gallery page layout to typed fields, so callers reach its views without looking each
 * one up. inflate creates the layout, optionally adds it to a parent and hands the root to bind.
 * bind finds each required child by id, wraps the app bar in its own AppBarBinding, and throws
 * NullPointerException naming the first child that is absent. All references are final and set
 * once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.gui.ui.feature.launcher.appwidget.view.RoundedGalleryView;
import com.android.launcher3.LayoutIds;
import com.android.launcher3.ViewIds;
import com.brisalor.bouncy.BounceNestedScrollView;
import com.brisalor.view.loading.LoadingView;
import com.brisalor.view.row.OneUIRow;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GalleryPageBinding implements ViewBinding {
  /**
   * Root of the inflated layout; the same object is also exposed as contentLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OneUIRow actionRow;

  /**
   * Holds a nested binding built from the app bar child, not the raw view.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final OneUIRow detailRow;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final OneUIRow galleryRow;

  @NonNull
  public final RoundedGalleryView galleryView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final BounceNestedScrollView scrollView;

  @NonNull
  public final OneUIRow settingsRow;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private GalleryPageBinding(@NonNull FrameLayout rootView, @NonNull OneUIRow actionRow,
      @NonNull AppBarBinding appBar, @NonNull OneUIRow detailRow,
      @NonNull FrameLayout contentLayout, @NonNull OneUIRow galleryRow,
      @NonNull RoundedGalleryView galleryView, @NonNull LoadingView loadingView,
      @NonNull BounceNestedScrollView scrollView, @NonNull OneUIRow settingsRow) {
    this.rootView = rootView;
    this.actionRow = actionRow;
    this.appBar = appBar;
    this.detailRow = detailRow;
    this.contentLayout = contentLayout;
    this.galleryRow = galleryRow;
    this.galleryView = galleryView;
    this.loadingView = loadingView;
    this.scrollView = scrollView;
    this.settingsRow = settingsRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with false lets the parent's layout params apply without
    // attaching; when attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(LayoutIds.galleryPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryPageBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource that was not found.
    int id;
    // Lookups run in field order and the first failure breaks out, so later children are never
    // searched; on success the block returns and the code after it is skipped.
    missingId: {
      id = ViewIds.actionRow;
      OneUIRow actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar is wrapped before the remaining lookups, so its binding is built even if a
      // later child turns out to be missing.
      AppBarBinding appBarBinding = AppBarBinding.bind(appBar);

      id = ViewIds.detailRow;
      OneUIRow detailRow = ViewBindings.findChildViewById(rootView, id);
      if (detailRow == null) {
        break missingId;
      }

      // contentLayout is the root itself, cast rather than looked up by id; a root that is not a
      // FrameLayout fails here with ClassCastException.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = ViewIds.galleryRow;
      OneUIRow galleryRow = ViewBindings.findChildViewById(rootView, id);
      if (galleryRow == null) {
        break missingId;
      }

      id = ViewIds.galleryView;
      RoundedGalleryView galleryView = ViewBindings.findChildViewById(rootView, id);
      if (galleryView == null) {
        break missingId;
      }

      id = ViewIds.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      BounceNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.settingsRow;
      OneUIRow settingsRow = ViewBindings.findChildViewById(rootView, id);
      if (settingsRow == null) {
        break missingId;
      }

      return new GalleryPageBinding((FrameLayout) rootView, actionRow, appBarBinding, detailRow,
          contentLayout, galleryRow, galleryView, loadingView, scrollView, settingsRow);
    }
    // Reached only through a break; getResourceName gives the full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
