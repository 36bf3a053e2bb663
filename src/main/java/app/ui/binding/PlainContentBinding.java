/*
 * Wraps plain_content with no child lookups: root and content are the same View, of any type. bind
 * only rejects null, with a NullPointerException whose message is "rootView". inflate inflates
 * detached and attaches through addView when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.android.launcher3.R;

public final class PlainContentBinding implements ViewBinding {

    private final View root;

    public final View content;

    private PlainContentBinding(View root, View content) {
        this.root = root;
        this.content = content;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static PlainContentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.plain_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return PlainContentBinding.bind(view);
    }

    public static PlainContentBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The same view is passed twice, so content and getRoot always return one object.
        return new PlainContentBinding(rootView, rootView);
    }
}
