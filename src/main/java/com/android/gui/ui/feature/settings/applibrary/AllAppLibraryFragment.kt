/*
 * Shows the app library as a list of header, app and divider rows built from appViewModel's
 * uiState, and lets the user move an app into another group. initObservers starts the load and
 * observes the state, and onListStateChanged passes each Success list to the adapter. Tapping an
 * app row loads the groups, opens a radio dialog with the app's current group selected, and on a
 * different choice stores or deletes the app's library record, reloads the list and calls
 * listener.refresh(). The injected DashboardController also handles back navigation and the app
 * bar's second action.
 */
package com.android.gui.ui.feature.settings.applibrary

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import adapters.PopupListAdapter
import app.categories.AppCategories
import app.drawer2.AppDrawerViewModel
import app.model.AppLibraryModel
import app.model.AppListEntry
import app.model.GroupLibraryModel
import app.state.UiState
import app.state.isLoading
import app.ui.binding.AppLibraryFragmentBinding
import app.ui.binding.RowAppLibraryBinding
import app.ui.binding.RowHeaderBinding
import com.android.launcher3.ActionStrings
import com.android.launcher3.ListBackgrounds
import com.android.launcher3.StringRes
import com.brisalor.core.databinding.DividerBottom120Binding
import com.brisalor.view.dialog.GroupRadioDialog
import com.brisalor.view.model.RadioModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import androidx.viewbinding.ViewBinding
import settings.billing.DashboardController
import wallpaper.WallpaperViewModel

@AndroidEntryPoint
class AllAppLibraryFragment : Hilt_AllAppLibraryFragment<AppLibraryFragmentBinding>(
    AppLibraryFragmentBinding::inflate
) {

    /**
     * Scoped to this fragment, so list state and repositories belong to this screen, while
     * settingsViewModel is shared with the hosting activity.
     */
    val appViewModel: AppDrawerViewModel by viewModels()
    val settingsViewModel: WallpaperViewModel by activityViewModels()
    @Inject
    lateinit var listener: DashboardController

    /**
     * Built once per fragment instance on first use in initViews, then kept and reattached if the
     * view is created again.
     */
    private val adapter: PopupListAdapter<AppListEntry> by lazy { createAdapter() }

    private fun createAdapter(): PopupListAdapter<AppListEntry> {
        // The order of inflaters must match the numbers returned by viewTypeOf: 0 is the header,
        // 1 is the app row and 2 is the divider.
        return PopupListAdapter(
            inflaters = listOf(
                RowHeaderBinding::inflate,
                RowAppLibraryBinding::inflate,
                DividerBottom120Binding::inflate,
            ),
            bind = { binding, item, _ -> handleBinding(binding, item) },
            viewType = { viewTypeOf(it) },
        )
    }

    /**
     * Each branch checks the binding's class before writing to it, so a binding of the wrong kind
     * leaves the row unfilled instead of throwing a cast error.
     */
    private fun handleBinding(binding: ViewBinding, item: AppListEntry) {
        when (item) {
            is AppListEntry.HeaderEntry -> {
                if (binding is RowHeaderBinding) {
                    binding.labelText.text = item.title
                }
            }
            is AppListEntry.ItemEntry -> {
                if (binding is RowAppLibraryBinding) {
                    binding.iconStart.setImageBitmap(item.cusIcon)
                    binding.titleText.text = item.cusTitle
                    // The subtitle shows the title of the group the app belongs to, looked up from
                    // its groupKey.
                    binding.subtitleText.text = AppCategories.getGroupTitle(requireContext(), item.groupKey)
                    // Row background follows the row's position within its group
                    val drawableResId = when {
                        // The combined case must be tested first: a group holding one app has a
                        // row that is both first and last, and with isFirst and isLast both true
                        // it gets SINGLE rather than TOP.
                        item.isLast && item.isFirst -> ListBackgrounds.SINGLE
                        item.isFirst -> ListBackgrounds.TOP
                        item.isLast -> ListBackgrounds.BOTTOM
                        else -> ListBackgrounds.MIDDLE
                    }
                    // The last row of a group hides its inner divider, so the bottom background
                    // ends the group without an extra line.
                    binding.oneUiRowDivider.visibility = if (item.isLast) View.GONE else View.VISIBLE
                    binding.root.setBackgroundResource(drawableResId)
                    binding.root.setOnClickListener { onItemClicked(item, it) }
                }
            }
            // Footer rows are plain dividers with nothing to fill.
            else -> {}
        }
    }

    /**
     * Orders groups by their order field, smallest first. Equal values compare as 0, and because
     * sortedWith is stable those groups keep the order getAll returned.
     */
    private class LabelComparator : Comparator<GroupLibraryModel> {
        override fun compare(p0: GroupLibraryModel, p1: GroupLibraryModel): Int {
            return compareValues(p0.order, p1.order)
        }
    }

    private fun onItemClicked(itemEntry: AppListEntry, view: View) {
        // The action builds one RadioModel per sorted group, with value set to its position in the
        // list and extraValue to its group key. The callback then uses that list for the dialog.
        // If no group's key matches the app's key, the last entry is selected instead, so with
        // four groups the index is 3.
        appViewModel.launchWithCallback(
            action = {
                val l = appViewModel.groupLibraryRepo.getAll().sortedWith(LabelComparator())
                val convertType = l.mapIndexed { index, groupLibraryModel ->
                    RadioModel(
                        AppCategories.getGroupTitle(
                            requireContext(),
                            groupLibraryModel.groupKey,
                        ), index, groupLibraryModel.groupKey
                    )
                }
                return@launchWithCallback convertType
            },
            callback = { result ->
                val key = (itemEntry as AppListEntry.ItemEntry).groupKey
                val model = result.find { it.extraValue == key }
                val index = if (model != null) model.value else result.size - 1
                val dialog = GroupRadioDialog.newInstance(
                    title = getString(StringRes.group_dialog_title),
                    list = result,
                    defaultValue = index,
                )
                dialog.setCallback { radioModel ->
                    if (key == radioModel.extraValue) return@setCallback
                    // Read now: the dialog closes after this callback, before the reload below runs.
                    val context = dialog.requireContext()
                    // Reached only when the picked group differs from the current one, so choosing
                    // the same group writes nothing.
                    appViewModel.runAsync {
                        val appLibraryRepo = appViewModel.appLibraryRepo
                        // The component's flattened string is the record key for both delete and
                        // insert, so both branches act on the same stored row.
                        val flattenToString = itemEntry.component.flattenToString()
                        // A picked entry with an empty group key removes the app's record instead
                        // of storing it under an empty group.
                        if (radioModel.extraValue.isEmpty()) {
                            appLibraryRepo.delete(flattenToString)
                        } else {
                            appLibraryRepo.insert(
                                AppLibraryModel(
                                    flattenToString,
                                    radioModel.extraValue,
                                    0,
                                )
                            )
                        }
                        // Reload so this list shows the new grouping, then tell the home screen
                        // that the library changed.
                        appViewModel.loadApps(context)
                        listener.refresh()
                    }
                }
                dialog.show(childFragmentManager, getString(StringRes.group_dialog_title))
            }
        )
    }

    private fun viewTypeOf(entry: AppListEntry): Int {
        return when (entry) {
            is AppListEntry.HeaderEntry -> 0
            is AppListEntry.ItemEntry -> 1
            else -> 2
        }
    }

    private fun onListStateChanged(state: UiState<List<AppListEntry>>) {
        // The loading view follows every state change, but the list is made visible only on
        // Success, so other states leave it as it was.
        binding.loadingView.visibility = if (state.isLoading()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        when(state) {
            is UiState.Success -> {
                val list = state.data
                // Other states do not clear the adapter, so the last submitted list stays on
                // screen while a reload runs.
                adapter.submitList(list)
                binding.bounceRecyclerView.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    override fun initObservers() {
        super.initObservers()
        appViewModel.uiState.apply {
            // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and start
            // again for a new view.
            observe(viewLifecycleOwner, ::onListStateChanged)
        }
        // The load starts after the observer is attached, so the loading and result states it
        // posts reach onListStateChanged.
        appViewModel.loadApps(requireContext())
        appViewModel.runUI {
            // The ad request goes through runUI and takes the hosting activity along with its
            // placement name.
            settingsViewModel.showAdForPlacement(requireActivity(), "SHOW_IN_DETAIL")
        }
    }

    override fun initViews() {
        super.initViews()
        val binding = binding
        binding.appBarLayout.bindRecyclerTitle(binding.bounceRecyclerView)
        binding.appBarLayout.imageSecond.apply {
            visibility = View.VISIBLE
            setOnClickListener { onActionButtonClicked(it) }
        }
        // Attaches the adapter from the lazy field, which is created here on the first call.
        binding.bounceRecyclerView.adapter = adapter
    }

    override fun initListeners() {
        super.initListeners()
        // Tapping the app bar's content area acts as navigate up and hands the back action to the
        // controller.
        binding.appBarLayout.linearContent.setOnClickListener { onNavigateUpClicked(it) }
    }
    
    private fun onNavigateUpClicked(view: View) {
        listener.onBack()
    }

    private fun onActionButtonClicked(view: View) {
        // The second app bar image, made visible in initViews, passes a fixed action string to the
        // controller.
        listener.navigate(ActionStrings.APP_BAR_SECOND_ACTION)
    }
}
