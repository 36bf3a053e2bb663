/*
 * Binds item_edit_page by finding two image views by ID and casting the root to ConstraintLayout
 * only after both are found. The icon_end view is exposed under the field name removeAction. A
 * missing ID leaves the labeled block with id naming it and ends in a NullPointerException with
 * that resource name. inflate inflates detached, attaches on request, and then binds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

/**
 * Binds item_edit_page. Both icon_start and icon_end must exist under a ConstraintLayout root.
 */
public final class ItemEditPageBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final AppCompatImageView iconStart;

    public final AppCompatImageView removeAction;

    private ItemEditPageBinding(
            ConstraintLayout root,
            AppCompatImageView iconStart,
            AppCompatImageView removeAction) {
        this.root = root;
        this.iconStart = iconStart;
        this.removeAction = removeAction;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemEditPageBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_edit_page, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return ItemEditPageBinding.bind(view);
    }

    public static ItemEditPageBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.icon_start;
            AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
            if (iconStart == null) {
                break missingId;
            }

            // This lookup is keyed on icon_end but stored in removeAction, so code that searches
            // for the field by its ID name must use icon_end.
            id = R.id.icon_end;
            AppCompatImageView removeAction = ViewBindings.findChildViewById(rootView, id);
            if (removeAction == null) {
                break missingId;
            }

            // The cast comes last: when both children exist but the root is not a
            // ConstraintLayout, a ClassCastException is thrown instead of the missing-ID
            // exception.
            return new ItemEditPageBinding((ConstraintLayout) rootView, iconStart, removeAction);
        }
        // For example, if icon_start is absent, icon_end is never searched and the message names
        // icon_start.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
