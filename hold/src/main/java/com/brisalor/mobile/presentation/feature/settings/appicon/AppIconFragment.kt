/*
 * Shows a list of app entries grouped under headers and opens a detail screen when one is tapped.
 * Setup starts in initViewModel, which observes the icon state and asks the view model to load.
 * Each state reaches updateState, which toggles the loading view and, once the state is AdLoaded,
 * hands the items to the adapter. The adapter picks a row layout through viewTypeOf, and bindItem
 * fills that row.
 */
package com.brisalor.mobile.presentation.feature.settings.appicon

import C3.AppIconAdapter
import G3.DividerBottom120Binding
import K3.AdState
import K3.isLoading
import L0.ViewBinding
import M3.DrawableRes
import M3.IdRes
import S3.AppIconFragmentBinding
import S3.RowAppIconBinding
import S3.RowAppIconHeaderBinding
import W3.AppIconItem
import a4.AppIconListener
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import w4.AppLockViewModel
import x4.AppIconViewModel

class AppIconFragment : Hilt_AppIconFragment<AppIconFragmentBinding>(AppIconFragmentBinding::inflate) {

    /**
     * Must be assigned before the add button is tapped, because onAddClick reads it and an unset
     * lateinit property throws.
     */
    lateinit var listener: AppIconListener
    val viewModel: AppIconViewModel by viewModels()
    /**
     * Scoped to the activity, so this fragment shares the instance with the activity rather than
     * owning its own.
     */
    val appLockViewModel: AppLockViewModel by activityViewModels()

    private val adapter by lazy { createAdapter() }

    private fun createAdapter(): AppIconAdapter {
        // The inflater order must match the indices from viewTypeOf: 0 is the header, 1 the app
        // row and 2 the divider. Reordering either list puts items on the wrong layout.
        return AppIconAdapter(
            listOf(
                RowAppIconHeaderBinding::inflate,
                RowAppIconBinding::inflate,
                DividerBottom120Binding::inflate
            ),
            { binding, item, _ -> bindItem(binding, item) },
            { viewTypeOf(it) }
        )
    }

    private fun bindItem(binding: ViewBinding, item: AppIconItem) {
        when (item) {
            is AppIconItem.Header -> {
                // The binding type check skips rows whose layout doesn't match the item, instead
                // of casting and crashing.
                if (binding is RowAppIconHeaderBinding) {
                    binding.header.text = item.text()
                }
            }
            is AppIconItem.App -> {
                if (binding is RowAppIconBinding) {
                    val info = item.info()
                    binding.icon.setImageBitmap(info.icon)
                    binding.title.text = info.label

                    // Row background depends on the item's position within its group
                    val background = if (item.isFirst() && item.isLast()) {
                        // A group of one app gets the single shape, while a group of three gets
                        // top, middle and bottom in turn.
                        DrawableRes.bgRowSingle
                    } else if (item.isFirst()) {
                        DrawableRes.bgRowTop
                    } else if (item.isLast()) {
                        DrawableRes.bgRowBottom
                    } else {
                        DrawableRes.bgRowMiddle
                    }
                    // Dividers sit between rows inside a group and are hidden under the group's
                    // last row.
                    binding.oneUiRowDivider.visibility = if (!item.isLast()) View.VISIBLE else View.GONE
                    binding.root.setBackgroundResource(background)
                    binding.root.setOnClickListener { onItemClick(item) }
                }
            }
        }
    }

    private fun onItemClick(item: AppIconItem.App) {
        // Navigate to app detail
        navigate(
            IdRes.appIconDetail,
            bundleOf("package_name" to item.info().targetComponent.packageName)
        )
    }

    private fun viewTypeOf(item: AppIconItem): Int {
        return when (item) {
            is AppIconItem.Header -> 0
            is AppIconItem.App -> 1
            else -> 2 // Divider (or any other)
        }
    }

    private fun updateState(state: AdState) {
        binding.loadingView.visibility = if (isLoading(state)) View.VISIBLE else View.GONE
        // Only AdLoaded replaces the items and reveals the list, so other states leave the current
        // rows in place.
        if (state is AdState.AdLoaded) {
            val newItems = state.data()
            adapter.submitItems(newItems)
            binding.bounceRecyclerView.visibility = View.VISIBLE
        }
    }

    override fun setupViews() {
        super.setupViews()
        setupAppBar(binding.appBarLayout, binding.bounceRecyclerView)
        binding.bounceRecyclerView.adapter = adapter
    }

    override fun setListeners() {
        super.setListeners()
        binding.appBarLayout.addButton.setOnClickListener { onAddClick() }
    }

    override fun initViewModel() {
        super.initViewModel()
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // updateState never touches a stale binding.
        viewModel.appIconState().observe(viewLifecycleOwner) { updateState(it) }
        viewModel.loadAppIcons(requireContext())
        viewModel.launch {
            appLockViewModel.handleEvent(requireActivity(), "SHOW_IN_DETAIL")
        }
    }

    private fun onAddClick() {
        listener.onAddClick()
    }
}
