/*
 * Binds square_frame: one required image view, square_image, plus the root cast to SQFrameLayout.
 * bind uses the labeled-block pattern, so an absent square_image yields a NullPointerException
 * naming its resource. inflate never lets the inflater attach and instead calls addView on parent
 * when asked.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.brisalor.view.square.SQFrameLayout;

/**
 * Binds the square_frame layout. Its root must be an SQFrameLayout holding an AppCompatImageView
 * with ID square_image.
 */
public final class RowSelectAppIconBinding implements ViewBinding {

    private final SQFrameLayout root;

    public final AppCompatImageView image;

    private RowSelectAppIconBinding(
            SQFrameLayout root, AppCompatImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    public SQFrameLayout getRoot() {
        return root;
    }

    public static RowSelectAppIconBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflated layout is square_frame, and bind expects that layout's structure.
        View view = inflater.inflate(R.layout.square_frame, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return RowSelectAppIconBinding.bind(view);
    }

    public static RowSelectAppIconBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.square_image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            return new RowSelectAppIconBinding((SQFrameLayout) rootView, image);
        }
        // The only way here is the single break above, so id always names square_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
