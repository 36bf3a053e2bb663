/*
 * Wraps the bubble_content layout, whose root view is itself a BubbleTextView, so root and content
 * end up as the same object. inflate always inflates detached, adds the view to parent only on
 * request, and then hands it to bind, which checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.R;

public final class BubbleContentBinding implements ViewBinding {

    private final BubbleTextView root;

    public final BubbleTextView content;

    private BubbleContentBinding(BubbleTextView root, BubbleTextView content) {
        this.root = root;
        this.content = content;
    }

    @Override
    public BubbleTextView getRoot() {
        return root;
    }

    public static BubbleContentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching; addView below does that instead, so a
        // null parent with attachToParent true fails at addView.
        View view = inflater.inflate(R.layout.bubble_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return BubbleContentBinding.bind(view);
    }

    public static BubbleContentBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup happens here; a root that is not a BubbleTextView fails at this cast
        // with ClassCastException.
        BubbleTextView content = (BubbleTextView) rootView;

        return new BubbleContentBinding((BubbleTextView) rootView, content);
    }
}
