/*
 * Binds select_app_icon_fragment: a LinearLayout root holding one required RecyclerView with ID
 * recycler. bind looks up recycler and casts the root only on success. Otherwise it throws a
 * NullPointerException naming the ID. inflate inflates detached, attaches through addView when
 * requested, and then binds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

public final class SelectAppIconFragmentBinding implements ViewBinding {

    private final LinearLayout root;

    public final RecyclerView recycler;

    private SelectAppIconFragmentBinding(LinearLayout root, RecyclerView recycler) {
        this.root = root;
        this.recycler = recycler;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SelectAppIconFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching; with attachToParent true and a null parent, the
        // addView call below throws.
        View view = inflater.inflate(R.layout.select_app_icon_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return SelectAppIconFragmentBinding.bind(view);
    }

    public static SelectAppIconFragmentBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            return new SelectAppIconFragmentBinding((LinearLayout) rootView, recycler);
        }
        // recycler is the only lookup, so this message always names recycler.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
