package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.brisalor.view.row.OneUIRow;

/**
 * Binds settings_rows: four OneUIRow rows, an icon and a title under a ConstraintLayout root. All
 * six are required.
 */
public final class SettingsRowsBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final OneUIRow row1;

    public final OneUIRow row2;

    public final OneUIRow row3;

    public final ImageView icon;

    public final OneUIRow row4;

    public final TextView title;

    private SettingsRowsBinding(
            ConstraintLayout root,
            OneUIRow row1,
            OneUIRow row2,
            OneUIRow row3,
            ImageView icon,
            OneUIRow row4,
            TextView title) {
        this.root = root;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.icon = icon;
        this.row4 = row4;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static SettingsRowsBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here. The view is attached afterwards, and only
        // when attachToParent is true, in which case parent must be non-null.
        View view = inflater.inflate(R.layout.settings_rows, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return SettingsRowsBinding.bind(view);
    }

    public static SettingsRowsBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup, so the exception names the first missing view in
        // this order: rows one to three, icon, row four, title.
        missingId:
        {
            id = R.id.first_settings_row;
            OneUIRow row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = R.id.second_settings_row;
            OneUIRow row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }

            id = R.id.third_settings_row;
            OneUIRow row3 = ViewBindings.findChildViewById(rootView, id);
            if (row3 == null) {
                break missingId;
            }

            id = R.id.settings_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.fourth_settings_row;
            OneUIRow row4 = ViewBindings.findChildViewById(rootView, id);
            if (row4 == null) {
                break missingId;
            }

            id = R.id.settings_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Constructor argument order matches field order, with icon between row3 and row4.
            return new SettingsRowsBinding((ConstraintLayout) rootView, row1, row2, row3, icon, row4, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
