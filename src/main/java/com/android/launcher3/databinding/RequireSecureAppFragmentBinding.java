/*
 * Binds the views of R.layout.recycler to fields: the included header as an AppBarBinding, a
 * BounceRecyclerView, a LoadingView, and the root FrameLayout, which also serves as contentFrame.
 * bind must be given a tree whose root is a FrameLayout; inflate supplies one from the layout and
 * may first add it to parent. The searches run header, then recycler, then loading view, and stop
 * at the first one that is absent.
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
import com.brisalor.bouncy.BounceRecyclerView;
import com.brisalor.view.loading.LoadingView;

public final class RequireSecureAppFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppBarBinding appBarLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final BounceRecyclerView bounceRecyclerView;

  private RequireSecureAppFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull AppBarBinding appBarLayout, @NonNull LoadingView loadingView,
      @NonNull BounceRecyclerView bounceRecyclerView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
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
  public static RequireSecureAppFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation with addView, so the binding's root is the
    // inflated layout, not parent. A null parent with attachToParent set to true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequireSecureAppFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each search first records its ID in id. Breaking out of this block on a null result reaches
    // the throw with that ID, so the message names the view that is actually missing.
    missingId: {
      id = R.id.included_header;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      AppBarBinding binding_includedHeader = AppBarBinding.bind(appBarLayout);

      id = R.id.recycler_view;
      BounceRecyclerView bounceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bounceRecyclerView == null) {
        break missingId;
      }

      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new RequireSecureAppFragmentBinding((FrameLayout) rootView, contentFrame, binding_includedHeader,
          loadingView, bounceRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
