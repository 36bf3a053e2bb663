package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

/**
 * Binds dual_icon. Both icon_start and icon_end must exist under a ConstraintLayout root.
 */
public final class DualIconBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final AppCompatImageView iconStart;

    public final AppCompatImageView iconEnd;

    private DualIconBinding(
            ConstraintLayout root,
            AppCompatImageView iconStart,
            AppCompatImageView iconEnd) {
        this.root = root;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DualIconBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dual_icon, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return DualIconBinding.bind(view);
    }

    public static DualIconBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Lookups run in field order and stop at the first miss, so if both icons are absent
            // only icon_start is reported.
            id = R.id.icon_start;
            AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
            if (iconStart == null) {
                break missingId;
            }

            id = R.id.icon_end;
            AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }

            // The cast happens after both lookups. A root of another type throws
            // ClassCastException.
            return new DualIconBinding((ConstraintLayout) rootView, iconStart, iconEnd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
