/*
 * Binds a panel holding a title text and a RecyclerView under a FrameLayout root. inflate builds
 * it from the recycler panel layout, and bind resolves both children, failing with the first
 * missing view's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.Layouts;
import com.android.launcher3.ViewIds;

public final class EditPageFragmentBinding implements ViewBinding {
    private final FrameLayout rootLayout;
    public final AppCompatTextView titleText;
    public final RecyclerView recyclerView;

    private EditPageFragmentBinding(FrameLayout rootLayout, AppCompatTextView titleText, RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    /**
     * The title is looked up first, so if both views are missing the message names the title id.
     * The root is cast to FrameLayout only after both lookups succeed.
     */
    public static EditPageFragmentBinding bind(View rootView) {
        int id = ViewIds.panelTitle;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.panelTitle);

        if (titleText != null) {
            id = ViewIds.panelRecycler;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, ViewIds.panelRecycler);

            if (recyclerView != null) {
                return new EditPageFragmentBinding((FrameLayout) rootView, titleText, recyclerView);
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * With attachToParent true, parent must be non-null, and it receives the view before bind
     * checks the view's children.
     */
    public static EditPageFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(Layouts.recyclerPanel, parent, false);

        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}
