/*
 * Shows a list of component entries (headers, icon rows and dividers) produced by
 * AppIconViewModel. Tapping a row asks the DashboardController to open a detail screen for that
 * entry's component. On observer setup the fragment subscribes to the view model's uiState, starts
 * the load, and through runUI asks the activity-scoped WallpaperViewModel to show an ad for a
 * placement. Each state change toggles the loading view, and only a Success state fills the lazily
 * built adapter and reveals the list.
 */
package com.android.gui.ui.feature.settings.appicon

import adapters.PopupListAdapter
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.android.launcher3.ActionIds
import com.android.launcher3.ListBackgrounds
import com.android.launcher3.databinding.AppIconFragmentBinding
import com.android.launcher3.databinding.RowAppIconBinding
import app.ui.binding.RowHeaderBinding
import com.brisalor.core.databinding.DividerBottom120Binding
import dagger.hilt.android.AndroidEntryPoint
import app.model.AppListEntry
import settings.billing.DashboardController
import app.state.UiState
import app.state.isLoading
import appicon.AppIconViewModel
import wallpaper.WallpaperViewModel

@AndroidEntryPoint
class AppIconFragment : Hilt_AppIconFragment<AppIconFragmentBinding>(AppIconFragmentBinding::inflate) {

    /**
     * Must be assigned before any row or back tap, since reading an unset lateinit property
     * throws.
     */
    lateinit var listener: DashboardController
    val appIconViewModel: AppIconViewModel by viewModels()
    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same
     * activity.
     */
    val detailViewModel: WallpaperViewModel by activityViewModels()

    override fun initObservers() {
        super.initObservers()
        appIconViewModel.uiState.observe(viewLifecycleOwner) { handleUiState(it) }

        // Loading starts after the observer is attached, so the states it emits reach
        // handleUiState.
        appIconViewModel.load(requireContext())
        appIconViewModel.runUI {
            detailViewModel.showAdForPlacement(requireActivity(), "SHOW_IN_DETAIL")
        }
    }

    override fun initListeners() {
        super.initListeners()
        with(binding) { appBarLayout.linearContent.setOnClickListener { onBackClick(it) } }
    }

    override fun initViews() {
        super.initViews()
        binding.appBarLayout.bindRecyclerTitle(binding.bounceRecyclerView)
        binding.bounceRecyclerView.adapter = adapter
    }

    private fun handleUiState(state: UiState<*>) {
        with(binding) {
            // The loading view is hidden for every non-loading state, error states included.
            loadingView.visibility = if (state.isLoading()) View.VISIBLE else View.GONE
            // The list stays hidden until the first Success state arrives.
            if (state is UiState.Success<*>) {
                val data = state.data as List<AppListEntry>
                adapter.submitList(data)
                bounceRecyclerView.visibility = View.VISIBLE
            }
        }
    }

    private val adapter: PopupListAdapter<AppListEntry> by lazy {
        // The index returned by viewType selects from inflaters, so the order must stay header 0,
        // item 1, divider 2; any other entry type becomes a divider.
        PopupListAdapter(
            inflaters = listOf(
                RowHeaderBinding::inflate,
                RowAppIconBinding::inflate,
                DividerBottom120Binding::inflate
            ),
            bind = { binding, item, _ ->
                if (item is AppListEntry.HeaderEntry && binding is RowHeaderBinding) {
                    binding.labelText.text = item.title
                } else if (item is AppListEntry.ItemEntry && binding is RowAppIconBinding) {
                    binding.iconStart.setImageBitmap(item.cusIcon)
                    binding.titleText.text = item.cusTitle
                    // Rounded corners follow the row's position inside its group
                    val background = when {
                        // Both flags are checked before either one alone: a group with one row is
                        // both first and last and needs the single-row background.
                        item.isLast && item.isFirst -> ListBackgrounds.rowBackgroundSingle
                        item.isFirst -> ListBackgrounds.rowBackgroundTop
                        item.isLast -> ListBackgrounds.rowBackgroundBottom
                        else -> ListBackgrounds.rowBackgroundMiddle
                    }
                    // The inner divider is drawn under every row except the last one of its group.
                    binding.oneUiRowDivider.visibility = if (!item.isLast) View.VISIBLE else View.GONE
                    binding.root.setBackgroundResource(background)
                    binding.root.setOnClickListener { onRowClick(item, it) }
                }
            },
            viewType = { item ->
                when (item) {
                    is AppListEntry.HeaderEntry -> 0
                    is AppListEntry.ItemEntry -> 1
                    else -> 2
                }
            }
        )
    }

    private fun onRowClick(item: AppListEntry, view: View) {
        // Only ItemEntry rows get a click listener in bind, so this cast holds for every click.
        item as AppListEntry.ItemEntry
        // The detail screen receives both the package name and the flattened component name.
        listener.navigate(
            ActionIds.OPEN_DETAIL,
            bundleOf(
                "package_name" to item.component.packageName,
                "component_name_key" to item.component.flattenToString()
            )
        )
    }

    private fun onBackClick(view: View) {
        listener.onBack()
    }
}
