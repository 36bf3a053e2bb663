/*
 * Wraps item_edit_page_header, whose root is a TextView with no children to look up. inflate
 * creates it unattached, adds it to parent on request, and bind only casts.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.android.launcher3.R;

/**
 * Binds item_edit_page_header: the page editor's header row, a single TextView.
 */
public final class ItemEditPageHeaderBinding implements ViewBinding {

    private final TextView root;

    private ItemEditPageHeaderBinding(TextView root) {
        this.root = root;
    }

    @Override
    public TextView getRoot() {
        return root;
    }

    public static ItemEditPageHeaderBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_edit_page_header, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemEditPageHeaderBinding bind(View rootView) {
        // No id lookup happens, so a root that is not a TextView fails with ClassCastException
        // rather than the missing-view NullPointerException.
        return new ItemEditPageHeaderBinding((TextView) rootView);
    }
}
