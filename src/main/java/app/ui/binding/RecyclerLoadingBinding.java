/*
 * Binds a layout with a CoordinatorLayout root holding an included app bar, a BounceRecyclerView
 * and a LoadingView. inflate builds the tree and hands it to bind. bind finds the app bar view and
 * wraps it in its own AppBarBinding, then finds the list and the loading view, throwing with the
 * first missing resource name. Layout and view IDs come from LayoutIds and ViewIds rather than
 * from R.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.LayoutIds;
import com.android.launcher3.ViewIds;
import com.brisalor.bouncy.BounceRecyclerView;
import com.brisalor.view.loading.LoadingView;

public final class RecyclerLoadingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding; the header's own views are reached through its fields.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final BounceRecyclerView recyclerView;

  /**
   * Same object as rootView, filled by a cast in bind rather than a lookup.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final LoadingView loadingView;

  private RecyclerLoadingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarBinding appBar, @NonNull BounceRecyclerView recyclerView,
      @NonNull CoordinatorLayout contentLayout, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(LayoutIds.recyclerLoading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLoadingBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource that was not found.
    int id;
    missingId: {
      id = ViewIds.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The header is bound as soon as its view is found, before the remaining lookups. The views
      // inside it are left to AppBarBinding.bind.
      AppBarBinding appBarBinding = AppBarBinding.bind(appBar);

      id = ViewIds.recyclerView;
      BounceRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast leaves id at ViewIds.recyclerView, and the next line overwrites it. A root that
      // is not a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = ViewIds.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new RecyclerLoadingBinding((CoordinatorLayout) rootView, appBarBinding, recyclerView,
          contentLayout, loadingView);
    }
    // Example: if the loading view is absent, id holds ViewIds.loadingView and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
