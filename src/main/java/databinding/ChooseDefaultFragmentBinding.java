/*
 * Gives typed access to the choose_default_fragment views. inflate creates the tree unattached,
 * optionally adds it to parent, then calls bind. bind finds the title and subtitle TextViews in
 * that order and throws through missing for the first one absent. Otherwise it casts the root to
 * FrameLayout and returns the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.launcher3.R;

/** Binding for the onboarding step that makes this app the default home app (layout choose_default_fragment). */
public final class ChooseDefaultFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ChooseDefaultFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseDefaultFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false returns the new root itself. parent only supplies layout params here, and it must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.choose_default_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseDefaultFragmentBinding bind(@NonNull View rootView) {
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.choose_default_title);
        if (titleText == null) {
            throw missing(rootView, R.id.choose_default_title);
        }
        TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.choose_default_subtitle);
        if (subtitleText == null) {
            throw missing(rootView, R.id.choose_default_subtitle);
        }
        // The cast comes after both lookups, so a root of another type fails with
        // ClassCastException only when both children exist.
        return new ChooseDefaultFragmentBinding((FrameLayout) rootView, titleText, subtitleText);
    }

    /**
     * Returns rather than throws, so callers write throw missing(...). getResourceName turns id
     * into its package:type/entry name for the message.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
