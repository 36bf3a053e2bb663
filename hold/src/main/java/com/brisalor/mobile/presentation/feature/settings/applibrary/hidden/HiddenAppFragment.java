/*
 * Shows the hidden-app list in a bouncing recycler view under an app bar, driven by
 * HiddenAppViewModel. The constructor wires the view model lazily, scoped through an owner chain
 * that starts at this fragment. It also lazily builds an AppIconAdapter with header and app-row
 * inflaters. The base fragment's setupViews, setupListeners and observeData hooks attach the
 * adapter and buttons, subscribe to the loading-state and change streams, and start loading. A
 * loading state toggles the spinner and, on success, submits the list; a change event reloads the
 * apps and posts TRUE to the injected listener's settings.
 */
package com.brisalor.mobile.presentation.feature.settings.applibrary.hidden;

import adapter.AppIconAdapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import callback.AppIconListener;

import com.brisalor.bouncy.BounceRecyclerView;
import com.brisalor.view.passcode.PasscodeScreen;

import databinding.AppBarLayoutBinding;
import databinding.HiddenAppFragmentBinding;

import hiddenapp.AppItemActions;
import hiddenapp.AppItemDiffCallback;
import hiddenapp.HiddenAppViewModel;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NotImplementedError;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import menu.PopupPosition;

import model.AppItem;

import popup.PopupMenuHelper;

import resolver.GroupNameResolver;

import state.AdState;
import state.AdUtils;
import state.AppListLiveData;

public final class HiddenAppFragment extends Hilt_HiddenAppFragment<HiddenAppFragmentBinding> {
    /**
     * Set by the Hilt injector that the base class runs from onAttach. It is used to post settings
     * changes and to trigger a refresh.
     */
    public AppIconListener listener;
    /**
     * Resolved on the first getViewModel call. The store, factory and extras are all derived from
     * the same owner Lazy.
     */
    private final Lazy viewModelLazy;
    /**
     * Created on the first getAdapter call, which setupViews makes when it attaches the adapter to
     * the recycler view.
     */
    private final Lazy adapterLazy;

    public HiddenAppFragment() {
        super(FragmentInflater.INSTANCE);
        // The owner chain runs FragmentProvider, then ViewModelStoreOwnerProvider, so the view
        // model's owner is this fragment itself rather than its activity.
        FragmentProvider ownerProducer = new FragmentProvider(this);
        // LazyThreadSafetyMode.NONE skips locking, so this Lazy must only be read from a single
        // thread.
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerProvider(ownerProducer));
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(HiddenAppViewModel.class),
                new ViewModelStoreProvider(owner), new CreationExtrasProvider(null, owner),
                new ViewModelFactoryProvider(this, owner));
        // The default lazy is synchronized, so the adapter is built at most once even with
        // concurrent reads.
        this.adapterLazy = LazyKt.lazy(() -> createAdapter(this));
    }

    public static Unit onBindRow(HiddenAppFragment fragment, ViewBinding binding, AppItem item, int position) {
        return bindRow(fragment, binding, item, position);
    }

    /**
     * This public wrapper maps every item to view type 1, because getRowType ignores its argument.
     */
    public static Integer rowType(AppItem item) {
        return getRowType(item);
    }

    private static final AppIconAdapter createAdapter(HiddenAppFragment fragment) {
        // The header inflater is listed before the app-row inflater. The item actions are bound to
        // this fragment, and a diff callback compares items for submitList.
        return new AppIconAdapter(
                CollectionsKt.listOf(new Function3[]{HeaderRowInflater.INSTANCE, AppRowInflater.INSTANCE}),
                new AppItemActions(fragment), new AppItemDiffCallback());
    }

    // Row binding is not implemented; every call throws.
    private static final Unit bindRow(HiddenAppFragment fragment, ViewBinding binding, AppItem item, int position) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(item, "item");
        throw new NotImplementedError();
    }

    private static final Integer getRowType(AppItem item) {
        return 1;
    }

    private final AppIconAdapter getAdapter() {
        return (AppIconAdapter) this.adapterLazy.getValue();
    }

    private static final Unit onLoadingState(HiddenAppFragment fragment, AdState it) {
        Intrinsics.checkNotNullParameter(it, "it");
        View loadingView = fragment.getBinding().loadingView;
        Intrinsics.checkNotNullExpressionValue(loadingView, "loadingView");
        // 0 is View.VISIBLE and 8 is View.GONE, so the loading view shows only while
        // AdUtils.isLoading reports the state as loading.
        loadingView.setVisibility(AdUtils.isLoading(it) ? 0 : 8);
        // Only a Success state touches the list. Every other state leaves the adapter contents and
        // the recycler view's visibility as they were.
        if (it instanceof AdState.Success) {
            // This is an unchecked cast: the Success payload is taken as a raw List.
            List list = (List) ((AdState.Success) it).getData();
            fragment.getAdapter().submitList(list);
            View bounceRecyclerView = fragment.getBinding().bounceRecyclerView;
            Intrinsics.checkNotNullExpressionValue(bounceRecyclerView, "bounceRecyclerView");
            // The recycler view becomes visible (0) only once data has arrived at least once.
            bounceRecyclerView.setVisibility(0);
        }
        return Unit.INSTANCE;
    }

    /**
     * The changed value is ignored, so any emission reloads the apps from the current context.
     */
    private static final Unit onSettingsChanged(HiddenAppFragment fragment, boolean changed) {
        HiddenAppViewModel viewModel = fragment.getViewModel();
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        viewModel.loadApps(context);
        // postValue delivers the value on the main thread later, so settings observers see TRUE
        // after this handler has returned.
        fragment.getListener().getSettings().getChanged().postValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    private static final void onRefreshClick(HiddenAppFragment fragment, View view) {
        // The resolver is switched on before the listener refresh runs.
        GroupNameResolver.INSTANCE.setEnabled(true);
        fragment.getListener().refresh();
    }

    private static final void onAddClick(HiddenAppFragment fragment, View view) {
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        // Throws if the click callback receives a null view, because the popup needs an anchor.
        Intrinsics.checkNotNull(view);
        // The popup is anchored to the add button, and selecting an entry opens the passcode
        // screen.
        PopupMenuHelper.show(context, view, PopupPosition.ANCHOR,
                position -> showPasscodeDialog(fragment, (Integer) position));
    }

    private static final Unit showPasscodeDialog(HiddenAppFragment fragment, int position) {
        // Shown through the child fragment manager under the tag "PasscodeScreen", so the dialog
        // belongs to this fragment; its Boolean result goes to onPasscodeResult.
        new PasscodeScreen(PasscodeScreen.Mode.CHANGE_PASSCODE,
                result -> onPasscodeResult((Boolean) result))
                .show(fragment.getChildFragmentManager(), "PasscodeScreen");
        return Unit.INSTANCE;
    }

    private static final Unit onPasscodeResult(boolean success) {
        return Unit.INSTANCE;
    }

    // Injected field; reading it before injection throws.
    public final AppIconListener getListener() {
        AppIconListener listener = this.listener;
        if (listener != null) {
            return listener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("listener");
        // This line is never reached, because the call above always throws
        // UninitializedPropertyAccessException.
        return null;
    }

    public final HiddenAppViewModel getViewModel() {
        // The first call runs the store, factory and extras providers built in the constructor.
        return (HiddenAppViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public void observeData() {
        // The base class's observers are registered first.
        super.observeData();
        AppListLiveData appsState = this.getViewModel().getAppsState();
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        Function1 onState = state -> onLoadingState(this, (AdState) state);
        // Each subscription uses the view lifecycle owner, so it follows the view's lifetime
        // rather than the fragment's.
        appsState.observe(viewLifecycleOwner, new FunctionObserver(onState));
        AppListLiveData appsChanged = this.getViewModel().getAppsChanged();
        LifecycleOwner changedLifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(changedLifecycleOwner, "getViewLifecycleOwner(...)");
        Function1 onChanged = changed -> onSettingsChanged(this, (Boolean) changed);
        appsChanged.observe(changedLifecycleOwner, new FunctionObserver(onChanged));
        HiddenAppViewModel viewModel = this.getViewModel();
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        // Loading starts only after both observers are registered, so the states emitted by this
        // load reach onLoadingState.
        viewModel.loadApps(context);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        // The refresh button goes through onRefreshClick, which enables GroupNameResolver before
        // calling the listener.
        this.getBinding().appBarLayout.refreshButton.setOnClickListener(view -> onRefreshClick(this, view));
    }

    @Override
    public void setupViews() {
        super.setupViews();
        AppBarLayoutBinding appBarLayout = this.getBinding().appBarLayout;
        Intrinsics.checkNotNullExpressionValue(appBarLayout, "appBarLayout");
        BounceRecyclerView bounceRecyclerView = this.getBinding().bounceRecyclerView;
        Intrinsics.checkNotNullExpressionValue(bounceRecyclerView, "bounceRecyclerView");
        // setupAppBar receives both the app bar and the recycler view it pairs with.
        this.setupAppBar(appBarLayout, bounceRecyclerView);
        View addButton = this.getBinding().appBarLayout.addButton;
        Intrinsics.checkNotNull(addButton);
        // 0 is View.VISIBLE, so this reveals the add button in the app bar layout.
        addButton.setVisibility(0);
        addButton.setOnClickListener(view -> onAddClick(this, view));
        // This is the first getAdapter call on the normal path, so the adapter is created here.
        this.getBinding().bounceRecyclerView.setAdapter(this.getAdapter());
    }
}
