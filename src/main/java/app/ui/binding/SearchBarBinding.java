package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.Layouts;
import com.android.launcher3.ViewIds;

/**
 * The root LinearLayout is exposed both through getRoot and as inputLayout.
 */
public final class SearchBarBinding implements ViewBinding {
    private final LinearLayout rootLayout;
    public final LinearLayout inputLayout;
    public final AppCompatEditText inputField;
    public final AppCompatImageView iconImage;

    private SearchBarBinding(LinearLayout rootLayout, AppCompatImageView iconImage, LinearLayout inputLayout, AppCompatEditText inputField) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.inputLayout = inputLayout;
        this.inputField = inputField;
    }

    /**
     * The icon and the input field are both required, and id tracks the current lookup for the
     * message. The root cast sits between the two lookups, so a wrong root type throws
     * ClassCastException only when the icon exists.
     */
    public static SearchBarBinding bind(View rootView) {
        int id = ViewIds.searchIcon;
        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.searchIcon);

        if (iconImage != null) {
            LinearLayout inputLayout = (LinearLayout) rootView;
            id = ViewIds.searchInput;
            AppCompatEditText inputField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, ViewIds.searchInput);

            if (inputField != null) {
                return new SearchBarBinding(inputLayout, iconImage, inputLayout, inputField);
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates against parent for layout params, then attaches only on request. parent must be
     * non-null when attachToParent is true.
     */
    public static SearchBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(Layouts.searchBar, parent, false);

        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
