/*
 * Binds a frame-rooted layout holding a card, a header view, an app bar, a bouncing recycler view
 * and a loading view. inflate builds the tree from LayoutIds.listLoading and calls bind. bind
 * finds each child by id, throws on the first one absent, and hands the app bar view to
 * AppBarBinding.bind so it is exposed as a nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.LayoutIds;
import com.android.launcher3.ViewIds;
import com.brisalor.bouncy.BounceRecyclerView;
import com.brisalor.view.loading.LoadingView;

/**
 * Binding for the layout with a card, header, app bar, recycler view and loading indicator.
 */
public final class ListLoadingBinding implements ViewBinding {

    private final FrameLayout root;

    public final androidx.cardview.widget.CardView      card;
    public final android.view.View                      header;
    /**
     * A nested binding rather than a view; the app bar's own views are reached through it.
     */
    public final AppBarBinding                           toolbar;
    public final BounceRecyclerView                      recyclerView;
    public final FrameLayout                             contentFrame;
    public final LoadingView                             loadingView;

    private ListLoadingBinding(
            @NonNull FrameLayout root,
            @NonNull androidx.cardview.widget.CardView  card,
            @NonNull android.view.View                  header,
            @NonNull AppBarBinding                       toolbar,
            @NonNull BounceRecyclerView                  recyclerView,
            @NonNull FrameLayout                         contentFrame,
            @NonNull LoadingView                         loadingView) {
        this.root        = root;
        this.card        = card;
        this.header      = header;
        this.toolbar     = toolbar;
        this.recyclerView = recyclerView;
        this.contentFrame = contentFrame;
        this.loadingView  = loadingView;
    }

    /** Bind an existing view tree */
    @NonNull
    public static ListLoadingBinding bind(@NonNull View view) {
        int id;

        androidx.cardview.widget.CardView card = (CardView) ViewBindings.findChildViewById(view, id = ViewIds.card);
        if (card == null) throw missing(view, id);

        android.view.View header = ViewBindings.findChildViewById(view, id = ViewIds.header);
        if (header == null) throw missing(view, id);

        // The app bar view is checked here first, so its absence is reported with this id before
        // AppBarBinding.bind runs its own lookups, whose failures are thrown from there.
        View tbView = ViewBindings.findChildViewById(view, id = ViewIds.appBar);
        if (tbView == null) throw missing(view, id);
        AppBarBinding toolbar = AppBarBinding.bind(tbView);

        BounceRecyclerView rv = (BounceRecyclerView) ViewBindings.findChildViewById(view, id = ViewIds.recyclerView);
        if (rv == null) throw missing(view, id);

        // contentFrame is the root cast again, so root and contentFrame hold the same FrameLayout;
        // a root of another type throws ClassCastException here, before loadingView is checked.
        FrameLayout frameLayout = (FrameLayout) view;

        LoadingView lv = (LoadingView) ViewBindings.findChildViewById(view, id = ViewIds.loadingView);
        if (lv == null) throw missing(view, id);

        // The root is cast a second time for the root argument; both casts yield the same object.
        return new ListLoadingBinding(
                (FrameLayout) view,
                card, header, toolbar, rv, frameLayout, lv);
    }

    /** Inflate a brand-new view tree */
    @NonNull
    public static ListLoadingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that bind gets the layout root, then added by hand;
        // attachToParent true with a null parent throws NullPointerException at addView.
        View view = inflater.inflate(LayoutIds.listLoading, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * getResourceName can itself throw Resources.NotFoundException for an id with no name.
     */
    private static NullPointerException missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
