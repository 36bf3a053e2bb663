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
 * uses the same ids as RecyclerBinding and ListBinding but inflates its own layout.
 */
public final class RecyclerLoadingBinding implements ViewBinding {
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

  private RecyclerLoadingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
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
  public static RecyclerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. With attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.recycler_loading_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.included_header;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // Built straight after the include is found, before the recycler and the loading view are
      // checked.
      AppBarBinding binding_includedHeader = AppBarBinding.bind(includedHeader);

      id = R.id.recycler_view;
      BounceRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // contentFrame and rootView are the same FrameLayout. The cast throws ClassCastException for
      // any other root type.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new RecyclerLoadingBinding((FrameLayout) rootView, contentFrame,
          binding_includedHeader, loadingView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
