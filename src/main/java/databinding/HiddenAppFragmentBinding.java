/*
 * Binds the views of the hidden-apps page layout to typed fields. inflate inflates the layout
 * unattached and hands its root to bind. bind looks up the app bar include, the recycler view and
 * the loading view under that root, then builds the binding; if one is missing it throws, naming
 * the first id it could not find. The root view fills both rootView and frameContainer, so it must
 * be a FrameLayout.
 */
package databinding;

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

public final class HiddenAppFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Holds the binding built by AppBarBinding.bind from the included app bar view, not the included
   * view itself.
   */
  @NonNull
  public final AppBarBinding appBarLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final BounceRecyclerView bounceRecyclerView;

  private HiddenAppFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull AppBarBinding appBarLayout,
      @NonNull LoadingView loadingView, @NonNull BounceRecyclerView bounceRecyclerView) {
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
  public static HiddenAppFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs, and passing
    // parent still lets that root take layout params from it; when attachToParent is true the root
    // is added by hand afterwards.
    View root = inflater.inflate(R.layout.recycler_page_alt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HiddenAppFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.included_app_bar;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      AppBarBinding binding_includedAppBar = AppBarBinding.bind(appBarLayout);

      id = R.id.recycler_view;
      BounceRecyclerView bounceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bounceRecyclerView == null) {
        break missingId;
      }

      // This is the same object as the root, and the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      FrameLayout frameContainer = (FrameLayout) rootView;

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new HiddenAppFragmentBinding((FrameLayout) rootView, frameContainer,
          binding_includedAppBar, loadingView, bounceRecyclerView);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
