/*
 * Shows a list of apps under group headers and lets the user pick one of three modes for each app
 * through a radio dialog. In bindData the fragment observes the app list state from
 * SecureAppViewModel and then asks it to load the apps. When the state is AdLoaded, its items go
 * to the adapter. bindItem draws each row, and tapping a row opens showModeDialog. onModeSelected
 * writes the chosen mode onto the app model and saves it with updateApp. Mode 1 is saved only
 * after the device checks pass.
 */
package com.brisalor.mobile.presentation.feature.settings.secure.app

import C3.AppIconAdapter
import I3.AppLockChecker
import I3.BiometricSupportChecker
import I3.EnvironmentChecker
import K3.AdState
import K3.AdUtils
import L0.ViewBinding
import M3.AppStringResources
import M3.DrawableRes
import S3.RequireSecureAppFragmentBinding
import S3.RowSecureAppBinding
import S3.RowSecureAppHeaderBinding
import G3.DividerBottom120Binding
import a4.AppIconListener
import W3.SecureAppItem
import e4.GroupNameResolver
import F3.launchDelayed
import G4.SecureAppViewModel
import O4.LocaleSettings
import r3.showForPlacement
import w4.AppLockViewModel
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.brisalor.mobile.presentation.LauncherActivity
import com.brisalor.view.dialog.GroupRadioDialog
import com.brisalor.view.model.RadioModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RequireSecureAppFragment : Hilt_RequireSecureAppFragment<RequireSecureAppFragmentBinding>(RequireSecureAppFragmentBinding::inflate) {

    private val secureAppViewModel by viewModels<SecureAppViewModel>()
    /**
     * Scoped to the activity, so it is shared with other screens there; here it is used only for
     * the delayed placement call.
     */
    private val lockViewModel by activityViewModels<AppLockViewModel>()

    /**
     * Lazy, so setupViews creates the adapter once and later setItems calls reuse that same
     * instance.
     */
    private val adapter by lazy { createAdapter() }

    @Inject
    lateinit var listener: AppIconListener

    /**
     * The position of each inflater in the list is the view type: 0 is the header, 1 is an app
     * row, and 2 and 3 are divider rows. itemViewType must return values that match these
     * positions.
     */
    private fun createAdapter(): AppIconAdapter = AppIconAdapter(
        inflaters = listOf(
            RowSecureAppHeaderBinding::inflate,
            RowSecureAppBinding::inflate,
            DividerBottom120Binding::inflate,
            DividerBottom120Binding::inflate
        ),
        bind = { binding, item, _ -> bindItem(binding, item) },
        getItemViewType = { item -> itemViewType(item) }
    )

    /**
     * The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed,
     * while the view model survives.
     */
    override fun bindData() {
        super.bindData()
        secureAppViewModel.appsState().observe(viewLifecycleOwner) { showItems(it) }
        secureAppViewModel.secureModeChanged().observe(viewLifecycleOwner) { onAutoStartChanged(it) }
        secureAppViewModel.loadApps(requireContext())
        secureAppViewModel.launchDelayed {
            lockViewModel.showForPlacement(requireActivity(), "SHOW_IN_DETAIL")
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        requireBinding().appBarLayout.turnOnView.setOnClickListener { onTurnOnClick(it) }
    }

    override fun setupViews() {
        super.setupViews()
        setupAppBar(requireBinding().appBarLayout, requireBinding().bounceRecyclerView)
        requireBinding().bounceRecyclerView.adapter = adapter
    }

    /**
     * Any item that is neither a header nor an app row gets type 2, the divider layout.
     */
    private fun itemViewType(item: SecureAppItem): Int = when (item) {
        is SecureAppItem.HeaderItem -> 0
        is SecureAppItem.AppItem -> 1
        else -> 2
    }

    /**
     * The as? casts mean that a binding which does not match the item's type is skipped and
     * nothing is drawn.
     */
    private fun bindItem(binding: ViewBinding, item: SecureAppItem) {
        when (item) {
            is SecureAppItem.HeaderItem -> {
                (binding as? RowSecureAppHeaderBinding)?.headerText?.text = item.title
            }

            is SecureAppItem.AppItem -> {
                val itemBinding = binding as? RowSecureAppBinding
                itemBinding?.let {
                    // The title and the icon both depend on LocaleSettings.isDefault(): the
                    // default uses title and iconLight, otherwise altTitle and iconDark is used.
                    it.titleText.text =
                        if (LocaleSettings.isDefault()) item.app.title else item.app.altTitle

                    // Mode 1 shows the lock label and mode 2 the alt label; 0 or any other value
                    // shows the off label.
                    it.summaryText.text = when (item.app.mode) {
                        1 -> getString(AppStringResources.modeLockLabel)
                        2 -> getString(AppStringResources.modeAltLabel)
                        else -> getString(AppStringResources.modeOffLabel)
                    }

                    it.iconView.setImageBitmap(
                        if (LocaleSettings.isDefault())
                            item.app.iconLight else item.app.iconDark
                    )

                    // Row background depends on the row's position within its group
                    val background = when {
                        // This case is checked first. A group of one item has isFirst and isLast
                        // both true and gets rowBgSingle rather than rowBgTop.
                        item.isLast && item.isFirst -> DrawableRes.rowBgSingle
                        item.isFirst -> DrawableRes.rowBgTop
                        item.isLast -> DrawableRes.rowBgBottom
                        else -> DrawableRes.rowBgMiddle
                    }

                    // Only a row that has another row after it in its group shows the divider.
                    it.oneUiRowDivider.visibility =
                        if (!item.isLast) View.VISIBLE else View.GONE

                    it.root.setBackgroundResource(background)

                    // The listener is set again on every bind, so a recycled row opens the dialog
                    // for the item it now shows.
                    it.root.setOnClickListener { v ->
                        showModeDialog(item, v)
                    }
                }
            }
        }
    }


    /**
     * The radio values 0, 1 and 2 match the mode values, and the current mode is preselected. The
     * cast holds because only app rows set this click listener.
     */
    private fun showModeDialog(item: SecureAppItem, view: View) {
        val modes = listOf(
            RadioModel(getString(AppStringResources.modeOffLabel), 0),
            RadioModel(getString(AppStringResources.modeLockLabel), 1),
            RadioModel(getString(AppStringResources.modeAltLabel), 2)
        )
        val dialog = GroupRadioDialog.newInstance(
            getString(AppStringResources.modeDialogTitle),
            modes,
            (item as SecureAppItem.AppItem).app.mode
        )
        dialog.setOnSelectListener { onModeSelected(dialog, item, it) }
        dialog.show(childFragmentManager, "")
    }

    /**
     * Example: the user picks 1 and biometrics are available, but the lock check is needed and not
     * granted. The mode is then left unchanged and LauncherActivity is started. With biometrics
     * available and no check needed, the mode is set to 1 and saved.
     */
    private fun onModeSelected(dialog: GroupRadioDialog, item: SecureAppItem, it: RadioModel) {
        when (it.value) {
            1 -> {
                // Mode 1 is only applied when the device checks pass; otherwise the launcher is opened
                if (BiometricSupportChecker.isAvailable(dialog.requireContext())) {
                    if (!EnvironmentChecker.needsLockCheck() ||
                        AppLockChecker.isGranted(dialog.requireContext())
                    ) {
                        val appModel = (item as SecureAppItem.AppItem).app
                        appModel.mode = 1
                        secureAppViewModel.updateApp(
                            dialog.requireContext(),
                            appModel
                        )
                        return
                    }
                }
                dialog.startActivity(LauncherActivity.createIntent(dialog.requireContext()))
            }

            2 -> {
                val appModel = (item as SecureAppItem.AppItem).app
                appModel.mode = 2
                secureAppViewModel.updateApp(
                    dialog.requireContext(),
                    appModel
                )
            }

            else -> {
                // Covers 0 and any value other than 1 or 2; each of these saves mode 0.
                val appModel = (item as SecureAppItem.AppItem).app
                appModel.mode = 0
                secureAppViewModel.updateApp(
                    dialog.requireContext(),
                    appModel
                )
            }
        }
    }

    /**
     * The loading view follows AdUtils.isLoading. The list is filled and shown only on AdLoaded;
     * other states keep the current items.
     */
    private fun showItems(adState: AdState) {
        requireBinding().loadingView.visibility =
            if (AdUtils.isLoading(adState)) View.VISIBLE else View.GONE

        if (adState is AdState.AdLoaded) {
            // The data is assumed to hold SecureAppItem elements; the cast is not checked here.
            @Suppress("UNCHECKED_CAST")
            adapter.setItems(adState.data as List<SecureAppItem>)
            requireBinding().bounceRecyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * The Boolean is ignored; every emission refreshes the host.
     */
    private fun onAutoStartChanged(autoStart: Boolean) {
        listener.host().refresh()
    }

    /**
     * Sets the turned-on flag first, then notifies the listener.
     */
    private fun onTurnOnClick(view: View) {
        GroupNameResolver.setTurnedOn(true)
        listener.onTurnOn()
    }

}
