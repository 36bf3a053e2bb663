package app.ui.binding;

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

/**
 * Binds a FrameLayout root with an included app bar, a BounceRecyclerView and a LoadingView. It
 * has the same ids and shape as ListBinding but a different layout.
 */
public final class RecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppBarBinding includedHeader;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final BounceRecyclerView recyclerView;

  private RecyclerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull AppBarBinding includedHeader, @NonNull LoadingView loadingView,
      @NonNull BounceRecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.includedHeader = includedHeader;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. It must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.included_header;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // Bound right after the include is found, ahead of the recycler and loading view lookups.
      AppBarBinding binding_includedHeader = AppBarBinding.bind(includedHeader);

      id = R.id.recycler_view;
      BounceRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Same FrameLayout as rootView. The cast throws ClassCastException for any other root type.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new RecyclerBinding((FrameLayout) rootView, contentFrame, binding_includedHeader,
          loadingView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
