/*
 * Binds setup_secure_dialog by finding ten required children by ID in a fixed order, alternating
 * TextViews and LinearLayout rows, and passing them to the constructor in that same order. bind
 * leaves its labeled block at the first null lookup, with id holding the failing ID, and throws a
 * NullPointerException naming that resource. Views after the failing one are not searched. inflate
 * inflates detached, adds the view to parent if asked, and delegates to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

/**
 * Binds setup_secure_dialog: six TextViews and four LinearLayout rows under a ConstraintLayout root, all
 * required.
 */
public final class SetupSecureDialogBinding implements ViewBinding {

    private final ConstraintLayout root;

    /**
     * text1 through text6 are filled from first_text through sixth_text, in that order.
     */
    public final TextView text1;

    /**
     * Filled from first_text_row.
     */
    public final LinearLayout row1;

    public final TextView text2;

    public final TextView text3;

    public final TextView text4;

    public final LinearLayout setupLockScreenContainer;

    public final TextView text5;

    public final LinearLayout usageHistoryAccessContainer;

    public final TextView text6;

    public final LinearLayout openFromBackgroundContainer;

    /**
     * Parameters interleave texts and rows in lookup order (text1, row1, text2, text3, text4,
     * setupLockScreenContainer, text5, usageHistoryAccessContainer, text6, openFromBackgroundContainer). Swapping two of the same type would still compile but bind
     * the wrong views.
     */
    private SetupSecureDialogBinding(
            ConstraintLayout root,
            TextView text1,
            LinearLayout row1,
            TextView text2,
            TextView text3,
            TextView text4,
            LinearLayout setupLockScreenContainer,
            TextView text5,
            LinearLayout usageHistoryAccessContainer,
            TextView text6,
            LinearLayout openFromBackgroundContainer) {
        this.root = root;
        this.text1 = text1;
        this.row1 = row1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.setupLockScreenContainer = setupLockScreenContainer;
        this.text5 = text5;
        this.usageHistoryAccessContainer = usageHistoryAccessContainer;
        this.text6 = text6;
        this.openFromBackgroundContainer = openFromBackgroundContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static SetupSecureDialogBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.setup_secure_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return SetupSecureDialogBinding.bind(view);
    }

    public static SetupSecureDialogBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Lookups run in constructor order. For example, if fifth_text is missing, the first
            // five lookups succeed, id becomes fifth_text, and the error names it, while
            // third_text_row onward are never searched.
            id = R.id.first_text;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.first_text_row;
            LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.third_text;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.fourth_text;
            TextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            // Row IDs and field names differ: second_text_row fills setupLockScreenContainer,
            // third_text_row fills usageHistoryAccessContainer, and fourth_text_row fills
            // openFromBackgroundContainer.
            id = R.id.second_text_row;
            LinearLayout setupLockScreenContainer = ViewBindings.findChildViewById(rootView, id);
            if (setupLockScreenContainer == null) {
                break missingId;
            }

            id = R.id.fifth_text;
            TextView text5 = ViewBindings.findChildViewById(rootView, id);
            if (text5 == null) {
                break missingId;
            }

            id = R.id.third_text_row;
            LinearLayout usageHistoryAccessContainer = ViewBindings.findChildViewById(rootView, id);
            if (usageHistoryAccessContainer == null) {
                break missingId;
            }

            id = R.id.sixth_text;
            TextView text6 = ViewBindings.findChildViewById(rootView, id);
            if (text6 == null) {
                break missingId;
            }

            id = R.id.fourth_text_row;
            LinearLayout openFromBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
            if (openFromBackgroundContainer == null) {
                break missingId;
            }

            // The root is cast only here, after all ten lookups, so a non-ConstraintLayout root
            // with every child present throws ClassCastException rather than the missing-ID
            // exception.
            return new SetupSecureDialogBinding(
                    (ConstraintLayout) rootView,
                    text1,
                    row1,
                    text2,
                    text3,
                    text4,
                    setupLockScreenContainer,
                    text5,
                    usageHistoryAccessContainer,
                    text6,
                    openFromBackgroundContainer);
        }
        // getResourceName resolves the int ID through the root view's resources into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
