/*
 * Holds typed references to the views of the blur_panel layout, so callers reach them without
 * their own findViewById calls. inflate builds the layout and hands its root to bind; bind can
 * also be called on a view inflated elsewhere. bind resolves each required child by id inside a
 * labeled block, and the first child not found ends the block and becomes a NullPointerException
 * naming that id. Every reference is final and set once by the private constructor, which only
 * bind calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.gui.ui.feature.launcher.blur.view.BlurFrameLayout;
import com.android.launcher3.R;
import com.brisalor.bouncy.BounceRecyclerView;
import com.brisalor.view.edittext.IconCenterEditText;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

public final class BlurPanelBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind takes it by casting the view it was given, not
   * by an id lookup.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final BounceRecyclerView listView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final BounceRecyclerView gridView;

  @NonNull
  public final BlurTarget blurTarget;

  /**
   * Same object as the root FrameLayout, not a separate child; bind assigns it straight from the
   * cast root.
   */
  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final IconCenterEditText searchInput;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final FrameLayout toolbarFrame;

  @NonNull
  public final BlurFrameLayout blurLayoutStart;

  @NonNull
  public final BlurFrameLayout blurLayoutEnd;

  @NonNull
  public final BlurView blurView;

  private BlurPanelBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatImageView backgroundImage, @NonNull BounceRecyclerView listView,
      @NonNull FrameLayout contentFrame, @NonNull BounceRecyclerView gridView,
      @NonNull BlurTarget blurTarget, @NonNull FrameLayout overlayFrame,
      @NonNull AppCompatTextView titleText, @NonNull IconCenterEditText searchInput,
      @NonNull FrameLayout footerFrame, @NonNull FrameLayout toolbarFrame,
      @NonNull BlurFrameLayout blurLayoutStart, @NonNull BlurFrameLayout blurLayoutEnd,
      @NonNull BlurView blurView) {
    this.rootLayout = rootLayout;
    this.backgroundImage = backgroundImage;
    this.listView = listView;
    this.contentFrame = contentFrame;
    this.gridView = gridView;
    this.blurTarget = blurTarget;
    this.overlayFrame = overlayFrame;
    this.titleText = titleText;
    this.searchInput = searchInput;
    this.footerFrame = footerFrame;
    this.toolbarFrame = toolbarFrame;
    this.blurLayoutStart = blurLayoutStart;
    this.blurLayoutEnd = blurLayoutEnd;
    this.blurView = blurView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return this.rootLayout;
  }

  /**
   * Looks the views up in a fixed order and stops at the first miss, so when several ids are
   * absent only the earliest one in this order is reported.
   */
  @NonNull
  public static BlurPanelBinding bind(@NonNull View view) {
    FrameLayout root;
    AppCompatImageView backgroundImage;
    BounceRecyclerView listView;
    FrameLayout contentFrame;
    BounceRecyclerView gridView;
    BlurTarget blurTarget;
    FrameLayout overlayFrame;
    AppCompatTextView titleText;
    IconCenterEditText searchInput;
    FrameLayout footerFrame;
    FrameLayout toolbarFrame;
    BlurFrameLayout blurLayoutStart;
    BlurFrameLayout blurLayoutEnd;
    BlurView blurView;

    // Holds the id of the current lookup. It is set before each lookup so that, after a break, the
    // code following the block knows which id failed.
    int id;
    missingId: {
      id = R.id.background_image;
      backgroundImage = ViewBindings.findChildViewById(view, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.list_view;
      listView = ViewBindings.findChildViewById(view, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.content_frame;
      contentFrame = ViewBindings.findChildViewById(view, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.grid_view;
      gridView = ViewBindings.findChildViewById(view, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.blur_target;
      blurTarget = ViewBindings.findChildViewById(view, id);
      if (blurTarget == null) {
        break missingId;
      }

      // The root is cast only after the first five lookups succeed, so a view that is not a
      // FrameLayout fails with ClassCastException only when those children exist.
      // findChildViewById searches the views below the one passed in, never that view itself,
      // which is why the root is taken by cast instead of by id.
      root = (FrameLayout) view;
      overlayFrame = root;

      id = R.id.panel_title_text;
      titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.search_input;
      searchInput = ViewBindings.findChildViewById(view, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.footer_frame;
      footerFrame = ViewBindings.findChildViewById(view, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = R.id.toolbar_frame;
      toolbarFrame = ViewBindings.findChildViewById(view, id);
      if (toolbarFrame == null) {
        break missingId;
      }

      id = R.id.blur_layout_start;
      blurLayoutStart = ViewBindings.findChildViewById(view, id);
      if (blurLayoutStart == null) {
        break missingId;
      }

      id = R.id.blur_layout_end;
      blurLayoutEnd = ViewBindings.findChildViewById(view, id);
      if (blurLayoutEnd == null) {
        break missingId;
      }

      id = R.id.blur_view;
      blurView = ViewBindings.findChildViewById(view, id);
      if (blurView == null) {
        break missingId;
      }

      return new BlurPanelBinding(root, backgroundImage, listView, contentFrame, gridView, blurTarget, overlayFrame, titleText, searchInput, footerFrame, toolbarFrame, blurLayoutStart, blurLayoutEnd, blurView);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, so a
    // missing list_view gives a message ending in :id/list_view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BlurPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, while the parent still supplies layout params. The view is then added by hand, so
    // bind always receives the root.
    View view = inflater.inflate(R.layout.blur_panel, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return BlurPanelBinding.bind(view);
  }

}
