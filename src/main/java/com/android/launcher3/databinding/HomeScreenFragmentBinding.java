/*
 * Binds the home_screen_fragment layout. inflate builds the layout detached, optionally attaches
 * it to parent, then calls bind. bind casts the root to FrameLayout and hands it to the
 * constructor, which fills each field through find. find throws NullPointerException with the
 * resource name of the first missing ID. The included app bar is wrapped in an AppBarBinding
 * rather than kept as a raw view.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.AppBarBinding;
import com.android.launcher3.R;
import com.brisalor.bouncy.BounceNestedScrollView;
import com.brisalor.view.loading.LoadingView;
import com.brisalor.view.row.OneUIRow;

/** Typed references to the home_screen_fragment layout. */
public final class HomeScreenFragmentBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final AppBarBinding appBarLayout;
  @NonNull public final LoadingView loadingView;
  @NonNull public final BounceNestedScrollView nestedScrollView;
  @NonNull public final ImageView previewIcon;
  @NonNull public final TextView previewLabel;
  @NonNull public final SeekBar iconSizeSeekBar;
  @NonNull public final OneUIRow notificationRow;
  @NonNull public final OneUIRow showInDetailRow;
  @NonNull public final OneUIRow notificationAccessRow;
  @NonNull public final OneUIRow summaryStyleRow;

  /**
   * Both arguments are the same view, one typed for getRoot and one used as the search root.
   * Lookups run in assignment order, so the app bar is checked first and summary_style_row last.
   */
  private HomeScreenFragmentBinding(@NonNull FrameLayout rootView, @NonNull View root) {
    this.rootView = rootView;
    this.appBarLayout = AppBarBinding.bind(find(root, R.id.included_app_bar));
    this.loadingView = find(root, R.id.loading_view);
    this.nestedScrollView = find(root, R.id.home_screen_scroll_view);
    this.previewIcon = find(root, R.id.preview_icon);
    this.previewLabel = find(root, R.id.preview_label);
    this.iconSizeSeekBar = find(root, R.id.icon_size_seek_bar);
    this.notificationRow = find(root, R.id.notification_row);
    this.showInDetailRow = find(root, R.id.show_in_detail_row);
    this.notificationAccessRow = find(root, R.id.notification_access_row);
    this.summaryStyleRow = find(root, R.id.summary_style_row);
  }

  /**
   * T is inferred from the caller's assignment target. A view of another type therefore throws
   * ClassCastException at that field assignment in the constructor, not inside find.
   */
  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_screen_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenFragmentBinding bind(@NonNull View rootView) {
    // The FrameLayout cast runs before any lookup, so a root of another type fails with
    // ClassCastException even when all the children are present.
    return new HomeScreenFragmentBinding((FrameLayout) rootView, rootView);
  }
}
