/*
 * Binds the card_row layout. The LinearLayout root doubles as listContainer, and card and
 * card_separator are found by ID. A missing child breaks out of the labeled block and becomes a
 * NullPointerException naming the missing resource. inflate inflates detached, attaches to parent
 * only on request, and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

public final class CardRowBinding implements ViewBinding {

    private final LinearLayout root;

    public final LinearLayout listContainer;

    public final CardView card;

    public final View separator;

    private CardRowBinding(
            LinearLayout root,
            LinearLayout listContainer,
            CardView card,
            View separator) {
        this.root = root;
        this.listContainer = listContainer;
        this.card = card;
        this.separator = separator;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static CardRowBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.card_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return CardRowBinding.bind(view);
    }

    public static CardRowBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The cast comes before any lookup, so a wrong root type fails with ClassCastException
            // even when both children exist.
            LinearLayout listContainer = (LinearLayout) rootView;

            id = R.id.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            // The separator field is filled from card_separator; id is updated first so the
            // message below names this ID if it is absent.
            id = R.id.card_separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            return new CardRowBinding((LinearLayout) rootView, listContainer, card, separator);
        }
        // getResourceName turns the failing int ID into its full resource name, so the exception
        // says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
