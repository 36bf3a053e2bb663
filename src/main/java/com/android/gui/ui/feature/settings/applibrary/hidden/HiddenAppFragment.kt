package com.android.gui.ui.feature.settings.applibrary.hidden

import adapters.PopupListAdapter
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.categories.AppCategories
import com.android.launcher3.Menus
import com.brisalor.view.passcode.PasscodeScreen
import dagger.hilt.android.AndroidEntryPoint
import settings.billing.DashboardController
import databinding.HiddenAppFragmentBinding
import javax.inject.Inject
import app.model.AppListEntry
import app.popup.showPopupMenu
import app.state.UiState
import app.state.isLoading
import com.android.launcher3.ListBackgrounds
import databinding.RowHiddenAppBinding
import databinding.RowHiddenAppHeaderBinding
import hidden.HiddenAppListViewModel
import androidx.viewbinding.ViewBinding

/**
 * Fragment displaying the list of hidden apps.
 *
 * The list shows a header row and app rows. A popup menu in the app bar
 * opens the change-passcode screen.
 */
@AndroidEntryPoint
class HiddenAppFragment : Hilt_HiddenAppFragment<HiddenAppFragmentBinding>(HiddenAppBindingInflater) {

    /**
     * Hilt injects this field when the fragment attaches, so it must not be read before then.
     */
    @Inject lateinit var listener: DashboardController
    val viewModel: HiddenAppListViewModel by viewModels()

    /**
     * Adapter for the hidden apps list.
     * Item types: [HiddenAppHeaderBindingInflater] and [HiddenAppRowBindingInflater].
     */
    private val adapter by lazy { createAdapter() }

    private fun createAdapter(): PopupListAdapter<AppListEntry> = PopupListAdapter(
        listOf(HiddenAppHeaderBindingInflater, HiddenAppRowBindingInflater),
        { binding, item, _ -> bindRow(binding, item) },
        { if (it is AppListEntry.HeaderEntry) 0 else 1 }
    )

    /** The header shows its title; an app row its icon and title, on its place in the group. */
    private fun bindRow(binding: ViewBinding, item: AppListEntry) {
        if (item is AppListEntry.HeaderEntry && binding is RowHiddenAppHeaderBinding) {
            binding.titleText.text = item.title
        } else if (item is AppListEntry.ItemEntry && binding is RowHiddenAppBinding) {
            binding.titleText.text = item.cusTitle
            binding.iconStart.setImageBitmap(item.cusIcon)
            // A lone row is both first and last, so it is tested first.
            binding.root.setBackgroundResource(
                when {
                    item.isFirst && item.isLast -> ListBackgrounds.SINGLE
                    item.isFirst -> ListBackgrounds.TOP
                    item.isLast -> ListBackgrounds.BOTTOM
                    else -> ListBackgrounds.MIDDLE
                }
            )
            binding.divider.visibility = if (item.isLast) View.GONE else View.VISIBLE
        }
    }

    override fun initViews() {
        super.initViews()
        binding.appBarLayout.linearContent.setOnClickListener { onEditClicked(it) }
    }

    override fun initData() {
        super.initData()
        binding.appBarLayout.bindRecyclerTitle(binding.bounceRecyclerView)
        // The app bar layout must contain imageFirst, because the !! throws when it is absent.
        binding.appBarLayout.imageFirst!!.apply {
            visibility = View.VISIBLE
            setOnClickListener { view -> onSortClicked(view) }
        }
        binding.bounceRecyclerView.adapter = adapter
    }

    override fun initLifecycle() {
        super.initLifecycle()
        viewModel.getHiddenApps().observe(viewLifecycleOwner) { state -> onListStateChanged(state) }
        viewModel.getRefreshEvent().observe(viewLifecycleOwner) { event -> onRefreshRequested(event) }
        // The load is requested only after both observers are registered against the view
        // lifecycle, and they stop receiving updates once the view is destroyed.
        viewModel.loadHiddenApps(requireContext())
    }

    /** Handles loading state and swaps list items on success. */
    private fun onListStateChanged(state: UiState<List<AppListEntry>>) {
        // The loading view follows every state, but the list is only ever shown here, never
        // hidden. A later non-success state therefore leaves the previous items visible.
        binding.loadingView.isVisible = state.isLoading()
        if (state is UiState.Success) {
            adapter.setItems(state.data)
            binding.bounceRecyclerView.isVisible = true
        }
    }

    /** Re-fetches hidden apps and notifies the listener to reload. */
    private fun onRefreshRequested(event: Boolean) {
        // Every refresh event reloads the hidden list and asks for an app reload, whatever the
        // Boolean carries.
        viewModel.loadHiddenApps(requireContext())
        listener.refresh()
    }

    /** Enables [AppCategories] and notifies the listener. */
    private fun onEditClicked(view: View) {
        // The flag is set before notifying the listener, so the listener already sees categories
        // enabled.
        AppCategories.setEnabled(true)
        listener.onBack()
    }

    /** Shows the popup menu anchored to [view]. */
    private fun onSortClicked(view: View) {
        requireContext().showPopupMenu(
            view = view,
            menuResId = Menus.hiddenAppsMenu
        ) { showPasscodeDialog(it) }
    }

    /** Opens a [PasscodeScreen] dialog in change-passcode mode. */
    private fun showPasscodeDialog(index: Int) {
        // The chosen menu index is not consulted, so every menu item opens the change-passcode
        // screen.
        PasscodeScreen(PasscodeScreen.PasscodeStatus.CHANGE_PASSCODE) {
            onPasscodeChanged(it)
        }.show(childFragmentManager, "PasscodeScreen")
    }

    /** Passcode change callback; does nothing. */
    private fun onPasscodeChanged(success: Boolean) {
    }
}
