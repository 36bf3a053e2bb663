/*
 * Shows a list of apps, each with a secure mode of 0, 1 or 2, and lets the user change that mode
 * through a radio dialog. The flow starts in initObservers, which observes the view model and
 * calls loadApps. Each Success state reaches bindState, which gives the entries to the adapter.
 * The adapter picks a row layout through getItemType and fills it in bindItem. Tapping an item row
 * opens showModeDialog, whose callback onModeSelected writes the new mode to the entry and passes
 * it to viewModel.updateSecureMode. Any hideResult emission, and the app bar action, return
 * through the injected controller's onBack.
 */
package com.android.gui.ui.feature.settings.secure.app

import adapters.PopupListAdapter
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.categories.AppCategories
import com.android.launcher3.Ids
import com.android.launcher3.Launcher
import com.android.launcher3.ListBackgrounds
import com.android.launcher3.Menus
import com.android.launcher3.StringRes
import com.android.launcher3.databinding.RequireSecureAppFragmentBinding
import com.android.launcher3.databinding.RowSecureAppBinding
import com.android.launcher3.databinding.RowSecureAppHeaderBinding
import com.brisalor.core.databinding.DividerBottom120Binding
import com.brisalor.view.dialog.GroupRadioDialog
import com.brisalor.view.model.RadioModel
import settings.billing.DashboardController
import dagger.hilt.android.AndroidEntryPoint
import app.hidden.HiddenAppsViewModel
import javax.inject.Inject
import app.model.AppListEntry
import app.popup.PopupHelper
import app.state.UiState
import app.state.isLoading
import util.AdditionalPermissionUtils
import app.util2.BuildUtil
import app.util2.PermissionUtils
import wallpaper.WallpaperViewModel

@AndroidEntryPoint
class RequireSecureAppFragment(
) : Hilt_RequireSecureAppFragment<RequireSecureAppFragmentBinding>(RequireSecureAppFragmentBinding::inflate) {
    /**
     * viewModel is scoped to this fragment, while sharedViewModel is scoped to the activity, so
     * other fragments of the same activity see the same instance.
     */
    val viewModel by viewModels<HiddenAppsViewModel>()
    val sharedViewModel by activityViewModels<WallpaperViewModel>()
    /**
     * Built lazily on first use: initViews attaches it, and bindState later fills it.
     */
    private val adapter by lazy { createAdapter(this) }

    @Inject
    lateinit var listener: DashboardController

    /**
     * getItemType yields 0 for headers, 1 for items and 2 for anything else, which matches the
     * order of the first three inflaters here.
     */
    private fun createAdapter(fragment: RequireSecureAppFragment): PopupListAdapter<AppListEntry> {
        return PopupListAdapter(
            inflaters = listOf(
                RowSecureAppHeaderBinding::inflate,
                RowSecureAppBinding::inflate,
                DividerBottom120Binding::inflate,
                DividerBottom120Binding::inflate
            ),
            bind = { binding, item, position ->
                bindItem(fragment, binding, item, position)
            },
            viewType = { item -> getItemType(item) }
        )
    }

    /**
     * The safe casts mean nothing is bound when the binding type does not match the kind of entry.
     */
    private fun bindItem(
        fragment: RequireSecureAppFragment,
        binding: ViewBinding,
        item: AppListEntry,
        i1: Int
    ) {
        when (item) {
            is AppListEntry.HeaderEntry -> {
                (binding as? RowSecureAppHeaderBinding)?.apply {
                    this.text.text = item.title
                }
            }

            is AppListEntry.ItemEntry -> {
                (binding as? RowSecureAppBinding)?.apply {
                    this.titleText.text = item.cusTitle
                    // Mode 1 maps to the permission text, 2 to the alternate text, and any other
                    // value, including 0, to the default text.
                    this.subtitleText.text = when (item.secureMode) {
                        1 -> fragment.getString(StringRes.secureModePermission)
                        2 -> fragment.getString(StringRes.secureModeAlternate)
                        else -> fragment.getString(StringRes.secureModeDefault)
                    }
                    this.leadingImage.setImageBitmap(item.cusIcon)

                    // A group with a single row is both first and last, so it gets the single
                    // background. In a group of three rows, the first gets top, the middle gets
                    // middle and the third gets bottom.
                    val backgroundRes = when {
                        item.isLast && item.isFirst -> ListBackgrounds.rowBackgroundSingle
                        item.isFirst -> ListBackgrounds.rowBackgroundTop
                        item.isLast -> ListBackgrounds.rowBackgroundBottom
                        else -> ListBackgrounds.rowBackgroundMiddle
                    }

                    // The divider is hidden on the last row so that no line is drawn below the end
                    // of a group.
                    this.oneUiRowDivider.visibility = if (item.isLast) View.GONE else View.VISIBLE
                    this.root.setBackgroundResource(backgroundRes)
                    this.root.setOnClickListener {
                        showModeDialog(item, fragment, it)
                    }
                }
            }

            else -> Unit
        }
    }

    private fun showModeDialog(
        item: AppListEntry,
        fragment: RequireSecureAppFragment,
        view: View
    ) {
        // Only ItemEntry rows get this click listener in bindItem, so this cast holds for every
        // call from there.
        val entry = item as AppListEntry.ItemEntry
        val currentMode: Int = entry.secureMode

        // The values 0 to 2 follow the same mapping as the subtitle in bindItem, and defaultValue
        // preselects the entry's current mode.
        val items = arrayOf(
            RadioModel(fragment.getString(StringRes.secureModeDefault), 0),
            RadioModel(fragment.getString(StringRes.secureModePermission), 1),
            RadioModel(fragment.getString(StringRes.secureModeAlternate), 2),
        )
        val dialog = GroupRadioDialog.newInstance(
            title = fragment.getString(StringRes.secureModeTitle),
            list = items.toList(),
            defaultValue = currentMode
        )
        dialog.setCallback {
            onModeSelected(dialog, item, fragment, it)
        }
        // Showing the dialog with childFragmentManager ties it to this fragment.
        dialog.show(fragment.childFragmentManager, "")
    }

    private fun onModeSelected(
        dialog: GroupRadioDialog,
        entry: AppListEntry,
        fragment: RequireSecureAppFragment,
        selected: RadioModel
    ) {
        if (selected.value == 1) {
            // Mode 1 is only applied once the required access is granted; otherwise the launcher's intent is started instead.
            val canExpose = PermissionUtils.hasPermission(dialog.requireContext()) && (!BuildUtil.isNewerSdk() || AdditionalPermissionUtils.isGranted(
                dialog.requireContext()
            ))
            // On SDKs where BuildUtil.isNewerSdk is false, only hasPermission counts. On newer
            // SDKs, the additional grant is required as well, so a missing second grant still
            // opens the permission intent. In that branch the entry keeps its old mode.
            if (canExpose) {
                val itemEntry = entry as AppListEntry.ItemEntry
                // The entry is changed in place before the update, so the adapter's item already
                // holds the new mode.
                itemEntry.secureMode = 1
                fragment.viewModel.updateSecureMode(dialog.requireContext(), itemEntry)
            } else {
                dialog.startActivity(Launcher.createPermissionIntent(dialog.requireContext()))
            }
        } else if (selected.value == 2) {
            val itemEntry = entry as AppListEntry.ItemEntry
            itemEntry.secureMode = 2
            fragment.viewModel.updateSecureMode(dialog.requireContext(), itemEntry)

        } else {
            // Any selected value other than 1 or 2 resets the entry to mode 0.
            val itemEntry = entry as AppListEntry.ItemEntry
            itemEntry.secureMode = 0
            fragment.viewModel.updateSecureMode(dialog.requireContext(), itemEntry)
        }
    }

    private fun getItemType(e: AppListEntry): Int {
        return when (e) {
            is AppListEntry.HeaderEntry -> 0
            is AppListEntry.ItemEntry -> 1
            else -> 2
        }
    }

    /**
     * The loading view follows every state. The list is replaced and made visible only on Success,
     * and its data is cast unchecked to a list of AppListEntry.
     */
    private fun bindState(fragment: RequireSecureAppFragment, it: UiState<*>) {
        with(fragment.binding) {
            loadingView.visibility = if (it.isLoading()) View.VISIBLE else View.GONE
            if (it is UiState.Success<*>) {
                fragment.adapter.setItems(it.data as List<AppListEntry>)
                bounceRecyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Every hideResult value, whether true or false, leads back; the enabled value is not read.
     */
    private fun onFlagChanged(fragment: RequireSecureAppFragment, enabled: Boolean) {
        fragment.listener.onBack()
    }

    /**
     * AppCategories is enabled before leaving the screen.
     */
    private fun onPrimaryClick(fragment: RequireSecureAppFragment, view: View) {
        AppCategories.setEnabled(true)
        fragment.listener.onBack()
    }

    /**
     * Whichever menu item is chosen, the same destination is opened.
     */
    private fun showPopupMenu(fragment: RequireSecureAppFragment, view: View) {
        val context = fragment.requireContext()
        PopupHelper.showPopupMenu(context, view, Menus.secureAppMenu) { _ ->
            fragment.listener.navigate(Ids.menuDestination)
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed. They are
        // registered before loadApps is called.
        viewModel.appListState.observe(viewLifecycleOwner) { bindState(this, it) }
        viewModel.hideResult.observe(viewLifecycleOwner) { onFlagChanged(this, it) }

        viewModel.loadApps(requireContext())
        // The ad request runs through the view model's runUI with the placement key passed as a
        // string.
        viewModel.runUI {
            sharedViewModel.showAdForPlacement(
                requireActivity(), "SHOW_IN_DETAIL"
            )
        }
    }

    override fun initListeners() {
        super.initListeners()
        val fragment = this
        binding.appBarLayout.linearContent.setOnClickListener { onPrimaryClick(fragment, it) }
        // imageFirst is made visible here, and tapping it opens the popup menu.
        binding.appBarLayout.imageFirst.visibility = View.VISIBLE
        binding.appBarLayout.imageFirst.setOnClickListener { showPopupMenu(fragment, it) }
    }

    override fun initViews() {
        super.initViews()
        // The adapter is first touched here, so the lazy initializer runs now.
        binding.appBarLayout.bindRecyclerTitle(binding.bounceRecyclerView)
        binding.bounceRecyclerView.adapter = this.adapter
    }


}
