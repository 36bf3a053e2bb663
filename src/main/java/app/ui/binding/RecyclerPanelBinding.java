/*
 * Binds the recycler_panel layout, a FrameLayout root holding an empty-state text and a
 * BounceRecyclerView; contentFrame and the private root are the same object. bind checks both
 * children in order and throws a NullPointerException naming the first missing id. inflate creates
 * the view detached, adds it to the parent on request, then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.brisalor.bouncy.BounceRecyclerView;

public final class RecyclerPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final BounceRecyclerView recyclerView;

  private RecyclerPanelBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout contentFrame,
      @NonNull TextView emptyText, @NonNull BounceRecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.contentFrame = contentFrame;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return this.rootLayout;
  }

  @NonNull
  public static RecyclerPanelBinding bind(@NonNull View view) {
    // The cast comes before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException even when both children exist.
    FrameLayout container = (FrameLayout) view;
    FrameLayout root = container;
    TextView emptyText;
    BounceRecyclerView recyclerView;

    int id;
    missingId: {
      id = R.id.empty_text;
      emptyText = ViewBindings.findChildViewById(view, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerPanelBinding(root, container, emptyText, recyclerView);
    }
    // Reached only through a break, with id still holding the failed lookup; for example, a layout
    // with no recycler_view child gives a message ending in :id/recycler_view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.recycler_panel, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return RecyclerPanelBinding.bind(view);
  }

}
