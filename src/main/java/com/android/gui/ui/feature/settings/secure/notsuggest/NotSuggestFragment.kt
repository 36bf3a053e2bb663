/*
 * Shows app entries from the suggestions model as a list of header rows, toggle rows and dividers,
 * and lets a tap on a row dismiss that entry. Data goes from the model's observed state through
 * renderState into the adapter, which picks a row layout for each entry type and binds it in
 * bindItem. A row tap calls dismissItem on the model and refresh on the injected controller. The
 * clickEnabled flag then blocks further taps until the next successful list arrives. The back area
 * hands off to the same controller.
 */
package com.android.gui.ui.feature.settings.secure.notsuggest

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import app.model.AppListEntry
import app.state.UiState
import app.state.isLoading
import app.suggest.apps.AppSuggestionsModel
import com.android.launcher3.ListBackgrounds
import com.android.launcher3.databinding.NotSuggestFragmentBinding
import com.android.launcher3.databinding.RowNotSuggestBinding
import com.android.launcher3.databinding.RowNotSuggestHeaderBinding
import com.brisalor.core.databinding.DividerBottom120Binding
import javax.inject.Inject
import adapters.PopupListAdapter
import settings.billing.DashboardController
import wallpaper.WallpaperViewModel

class NotSuggestFragment :
    Hilt_NotSuggestFragment<NotSuggestFragmentBinding>(NotSuggestFragmentBinding::inflate) {

    /**
     * Scoped to owner, which is this fragment, so the fragment's own store, extras and factory are
     * used and the fallbacks do not apply. Owner is read only inside these lambdas, after it has
     * been initialized.
     */
    val suggestViewModel: AppSuggestionsModel by createViewModelLazy(
        AppSuggestionsModel::class,
        { owner.viewModelStore },
        {
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        {
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )

    /**
     * Scoped to the activity, so every owner using the activity's store gets the same instance.
     */
    private val listViewModel: WallpaperViewModel by createViewModelLazy(
        WallpaperViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory },
    )
    private val owner by lazy(LazyThreadSafetyMode.NONE) { this }

    @Inject
    lateinit var listener: DashboardController

    // Blocks repeated row clicks until the next list is delivered.
    private var clickEnabled = false
    private val adapter by lazy { createAdapter(this) }

    override fun initData() {
        super.initData()
        // Observing with the view lifecycle stops delivery once the view is destroyed, so updates
        // reach only a live binding.
        suggestViewModel.state.observe(viewLifecycleOwner) { state ->
            renderState(state)
        }
        suggestViewModel.refresh(requireContext())
    }

    override fun initListeners() {
        super.initListeners()
        binding.appBarLayout.linearContent.setOnClickListener(::onBackClick)
    }

    override fun initViews() {
        super.initViews()
        binding.appBarLayout.bindRecyclerTitle(binding.bounceRecyclerView)
        binding.bounceRecyclerView.adapter = adapter
    }

    /**
     * Only a Success state changes the list. Any other state just updates the loading view and
     * leaves the previous items, the list's visibility and clickEnabled as they were.
     */
    private fun renderState(state: UiState<List<AppListEntry>>) {
        binding.loadingView.isVisible = state.isLoading()

        if (state is UiState.Success) {
            val data = state.data
            clickEnabled = true
            adapter.setItems(data)
            binding.bounceRecyclerView.isVisible = true
        }
    }


    private fun onBackClick(view: View) {
        listener.onBack()
    }

    companion object {
        /**
         * The view-type lambda returns an index into the inflater list: a header gives 0, an app
         * row gives 1 and anything else gives 2.
         */
        private fun createAdapter(context: NotSuggestFragment) = PopupListAdapter<AppListEntry>(
            listOf(
                RowNotSuggestHeaderBinding::inflate,
                RowNotSuggestBinding::inflate,
                DividerBottom120Binding::inflate,
                DividerBottom120Binding::inflate
            ),
            { binding, item, _ -> bindItem(context, binding, item) },
            { item ->
                when (item) {
                    is AppListEntry.HeaderEntry -> 0
                    is AppListEntry.ItemEntry -> 1
                    else -> 2
                }
            }
        )

        private fun bindItem(
            context: NotSuggestFragment,
            binding: ViewBinding,
            item: AppListEntry
        ) {
            if (item is AppListEntry.HeaderEntry) {
                if (binding is RowNotSuggestHeaderBinding) {
                    binding.text.setText(item.title)
                }
            } else if (item is AppListEntry.ItemEntry) {
                if (binding is RowNotSuggestBinding) {
                    binding.titleText.setText(item.cusTitle)
                    // The switch is checked only when secureMode is exactly 1, and any other value
                    // shows it off.
                    binding.toggleSwitch.isChecked = item.secureMode == 1
                    binding.iconImage.setImageBitmap(item.cusIcon)

                    // The combined check comes first, because a lone entry has isFirst and isLast
                    // both true and must get bgSingle, not bgFirst.
                    val bgListBackgrounds = when {
                        item.isFirst && item.isLast -> ListBackgrounds.bgSingle
                        item.isFirst -> ListBackgrounds.bgFirst
                        item.isLast -> ListBackgrounds.bgLast
                        else -> ListBackgrounds.bgMiddle
                    }
                    binding.oneUiRowDivider.visibility = if (!item.isLast) View.VISIBLE else View.GONE
                    binding.root.setBackgroundResource(bgListBackgrounds)
                    binding.contentLayout.setOnClickListener { onRowClick(context, item, it) }
                }
            }
        }

        private fun onRowClick(
            context: NotSuggestFragment,
            item: AppListEntry,
            it: View?
        ) {
            // The first tap clears the flag, so repeated taps do nothing until renderState sets it
            // again. The cast holds because only app rows get this listener.
            if (context.clickEnabled) {
                context.clickEnabled = false
                context.suggestViewModel.dismissItem(context.requireContext(), item as AppListEntry.ItemEntry)
                context.listener.refresh()
            }
        }
    }
}
