/*
 * Holds the plain_view layout's root as both root and content, with no cast and no child IDs to
 * check. inflate never lets the inflater attach; it calls parent.addView itself when
 * attachToParent is true, and then bind rejects a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.android.launcher3.R;

public final class PlainViewBinding implements ViewBinding {

    private final View root;

    public final View content;

    private PlainViewBinding(View root, View content) {
        this.root = root;
        this.content = content;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static PlainViewBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.plain_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return PlainViewBinding.bind(view);
    }

    public static PlainViewBinding bind(View rootView) {
        // Needed because no cast or lookup below would fail on null, so the binding would
        // otherwise hold null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new PlainViewBinding(rootView, rootView);
    }
}
