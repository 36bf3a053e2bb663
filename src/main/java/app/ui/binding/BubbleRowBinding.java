/*
 * Binds the bubble_row layout by finding five child views by ID under a LinearLayout root and
 * holding them in public final fields. bind stops at the first ID whose view is missing and leaves
 * the labeled block with id still set to that ID. That ID becomes a NullPointerException naming
 * the resource. inflate creates the view detached, adds it to parent if asked, and then delegates
 * to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.R;

public final class BubbleRowBinding implements ViewBinding {

    private final LinearLayout root;

    public final ConstraintLayout layout;

    public final BubbleTextView bubbleText;

    public final TextView titleText;

    /**
     * Holds the root view itself, not a separate child, so container and getRoot return the same
     * object.
     */
    public final LinearLayout container;

    public final View divider;

    public final TextView subtitleText;

    private BubbleRowBinding(
            LinearLayout root,
            ConstraintLayout layout,
            BubbleTextView bubbleText,
            TextView titleText,
            LinearLayout container,
            View divider,
            TextView subtitleText) {
        this.root = root;
        this.layout = layout;
        this.bubbleText = bubbleText;
        this.titleText = titleText;
        this.container = container;
        this.divider = divider;
        this.subtitleText = subtitleText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static BubbleRowBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.bubble_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return BubbleRowBinding.bind(view);
    }

    public static BubbleRowBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup, so the code after the block can report which lookup
        // failed.
        missingId:
        {
            id = R.id.bubble_row_layout;
            ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.bubble_text;
            BubbleTextView bubbleText = ViewBindings.findChildViewById(rootView, id);
            if (bubbleText == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // This view is not looked up; the root itself is cast, so a root that is not a
            // LinearLayout throws ClassCastException here, before divider is searched.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new BubbleRowBinding(
                    (LinearLayout) rootView, layout, bubbleText, titleText, container, divider, subtitleText);
        }
        // Reached only through a break. For example, if divider is absent, id still holds the
        // divider ID, the subtitle lookup never runs, and the message ends with the divider's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
