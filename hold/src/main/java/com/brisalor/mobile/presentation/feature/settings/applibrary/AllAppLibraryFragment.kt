/*
 * Shows app library entries under group headers and lets the user move an app to another group
 * through a radio dialog. observeData watches the view model's app state, toggling the loading
 * view and submitting the list on success, then starts a load. bindItem fills each row according
 * to the type that getItemViewType picks. Tapping an app row builds sorted group options inside
 * viewModel.fetch and opens GroupRadioDialog on the current group. Choosing a different group
 * saves or removes the entry, reloads the list and posts a refresh to the injected listener's
 * state.
 */
package com.brisalor.mobile.presentation.feature.settings.applibrary

import adapter.AppIconAdapter
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import applock.AppLockViewModel
import callbacks.AppIconListener
import com.brisalor.core.base.fragment.BaseFragment
import com.brisalor.view.dialog.GroupRadioDialog
import com.brisalor.view.model.RadioModel
import corebinding.DividerBottom120Binding
import dagger.hilt.android.AndroidEntryPoint
import databinding.AppLibraryFragmentBinding
import databinding.RowAppLibraryBinding
import databinding.RowHeaderBinding
import groups.GroupNameResolver
import javax.inject.Inject
import library.AppLibraryViewModel
import locale.LocaleSettings
import model.LibraryEntry
import model.ListItem
import resources.R
import result.AdState
import result.isLoading

@AndroidEntryPoint
class AllAppLibraryFragment : BaseFragment<AppLibraryFragmentBinding>(AppLibraryFragmentBinding::inflate) {
    @Inject
    lateinit var listener: AppIconListener

    val viewModel by viewModels<AppLibraryViewModel>()
    val detailViewModel by activityViewModels<AppLockViewModel>()

    /**
     * The inflaters are listed in the same order as the indices getItemViewType returns: header 0,
     * app row 1, divider 2.
     */
    private val adapter by lazy {
        AppIconAdapter(
            listOf(
                RowHeaderBinding::inflate,
                RowAppLibraryBinding::inflate,
                DividerBottom120Binding::inflate
            ),
            binder = { binding, item, position -> bindItem(binding, item, position) },
            viewTypeResolver = { item -> getItemViewType(item) }
        )
    }

    override fun observeData() {
        super.observeData()
        // The loading view follows every state, but the list is only shown once a Success arrives,
        // and nothing here hides it again.
        viewModel.apps.observe(viewLifecycleOwner) { state ->
            binding.loadingView.isVisible = isLoading(state)
            if (state is AdState.Success) {
                adapter.submitList(state.data)
                binding.bounceRecyclerView.isVisible = true
            }
        }
        // The load starts after the observer is registered, and it runs again each time
        // observeData is called.
        viewModel.load(requireContext())
        viewModel.launch {
            detailViewModel.checkSetting(requireActivity(), "SHOW_IN_DETAIL")
        }
    }

    override fun setupListeners() {
        super.setupListeners()
        binding.appBarLayout.backButton.setOnClickListener { onBackClick() }
    }

    override fun setupViews() {
        super.setupViews()
        binding.appBarLayout.setupAppBar(binding.bounceRecyclerView)
        binding.appBarLayout.infoButton!!.run {
            isVisible = true
            setOnClickListener { onInfoClick() }
        }
        binding.bounceRecyclerView.adapter = adapter
    }

    private fun bindItem(vb: ViewBinding, item: ListItem, position: Int) {
        when (item) {
            is ListItem.HeaderItem -> {
                (vb as? RowHeaderBinding)?.title?.setText(item.title)
            }

            is ListItem.AppItem -> {
                (vb as? RowAppLibraryBinding)?.let {
                    // The icon and the title both check LocaleSettings.useLocalized() on every
                    // bind, so they always come from the same variant.
                    it.icon.setImageBitmap(if (LocaleSettings.useLocalized()) item.entry.iconLocalized else item.entry.iconDefault)
                    it.title.text = (if (LocaleSettings.useLocalized()) item.entry.title else item.entry.titleDefault).toString()
                    val name = GroupNameResolver.resolve(requireContext(), item.entry.groupKey)
                    it.groupName.text = name
                    // The background follows the row's place in its group, so a group of one app
                    // gets bgSingle and a group of three gets bgFirst, bgMiddle and bgLast.
                    val background = when {
                        item.isLast && item.isFirst -> R.drawable.bgSingle
                        item.isFirst -> R.drawable.bgFirst
                        item.isLast -> R.drawable.bgLast
                        else -> R.drawable.bgMiddle
                    }
                    // Only the last row of a group drops its divider.
                    it.oneUiRowDivider.isVisible = !item.isLast
                    it.root.setBackgroundResource(background)
                    it.root.setOnClickListener {
                        onRowClick(item)
                    }
                }
            }

            else -> {}
        }
    }

    private fun onRowClick(item: ListItem) {
        viewModel.fetch(
            {
                // Options are sorted by label, each option's value is its index in that sorted
                // list, and extraValue carries the group key.
                viewModel.library.entries.sortedBy { it.label }.mapIndexed { index, entry ->
                    RadioModel(GroupNameResolver.resolve(requireContext(), entry.key), index, entry.key)
                }
            },
            { data ->
                item as ListItem.AppItem
                // This preselects the option whose key matches the app's current group, and with
                // no match it falls back to the last index, so four options give 3.
                val initialValue = data.find { it.extraValue == item.entry.groupKey }?.value ?: (data.size - 1)
                val dialog = GroupRadioDialog.newInstance(
                    getString(R.string.group_dialog_title),
                    data,
                    initialValue
                )
                // The group is captured when the dialog opens, and the selection handler compares
                // against it.
                val groupKey = item.entry.groupKey
                dialog.setOnRadioSelected {
                    // Picking the group the app already has changes nothing.
                    if (groupKey != it.extraValue) {
                        viewModel.update {
                            // An empty key removes the entry, while any other key saves it under
                            // the new group with 0L as the third value.
                            if (it.extraValue.isEmpty()) {
                                viewModel.repository.removeEntry(item.entry.componentNameID)
                            } else {
                                viewModel.repository.saveEntry(LibraryEntry(item.entry.componentNameID, it.extraValue, 0L))
                            }
                            // The reload and the refresh signal run inside the update block, after
                            // the repository write.
                            viewModel.load(dialog.requireContext())
                            listener.state.refresh.postValue(true)
                        }
                    }
                }
                dialog.show(childFragmentManager, getString(R.string.group_dialog_title))
            })
    }

    // View types: 0 = header, 1 = app row, 2 = anything else
    private fun getItemViewType(item: ListItem): Int = when (item) {
        is ListItem.HeaderItem -> 0
        is ListItem.AppItem -> 1
        else -> 2
    }

    private fun onBackClick() {
        listener.onClose()
    }

    private fun onInfoClick() {
        navigate(R.id.detailScreen)
    }
}
