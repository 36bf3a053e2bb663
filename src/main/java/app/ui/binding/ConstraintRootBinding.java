/*
 * Wraps the constraint_root layout, whose ConstraintLayout root is the only bound view and is
 * exposed both through getRoot and as layout. bind rejects null with a NullPointerException
 * carrying "rootView" and casts without looking up any children. inflate attaches only through
 * addView, after a detached inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.R;

public final class ConstraintRootBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final ConstraintLayout layout;

    private ConstraintRootBinding(
            ConstraintLayout root, ConstraintLayout layout) {
        this.root = root;
        this.layout = layout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ConstraintRootBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.constraint_root, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return ConstraintRootBinding.bind(view);
    }

    public static ConstraintRootBinding bind(View rootView) {
        // This check is needed because casting null does not throw, so a null root would otherwise
        // be stored in both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        ConstraintLayout layout = (ConstraintLayout) rootView;

        return new ConstraintRootBinding((ConstraintLayout) rootView, layout);
    }
}
