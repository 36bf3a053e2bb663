/*
 * Screen that lists app entries from ManageLibraryViewModel and lets the user add, swipe-remove
 * and drag-reorder them. The ViewModel is reached through a lazy chain built in the constructor.
 * initObservers feeds loaded states into the adapter and routes add and refresh results. initViews
 * wires the add dialog, the adapter and the drag helper. Removals, successful adds and refresh
 * requests go out through the listener's refresher, so listener must be set before any of these
 * run.
 */
package com.brisalor.mobile.presentation.feature.settings.applibrary.manage;

import adapter.AppIconAdapter;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.viewbinding.ViewBinding;

import applibrary.ManageLibraryViewModel;
import applibrary.ReorderCallback;

import apps.ExcludedApps;

import com.brisalor.bouncy.BounceDevRecyclerView;
import com.brisalor.view.dialog.AddTextDialogFragment;

import databinding.AppBarLayoutBinding;
import databinding.ManageLibraryFragmentBinding;
import databinding.RowManageLibraryBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import listeners.AppIconListener;

import model.AppEntry;

import resolver.GroupNameResolver;

import resources.AppStringResources;

import state.AdState;
import state.AdUtils;

import utils.KeyboardUtils;
import utils.ToastUtils;

public final class ManageLibraryFragment extends Hilt_ManageLibraryFragment<ManageLibraryFragmentBinding> {

    public ManageLibraryFragment() {
        super(ManageLibraryBindingInflater.INSTANCE);
        // The owner lazy resolves to this fragment itself. It uses no synchronisation, so it is
        // meant to be read on the main thread.
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerProvider(new FragmentProvider(this)));
        // The ViewModel store, the extras (with no pending action, so the owner's defaults) and
        // the factory all come from the same owner lazy.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(ManageLibraryViewModel.class),
                new ViewModelStoreProvider(owner),
                new CreationExtrasProvider(null, owner),
                new ViewModelFactoryProvider(this, owner)
        );
    }

    public AppIconListener listener;

    private final Lazy viewModel;

    public final ManageLibraryViewModel getViewModel() {
        return (ManageLibraryViewModel) viewModel.getValue();
    }

    public final AppIconListener getListener() {
        // Throws UninitializedPropertyAccessException when listener was never assigned. The
        // trailing return null is never reached.
        AppIconListener listener = this.listener;
        if (listener != null) {
            return listener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("listener");
        return null;
    }

    /**
     * Created on first use and then reused, so every tap of the add button shows the same dialog
     * instance.
     */
    private final Lazy addTextDialog = LazyKt.lazy(() -> new AddTextDialogFragment(
            getString(AppStringResources.ADD_TITLE),
            getString(AppStringResources.ADD_HINT),
            getString(android.R.string.ok),
            getString(android.R.string.cancel),
            false,
            false,
            (Function1<String, Unit>) (String it) -> {
                // Empty input is ignored. Any non-empty text, even whitespace, goes to addLibrary.
                if (it.length() > 0) {
                    getViewModel().addLibrary(it);
                }
                return Unit.INSTANCE;
            },
            // default-argument mask and marker
            16,
            null
    ));
    /**
     * Replaced in full by each AdLoaded state, so it holds a copy of the latest loaded list.
     */
    private final ArrayList<AppEntry> loadedItems = new ArrayList<>();

    /**
     * The adapter gets the row and divider inflaters, a bind callback and a function that maps
     * every item to 0.
     */
    private final Lazy adapter = LazyKt.lazy(() -> new AppIconAdapter(
            CollectionsKt.listOf(RowBindingInflater.INSTANCE, DividerBindingInflater.INSTANCE),
            (Function3<ViewBinding, AppEntry, Integer, Unit>) (ViewBinding binding, AppEntry item, Integer position) -> {
                Intrinsics.checkNotNullParameter(binding, "binding");
                Intrinsics.checkNotNullParameter(item, "item");
                // Only row bindings are filled in; any other binding passed in is left as
                // inflated.
                if (binding instanceof  RowManageLibraryBinding) {
                    RowManageLibraryBinding b = (RowManageLibraryBinding) binding;
                    b.appName.setText(GroupNameResolver.INSTANCE.getGroupName(requireContext(), item.getPackageName()));
                    ImageView icon = b.icon;
                    Intrinsics.checkNotNullExpressionValue(icon, "icon");
                    // The icon's visibility follows whether the package is absent from
                    // ExcludedApps. Tapping the icon is the shown way to open the swipe layout.
                    KeyboardUtils.setVisibleIf(icon, !ExcludedApps.INSTANCE.getExcluded().contains(item.getPackageName()));
                    b.icon.setOnClickListener(v -> b.swipeLayout.open());

                    b.removeButton.setOnClickListener(v -> {
                        // Removal needs the swipe layout open and the package not excluded, so an
                        // excluded entry is never removed from here even if its layout is open.
                        if (b.swipeLayout.isOpen() && !ExcludedApps.INSTANCE.getExcluded().contains(item.getPackageName())) {
                            b.swipeLayout.close();
                            getViewModel().removeLibrary(item.getPackageName());
                            getListener().getRefresher().refresh();
                        }
                    });
                    // no divider below the last row
                    b.divider.setVisibility(position == getAdapter().getItemCount() - 1 ? View.GONE : View.VISIBLE);
                }
                return Unit.INSTANCE;
            },
            (Function1<AppEntry, Object>) (AppEntry item) -> 0
    ));

    private final AppIconAdapter getAdapter() {
        return (AppIconAdapter) adapter.getValue();
    }

    private final AddTextDialogFragment getAddDialog() {
        return (AddTextDialogFragment) addTextDialog.getValue();
    }

    private final Lazy itemTouchHelper = LazyKt.lazy(() -> new ItemTouchHelper(new ReorderCallback(getAdapter(), () -> {
        // renumber the entries from 1 in their new order
        List<AppEntry> items = getAdapter().getItems();
        // Sized to the current list, with 10 as the default when the size is unknown.
        ArrayList<AppEntry> newOrder = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        int i = 0;
        for (Object item : items) {
            // The counter only goes negative after an int overflow, which is reported instead of
            // producing negative positions.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            i++;
            AppEntry appEntry = (AppEntry) item;
            // For items [a, b, c] after a drag, the list sent is (a,1), (b,2), (c,3). Each
            // position is the increment taken before the add.
            newOrder.add(new AppEntry(appEntry.getPackageName(), i));
        }
        getViewModel().updateOrder(newOrder);
        return Unit.INSTANCE;
    })));

    private ItemTouchHelper getItemTouchHelper() {
        return (ItemTouchHelper) itemTouchHelper.getValue();
    }

    @Override
    public void initObservers() {
        super.initObservers();
        // The loading view is visible only while AdUtils reports the state as loading.
        getViewModel().getAdState().observe(getViewLifecycleOwner(), new FunctionObserver((Function1<AdState, Unit>) (AdState it) -> {
            ((ManageLibraryFragmentBinding) getBinding()).loadingView.setVisibility(AdUtils.isLoading(it) ? View.VISIBLE : View.GONE);
            if (it instanceof AdState.AdLoaded) {
                // Fills both the local copy and the adapter from the loaded items, then shows the
                // list.
                List<AppEntry> items = (List<AppEntry>) ((AdState.AdLoaded) it).getItems();
                loadedItems.clear();
                loadedItems.addAll(items);
                getAdapter().setItems(items);
                ((ManageLibraryFragmentBinding) getBinding()).bounceRecyclerView.setVisibility(View.VISIBLE);
            }
            return Unit.INSTANCE;
        }));

        getViewModel().getRefreshRequested().observe(getViewLifecycleOwner(), new FunctionObserver((Function1<Boolean, Unit>) (Boolean it) -> {
            getListener().getRefresher().refresh();
            return Unit.INSTANCE;
        }));

        getViewModel().getAddResult().observe(getViewLifecycleOwner(), new FunctionObserver((Function1<Boolean, Unit>) (Boolean it) -> {
            // On success, the library list is refreshed and the dialog is dismissed even if state
            // was already saved. On failure, only a toast is shown and the dialog stays open for
            // another try.
            if (it) {
                getListener().getRefresher().refresh();
                getAddDialog().dismissAllowingStateLoss();
            } else {
                ToastUtils.show(this, AppStringResources.ADD_FAILED_MESSAGE);
            }
            return Unit.INSTANCE;
        }));

        // Called only after the three observers are registered.
        getViewModel().load();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ((ManageLibraryFragmentBinding) getBinding()).appBarLayout.refreshButton.setOnClickListener(v -> {
            getListener().requestRefresh();
        });
    }

    @Override
    public void initViews() {
        super.initViews();

        // The app bar and the recycler come from the same binding and are passed together to
        // setupAppBar.
        AppBarLayoutBinding appBarLayout = ((ManageLibraryFragmentBinding) getBinding()).appBarLayout;
        final BounceDevRecyclerView recycler = ((ManageLibraryFragmentBinding) getBinding()).bounceRecyclerView;
        setupAppBar(appBarLayout, recycler);

        View addButton = ((ManageLibraryFragmentBinding) getBinding()).appBarLayout.addButton;
        Intrinsics.checkNotNull(addButton);
        addButton.setVisibility(View.VISIBLE);

        // A tap is ignored while the dialog is showing, so the same fragment instance is never
        // shown twice.
        addButton.setOnClickListener(v -> {
            if (getAddDialog().getDialog() != null && getAddDialog().getDialog().isShowing()) {
                return;
            }
            getAddDialog().show(getChildFragmentManager(), "AddTextDialogFragment");
        });
        ((ManageLibraryFragmentBinding) getBinding()).bounceRecyclerView.setAdapter(getAdapter());
        // The adapter is set first, because the drag helper's callback reads items through
        // getAdapter.
        getItemTouchHelper().attachToRecyclerView(((ManageLibraryFragmentBinding) getBinding()).bounceRecyclerView);
    }
}
