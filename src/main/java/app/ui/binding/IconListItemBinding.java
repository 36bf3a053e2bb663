/*
 * Binds icon_list_item by finding five child views by ID, in a fixed order, under a LinearLayout
 * root. bind checks each lookup, and at the first null it leaves the labeled block with id set to
 * the failing ID. It then throws a NullPointerException carrying that resource's name. inflate
 * inflates without attaching, adds the view to parent on request, and calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

public final class IconListItemBinding implements ViewBinding {

    private final LinearLayout root;

    public final ImageView icon;

    public final View separator;

    public final ImageView badge;

    public final TextView label;

    public final ImageView arrow;

    private IconListItemBinding(
            LinearLayout root,
            ImageView icon,
            View separator,
            ImageView badge,
            TextView label,
            ImageView arrow) {
        this.root = root;
        this.icon = icon;
        this.separator = separator;
        this.badge = badge;
        this.label = label;
        this.arrow = arrow;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static IconListItemBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.icon_list_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return IconListItemBinding.bind(view);
    }

    public static IconListItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.list_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The separator field is bound to the divider ID, not to an ID named separator.
            id = R.id.divider;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.badge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            // The root is cast only here, after all five lookups succeed, so a wrong root type
            // shows up as ClassCastException only when every child exists.
            return new IconListItemBinding(
                    (LinearLayout) rootView, icon, separator, badge, label, arrow);
        }
        // For example, with label absent, id holds the label ID here, arrow is never searched, and
        // the message names label.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
