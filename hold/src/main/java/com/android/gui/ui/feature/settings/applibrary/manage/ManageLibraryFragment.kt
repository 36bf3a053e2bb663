package com.android.gui.ui.feature.settings.applibrary.manage

import adapters.ItemAdapter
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
import library.ManageLibraryViewModel
import app.model.GroupLibraryModel
import app.state.UiState
import state.isLoading
import util.setEnabledAlpha
import util.showFragmentToast

@AndroidEntryPoint
class ManageLibraryFragment :
    Hilt_ManageLibraryFragment<ManageLibraryFragmentBinding>(
        ManageLibraryFragmentBinding::inflate,
    ) {
    @Inject
    lateinit var listener: DashboardController

    val viewModel: ManageLibraryViewModel by viewModels()
    private val dialogFragment: AddTextDialogFragment by lazy {
        AddTextDialogFragment.newInstance(
            title = getString(R.string.addLibraryTitle),
            infoText = getString(R.string.addLibraryHint),
            positive = getString(android.R.string.ok),
            negative = getString(android.R.string.cancel),
            isLowerCase = false,
            onInputTextEntered = {
                if (it.isNotEmpty()) {
                    viewModel.addGroup(it)
                }
            },
        )
    }
    private val items = ArrayList<GroupLibraryModel>()

    private val adapter: ItemAdapter<GroupLibraryModel> by lazy {
        ItemAdapter(
            inflaters = listOf(
                RowManageLibraryBinding::inflate,
                DividerBottom120Binding::inflate,
            ),
            bindItem = { binding, item, position ->
                (binding as? RowManageLibraryBinding)?.apply {
                    titleText.text = AppCategories.getGroupTitle(requireContext(), item.groupKey)
                    // Keys in AppGroupKeys.groupKeys get the disabled alpha, matching that their
                    // action button does nothing.
                    icon.setEnabledAlpha(
                        isEnabled = !AppGroupKeys.groupKeys.contains(item.groupKey),
                    )
                    icon.setOnClickListener {
                        swipeLayout.toggle()
                    }
                    actionImage.setOnClickListener {
                        // Acts only when the row is swiped open and its key is not in
                        // AppGroupKeys.groupKeys, so those groups can never be selected from here.
                        if (swipeLayout.isOpen && !AppGroupKeys.groupKeys.contains(item.groupKey)) {
                            swipeLayout.close()
                            viewModel.selectGroup(item.groupKey)
                            listener.dashboard().refresh()
                        }
                    }
                    // No divider under the last row
                    divider.isVisible = adapter.itemCount - 1 != position
                }
            },
            defaultPosition = {
                0
            },
        )
    }
    private val itemTouchHelper by lazy {
        ItemTouchHelper(
            ItemTouchCallback(adapter) { syncItemOrder() },
        )
    }

    // Saves the order after a drag, numbering the groups from 1
    private fun syncItemOrder() {
        // Reads the order from the adapter after the drag, not from items. For example, rows c, a,
        // b are saved as c=1, a=2, b=3.
        val updatedModels =
            adapter.currentItems.mapIndexed { index, item ->
                GroupLibraryModel(groupKey = item.groupKey, groupOrder = index + 1)
            }
        viewModel.saveOrder(updatedModels)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.groupState().observe(viewLifecycleOwner) {
            binding.loadingView.isVisible = it.isLoading
            // Only Success replaces the list. Loading and error states keep the previous rows and
            // only toggle the loading view.
            if (it is UiState.Success) {
                items.clear()
                items.addAll(it.data)
                adapter.submitList(it.data)
                binding.bounceRecyclerView.isVisible = true
            }
        }
        viewModel.refreshRequested().observe(viewLifecycleOwner) {
            listener.dashboard().refresh()
        }
        viewModel.permissionResult().observe(viewLifecycleOwner) { granted ->
            if (granted) {
                listener.dashboard().refresh()
                // The permission result may arrive after state is saved, when a plain dismiss
                // would throw.
                dialogFragment.dismissAllowingStateLoss()
            } else {
                showFragmentToast(R.string.permissionDenied)
            }
        }
        // Loading starts after the observers are registered.
        viewModel.loadGroups()
    }

    override fun setupListeners() {
        super.setupListeners()
        binding.appBarLayout.linearContent.setOnClickListener {
            listener.onAddClicked()
        }
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        attachAppBar(binding.appBarLayout, binding.bounceRecyclerView)
        // Throws if the app bar layout has no iconLeft.
        binding.appBarLayout.iconLeft!!.apply {
            isVisible = true
            setOnClickListener {
                // The dialog is one lazily created instance, so while it is showing a second tap
                // must not show it again.
                if (dialogFragment.dialog?.isShowing != true) {
                    dialogFragment.show(childFragmentManager, "AddTextDialogFragment")
                }
            }
        }

        binding.bounceRecyclerView.adapter = adapter
        itemTouchHelper.attachToRecyclerView(binding.bounceRecyclerView)
    }
}
