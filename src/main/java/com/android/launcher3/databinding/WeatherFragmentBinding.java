/*
 * Binds a FrameLayout page from R.layout.rows_scroll_page holding an included app bar, two
 * OneUIRow rows, a loading indicator and a scroll view, with the root itself exposed as
 * frameContainer. bind checks the children in the order app bar, row_first, row_second,
 * loading_view, rows_scroll_view, and throws naming the first one absent. inflate only builds the
 * tree and hands it to bind.
 */
package com.android.launcher3.databinding;

import app.ui.binding.AppBarBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.brisalor.bouncy.BounceNestedScrollView;
import com.brisalor.view.loading.LoadingView;
import com.brisalor.view.row.OneUIRow;

public final class WeatherFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppBarBinding appBarLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final BounceNestedScrollView nestedScrollView;

  @NonNull
  public final OneUIRow rowFirst;

  @NonNull
  public final OneUIRow rowSecond;

  /**
   * The parameter order differs from the field order: the rows come before loadingView and
   * nestedScrollView. rowFirst and rowSecond share a type, so swapping them compiles but crosses them.
   */
  private WeatherFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameContainer,
      @NonNull AppBarBinding appBarLayout, @NonNull OneUIRow rowFirst,
      @NonNull OneUIRow rowSecond, @NonNull LoadingView loadingView,
      @NonNull BounceNestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.appBarLayout = appBarLayout;
    this.loadingView = loadingView;
    this.nestedScrollView = nestedScrollView;
    this.rowFirst = rowFirst;
    this.rowSecond = rowSecond;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; addView below attaches the view, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.rows_scroll_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The included app bar must be found first; when it is, AppBarBinding.bind wraps it before
      // any row is checked.
      id = R.id.included_app_bar;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      AppBarBinding binding_includedAppBar = AppBarBinding.bind(appBarLayout);

      id = R.id.row_first;
      OneUIRow rowFirst = ViewBindings.findChildViewById(rootView, id);
      if (rowFirst == null) {
        break missingId;
      }

      id = R.id.row_second;
      OneUIRow rowSecond = ViewBindings.findChildViewById(rootView, id);
      if (rowSecond == null) {
        break missingId;
      }

      // frameContainer is the root cast rather than looked up, so it needs no id and cannot
      // trigger the missing-view error; a root of another type throws ClassCastException here.
      FrameLayout frameContainer = (FrameLayout) rootView;

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Example: if every view but rows_scroll_view exists, the block breaks here with id still
      // set to rows_scroll_view, and the message ends with that resource's full name.
      id = R.id.rows_scroll_view;
      BounceNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      return new WeatherFragmentBinding((FrameLayout) rootView, frameContainer, binding_includedAppBar,
          rowFirst, rowSecond, loadingView, nestedScrollView);
    }
    // Only reached through a break; getResourceName turns the saved id into a package:type/entry
    // name for the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
