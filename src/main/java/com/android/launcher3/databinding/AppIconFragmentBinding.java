/*
 * Binds the app icon fragment layout. inflate builds the tree from app_icon_fragment, and bind
 * gathers the nested app bar binding, a bounce recycler view and a loading view. bind throws a
 * NullPointerException with the resource name of the first id it cannot find. The fields and
 * lookup order match the app library fragment binding; only the layout resource differs.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.AppBarBinding;

import com.android.launcher3.R;
import com.brisalor.bouncy.BounceRecyclerView;
import com.brisalor.view.loading.LoadingView;

public final class AppIconFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppBarBinding appBarLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final BounceRecyclerView bounceRecyclerView;

  private AppIconFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameContainer,
      @NonNull AppBarBinding appBarLayout, @NonNull LoadingView loadingView,
      @NonNull BounceRecyclerView bounceRecyclerView) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.appBarLayout = appBarLayout;
    this.loadingView = loadingView;
    this.bounceRecyclerView = bounceRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppIconFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here and attaching happens below. Asking to attach
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.app_icon_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppIconFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.included_app_bar;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The included view must be an AppBarLayout, because AppBarBinding.bind casts it. Any
      // missing inner view is reported by that call with its own id, not with included_app_bar.
      AppBarBinding binding_includedAppBar = AppBarBinding.bind(appBarLayout);

      id = R.id.recycler_view;
      BounceRecyclerView bounceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bounceRecyclerView == null) {
        break missingId;
      }

      // frameContainer is the root itself, cast only after the app bar and recycler lookups have
      // succeeded.
      FrameLayout frameContainer = (FrameLayout) rootView;

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new AppIconFragmentBinding((FrameLayout) rootView, frameContainer,
          binding_includedAppBar, loadingView, bounceRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
