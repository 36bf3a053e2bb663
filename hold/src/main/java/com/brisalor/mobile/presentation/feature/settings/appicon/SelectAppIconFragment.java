/*
 * Shows a fixed set of 21 app icon drawables as bitmaps in a RecyclerView and reports the one the
 * user taps. setupViews() attaches the adapter and fills it with the bitmap list; both come from
 * suppliers given to i_2.a and read through getValue(), backed by loadIcons and createAdapter.
 * bindIconItem fills each row and gives it a click handler that forwards that row's bitmap to the
 * listener from setListener and then dismisses the fragment. The listener has to be set before a
 * tap for the bitmap to be delivered.
 */
package com.brisalor.mobile.presentation.feature.settings.appicon;

import L0.a_2;

import M5.l_2;

import N5.s_2;

import adapter.BindingListAdapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brisalor.core.base.fragment.BaseBSDBindingFragment;
import com.brisalor.mobile.presentation.feature.launcher.graphics.IconBitmapUtils;

import databinding.RowSelectAppIconBinding;
import databinding.SelectAppIconFragmentBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import res.Drawables;

import y5.F_2;
import y5.h_2;
import y5.i_2;

import z5.p_2;

public final class SelectAppIconFragment extends BaseBSDBindingFragment<SelectAppIconFragmentBinding> {
    /**
     * This order is the display order, but icons that fail to render are dropped, so list
     * positions can be fewer than these 21 entries.
     */
    private final List<Integer> iconResIds = p_2.n(new Integer[]{
            Integer.valueOf(Drawables.appIcon1),
            Integer.valueOf(Drawables.appIcon2),
            Integer.valueOf(Drawables.appIcon3),
            Integer.valueOf(Drawables.appIcon4),
            Integer.valueOf(Drawables.appIcon5),
            Integer.valueOf(Drawables.appIcon6),
            Integer.valueOf(Drawables.appIcon7),
            Integer.valueOf(Drawables.appIcon8),
            Integer.valueOf(Drawables.appIcon9),
            Integer.valueOf(Drawables.appIcon10),
            Integer.valueOf(Drawables.appIcon11),
            Integer.valueOf(Drawables.appIcon12),
            Integer.valueOf(Drawables.appIcon13),
            Integer.valueOf(Drawables.appIcon14),
            Integer.valueOf(Drawables.appIcon15),
            Integer.valueOf(Drawables.appIcon16),
            Integer.valueOf(Drawables.appIcon17),
            Integer.valueOf(Drawables.appIcon18),
            Integer.valueOf(Drawables.appIcon19),
            Integer.valueOf(Drawables.appIcon20),
            Integer.valueOf(Drawables.appIcon21)
    });

    /**
     * Both suppliers capture this fragment; loadIcons calls requireContext(), so the bitmaps have
     * to be read while the fragment is attached, as setupViews() does.
     */
    private final h_2 bitmaps = i_2.a(() -> SelectAppIconFragment.loadIcons(SelectAppIconFragment.this));
    private final h_2 adapter = i_2.a(() -> SelectAppIconFragment.createAdapter(SelectAppIconFragment.this));
    /**
     * Null until setListener is called; onIconClicked then skips the callback but still dismisses.
     */
    private l_2 listener;

    public SelectAppIconFragment() {
        super(AppIconInflater.INSTANCE);
    }

    public final List getBitmaps() {
        return (List) bitmaps.getValue();
    }

    private final BindingListAdapter getAdapter() {
        return (BindingListAdapter) adapter.getValue();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        getBinding().recyclerView.setAdapter(getAdapter());
        // The adapter is attached before its items are set; one row results for each icon that
        // rendered, for example 20 rows if one of the 21 returns null.
        getAdapter().setItems(getBitmaps());
    }



    public final void setListener(l_2 listener) {
        this.listener = listener;
    }

    private static final boolean isSameBitmap(Bitmap oldItem, Bitmap newItem) {
        s_2.e(oldItem, "oldItem");
        s_2.e(newItem, "newItem");
        // Passed to BindingListAdapter as its item comparison: two bitmaps count as the same item
        // when s_2.a reports them equal.
        return s_2.a(oldItem, newItem);
    }

    private static final List loadIcons(SelectAppIconFragment fragment) {

        Iterable iconResIds = fragment.iconResIds;
        Collection destination = new ArrayList<>();
        for (Object element : iconResIds) {
            {
                Drawable drawable = ContextCompat.getDrawable(fragment.requireContext(), ((Number) element).intValue());
                // Each drawable is rendered for the current process user, with the fixed value 26
                // passed through to createIconBitmap.
                Bitmap bitmap = IconBitmapUtils.createIconBitmap(drawable, Process.myUserHandle(), fragment.requireContext(), 26);
                // Icons that cannot be rendered are left out of the list.
                if (bitmap != null) {
                    destination.add(bitmap);
                }

            }
        }


        return (List) destination;
    }

    private static final BindingListAdapter createAdapter(SelectAppIconFragment fragment) {
        return new BindingListAdapter(p_2.d(RowAppIconInflater.INSTANCE), (oldItem, newItem) -> SelectAppIconFragment.isSameBitmap((Bitmap) oldItem, (Bitmap) newItem), (binding, item, index) -> SelectAppIconFragment.bindIconItem(fragment, (a_2) binding, (Bitmap) item, ((Integer) index).intValue()), null, null, 24, null);
    }

    private static final F_2 bindIconItem(SelectAppIconFragment fragment, a_2 binding, Bitmap item, int index) {
        s_2.e(binding, "binding");
        s_2.e(item, "item");
        RowSelectAppIconBinding it = (RowSelectAppIconBinding) binding;
        it.imageIcon.setImageBitmap(item);
        // Binding sets a new listener each time, so a recycled row reports the bitmap it is bound
        // to now, not its earlier one.
        it.a().setOnClickListener(view -> SelectAppIconFragment.onIconClicked(fragment, item, view));
        return F_2.a;
    }

    private static final void onIconClicked(SelectAppIconFragment fragment, Bitmap bitmap, View it) {
        l_2 listener = fragment.listener;
        if (listener != null) {
            listener.m(bitmap);
        }
        // Dismissal happens whether or not a listener was set; allowing state loss lets it go
        // ahead even after the host has saved its state.
        fragment.dismissAllowingStateLoss();
    }


}
