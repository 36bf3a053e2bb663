/*
 * Shows the library groups in a settings screen, where the user can reorder them by dragging,
 * select a group from a swiped-open row, and add a group through a text dialog. initViews attaches
 * the adapter and drag helper to the recycler view and hooks the left app-bar icon to the dialog.
 * initObservers subscribes to the view model's group, refresh and permission streams and then
 * starts loading. Loaded groups flow into the adapter, dragged orders flow back through saveOrder,
 * and refresh and back actions go to the injected DashboardController.
 */
package com.android.gui.ui.feature.settings.applibrary.manage

import adapters.PopupListAdapter
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import app.categories.AppCategories
import app.categories.AppGroupKeys
import com.android.launcher3.R
import com.android.launcher3.databinding.ManageLibraryFragmentBinding
import com.android.launcher3.databinding.RowManageLibraryBinding
import com.brisalor.core.databinding.DividerBottom120Binding
import com.brisalor.view.dialog.AddTextDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import settings.billing.DashboardController
import javax.inject.Inject
import library.ItemTouchCallback
import manage.ManageLibraryViewModel
import app.model.GroupLibraryModel
import app.state.UiState
import app.state.isLoading
import app.util2.setEnabledAlpha
import app.util2.showFragmentToast

@AndroidEntryPoint
class ManageLibraryFragment :
    Hilt_ManageLibraryFragment<ManageLibraryFragmentBinding>(
        ManageLibraryFragmentBinding::inflate,
    ) {
    @Inject
    lateinit var listener: DashboardController

    val viewModel: ManageLibraryViewModel by viewModels()
    /**
     * Created once on first use and reused; with isAutoDismiss false the dialog stays open after
     * OK until the permission observer dismisses it on a granted result.
     */
    private val dialogFragment: AddTextDialogFragment by lazy {
        AddTextDialogFragment.newInstance(
            title = getString(R.string.addLibraryTitle),
            message = getString(R.string.addLibraryHint),
            positiveTitle = getString(android.R.string.ok),
            navTitle = getString(android.R.string.cancel),
            isAutoDismiss = false,
            onResult = {
                if (it.isNotEmpty()) {
                    viewModel.addGroup(it)
                }
            },
        )
    }
    private val items = ArrayList<GroupLibraryModel>()

    private val adapter: PopupListAdapter<GroupLibraryModel> by lazy {
        PopupListAdapter(
            inflaters = listOf(
                RowManageLibraryBinding::inflate,
                DividerBottom120Binding::inflate,
            ),
            bind = { binding, item, position ->
                (binding as? RowManageLibraryBinding)?.apply {
                    titleText.text = AppCategories.getGroupTitle(requireContext(), item.groupKey)
                    // The icon is dimmed for groups whose key is in
                    // AppGroupKeys.instance.groupKeys, the same keys that the action click below
                    // refuses to select.
                    icon.setEnabledAlpha(
                        enabled = !AppGroupKeys.instance.groupKeys.contains(item.groupKey),
                    )
                    icon.setOnClickListener {
                        swipeLayout.toggle()
                    }
                    actionImage.setOnClickListener {
                        // Selecting needs the row to be swiped open first, so a tap on a closed
                        // row does nothing.
                        if (swipeLayout.isOpen && !AppGroupKeys.instance.groupKeys.contains(item.groupKey)) {
                            swipeLayout.close()
                            viewModel.selectGroup(item.groupKey)
                            listener.refresh()
                        }
                    }
                    // No divider under the last row
                    divider.isVisible = adapter.itemCount - 1 != position
                }
            },
            viewType = {
                0
            },
        )
    }
    /**
     * Lazy so that the adapter exists before the callback captures it; after a drag the callback
     * calls syncItemOrder.
     */
    private val itemTouchHelper by lazy {
        ItemTouchHelper(
            ItemTouchCallback(adapter) { syncItemOrder() },
        )
    }

    // Saves the order after a drag, numbering the groups from 1
    private fun syncItemOrder() {
        // Order comes from the adapter's current positions, so rows shown as C, A, B are saved
        // with orders 1, 2 and 3 respectively.
        val updatedModels =
            adapter.currentItems.mapIndexed { index, item ->
                GroupLibraryModel(groupKey = item.groupKey, order = index + 1)
            }
        viewModel.saveOrder(updatedModels)
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.groupState().observe(viewLifecycleOwner) {
            // The loading view follows every state, but the list is revealed only on Success, so
            // it stays hidden until the first successful load.
            binding.loadingView.isVisible = it.isLoading()
            if (it is UiState.Success) {
                items.clear()
                items.addAll(it.data)
                adapter.submitList(it.data)
                binding.bounceRecyclerView.isVisible = true
            }
        }
        viewModel.refreshRequested().observe(viewLifecycleOwner) {
            listener.refresh()
        }
        viewModel.permissionResult().observe(viewLifecycleOwner) { granted ->
            if (granted) {
                listener.refresh()
                dialogFragment.dismissAllowingStateLoss()
            } else {
                showFragmentToast(R.string.permissionDenied)
            }
        }
        // Loading starts only after all three observers are attached.
        viewModel.loadGroups()
    }

    override fun initListeners() {
        super.initListeners()
        binding.appBarLayout.linearContent.setOnClickListener {
            listener.onBack()
        }
    }

    override fun initViews() {
        super.initViews()
        binding.appBarLayout.bindRecyclerTitle(binding.bounceRecyclerView)
        // The !! throws if the app bar layout has no left icon.
        binding.appBarLayout.iconLeft!!.apply {
            isVisible = true
            setOnClickListener {
                // Repeated taps while the dialog is showing do not show a second copy.
                if (dialogFragment.dialog?.isShowing != true) {
                    dialogFragment.show(childFragmentManager, "AddTextDialogFragment")
                }
            }
        }

        binding.bounceRecyclerView.adapter = adapter
        // Attached after the adapter is set so drags act on the list being shown.
        itemTouchHelper.attachToRecyclerView(binding.bounceRecyclerView)
    }
}
