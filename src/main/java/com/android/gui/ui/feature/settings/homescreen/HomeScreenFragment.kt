/*
 * Home screen settings screen that ties stored preferences to switches, a seek bar, a radio dialog
 * and an icon preview. Data flows one way: a click or drag writes a preference through viewModel,
 * the matching preference flow emits, and its collector mirrors the value into LocaleSettings and
 * updates the views. Most writes then call listener.refresh(); the notification toggle does not.
 * The content stays hidden behind a loading view until the summary-style flow delivers a value.
 * Notification access goes through a system screen, with a confirm dialog first when access is not
 * yet granted.
 */
package com.android.gui.ui.feature.settings.homescreen

import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import biometric.BiometricSupportChecker
import com.android.launcher3.R
import com.android.launcher3.databinding.HomeScreenFragmentBinding
import com.brisalor.view.dialog.ConfirmDialog
import com.brisalor.view.dialog.GroupRadioDialog
import com.brisalor.view.model.RadioModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import settings.billing.DashboardController
import wallpaper.WallpaperViewModel
import app.homescreen.IoAwareContext
import locale.LocaleSettings
import prefs.HomeScreenKeys
import widget.SeekBarAdapter

@AndroidEntryPoint
class HomeScreenFragment :
    Hilt_HomeScreenFragment<HomeScreenFragmentBinding>(HomeScreenFragmentBinding::inflate) {

    /**
     * Scoped to this fragment, while appViewModel is shared with the host activity.
     */
    val viewModel: IoAwareContext by viewModels()
    val appViewModel: WallpaperViewModel by activityViewModels()
    @Inject
    lateinit var listener: DashboardController

    /**
     * Registered in a property initializer because result launchers must be registered before the
     * fragment is created; registering later throws.
     */
    private val permissionLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        onPermissionActivityResult(result)
    }

    private fun onPermissionActivityResult(result: ActivityResult) {
    }

    // --- CẬP NHẬT KHI CÓ THAY ĐỔI ---

    override fun initData() {
        super.initData()

        // Each preference gets its own collector, so one slow flow cannot hold up the others.
        viewModel.runUI {
            // The cast assumes the stored value is a Boolean; any other type throws a
            // ClassCastException inside the collector.
            viewModel.getPreferenceFlow(HomeScreenKeys.notificationKey())
                .collectLatest { value ->
                    val enabled = value as Boolean
                    // Lưu cache ngay lập tức
                    LocaleSettings.setNotification(enabled)
                    // The switch is only ever set here, so a click shows its new state only after
                    // the write comes back through this flow.
                    binding.notificationRow.setOneUIRowSwitch(enabled)
                }
        }

        viewModel.runUI {
            viewModel.getPreferenceFlow(HomeScreenKeys.Detail.showInDetailKey())
                .collectLatest { value ->
                    val enabled = value as Boolean
                    // Lưu cache ngay lập tức
                    LocaleSettings.setShowInDetail(enabled)
                    binding.showInDetailRow.setOneUIRowSwitch(enabled)
                }
        }

        viewModel.runUI {
            viewModel.getPreferenceFlow(HomeScreenKeys.iconSizeKey())
                .collectLatest { value ->
                    val progress = value as Int
                    LocaleSettings.setIconSize(progress)
                    // Setting progress in code fires onProgressChanged with fromUser false, which
                    // the seek bar listener ignores, so this update does not write the value back.
                    binding.iconSizeSeekBar.progress = progress
                    val (iconDp, textSize) = LocaleSettings.iconMetrics(requireContext(), progress)

                    // Update logic hiển thị preview
                    val density = resources.displayMetrics.density
                    // Converts dp to pixels and truncates, e.g. 48 dp at density 2.75 gives 132
                    // px.
                    val sizePx = (iconDp * density).toInt()
                    val lp = binding.previewIcon.layoutParams
                    lp.width = sizePx
                    lp.height = sizePx
                    // The layout params are assigned again so the view picks up the new width and
                    // height.
                    binding.previewIcon.layoutParams = lp
                    binding.previewLabel.textSize = textSize
                }
        }

        viewModel.runUI {
            viewModel.getPreferenceFlow(HomeScreenKeys.summaryKey())
                .collectLatest { value ->
                    val style = value as Int
                    LocaleSettings.setSummaryStyle(style)

                    // Any stored code other than DEFAULT's shows the alternative label and
                    // preview.
                    binding.summaryStyleRow.setOnUIRowValue(
                        if (style == HomeScreenKeys.SummaryStyle.DEFAULT.code())
                            getString(R.string.summary_style_default) else getString(R.string.summary_style_alternative)
                    )
                    binding.previewIcon.setImageResource(
                        if (style == HomeScreenKeys.SummaryStyle.DEFAULT.code())
                            R.drawable.homescreen_preview_default else R.drawable.homescreen_preview_alternative
                    )

                    // collectLatest cancels this block if a newer value arrives during the pause,
                    // so the content is revealed only after a value has stayed current for 300 ms.
                    delay(300)
                    binding.loadingView.visibility = View.GONE
                    binding.nestedScrollView.visibility = View.VISIBLE
                }
        }

        viewModel.runUI {
            appViewModel.showAdForPlacement(requireActivity(), "SHOW_IN_DETAIL")
        }
    }

    // --- CÁC SỰ KIỆN CLICK ---

    override fun initListeners() {
        super.initListeners()

        binding.appBarLayout.linearContent.setOnClickListener { onListenerRowClick(it) }
        binding.notificationRow.setOnClickListener { onNotificationToggleClick(it) }
        binding.showInDetailRow.setOnClickListener { onShowInDetailToggleClick(it) }
        binding.notificationAccessRow.setOnClickListener { onNotificationAccessClick(it) }
        binding.summaryStyleRow.setOnClickListener { onRadioRowClick(it) }
    }

    override fun initViews() {
        super.initViews()

        binding.appBarLayout.bindCollapsingTitle(binding.nestedScrollView)

        binding.iconSizeSeekBar.setOnSeekBarChangeListener(object : SeekBarAdapter() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                super.onProgressChanged(seekBar, progress, fromUser)
                // Only drags by the user are saved, which keeps the collector's own progress
                // updates from looping.
                if (fromUser) {
                    viewModel.runAsync {
                        viewModel.putPreference(HomeScreenKeys.iconSizeKey(), progress)
                        listener.refresh()
                    }
                }
            }
        })
    }

    private fun onListenerRowClick(view: View) {
        listener.onBack()
    }

    private fun onNotificationToggleClick(view: View) {
        viewModel.runAsync {
            // The value is read fresh from storage, not from the switch, so the toggle flips what
            // is actually stored.
            val currentValue = viewModel.readPreference(HomeScreenKeys.notificationKey()) as Boolean
            viewModel.putPreference(HomeScreenKeys.notificationKey(), !currentValue)
        }
    }

    private fun onShowInDetailToggleClick(view: View) {
        viewModel.runAsync {
            val currentValue = viewModel.readPreference(HomeScreenKeys.Detail.showInDetailKey()) as Boolean
            viewModel.putPreference(HomeScreenKeys.Detail.showInDetailKey(), !currentValue)
            listener.refresh()
        }
    }

    private fun onNotificationAccessClick(view: View) {
        val context = requireContext()
        // Without access, the user must confirm in a dialog before the system screen opens; with
        // access, it opens straight away.
        if (!BiometricSupportChecker.isAccessGranted(context)) {
            val dialog = ConfirmDialog.newInstance(
                getString(R.string.notification_access_title),
                getString(R.string.notification_access_message),
                getString(R.string.notification_access_allow),
                getString(android.R.string.cancel)
            )
            dialog.setCallback { confirmed ->
                if (confirmed) {
                    // The intent is built from the dialog's context because this runs inside the
                    // dialog's callback.
                    val intent = BiometricSupportChecker.buildAccessIntent(dialog.requireContext())
                    permissionLauncher.launch(intent)
                }
            }
            dialog.show(childFragmentManager, getString(R.string.notification_access_dialog_tag))
        } else {
            val intent = BiometricSupportChecker.buildAccessIntent(requireContext())
            permissionLauncher.launch(intent)
        }
    }

    private fun onRadioRowClick(view: View) {
        // The current style is read first so the dialog opens with that option preselected.
        viewModel.launchWithCallback({
            viewModel.readPreference(HomeScreenKeys.summaryKey()) as Int
        }) { currentVal ->
            val options = listOf(getString(R.string.summary_style_default), getString(R.string.summary_style_alternative))
            val dialog = GroupRadioDialog.newInstance(
                getString(R.string.summary_style_title),
                options.mapIndexed { index, it -> RadioModel(it, index) },
                currentVal
            )
            dialog.setCallback { radioModel ->
                viewModel.runAsync {
                    // Saving this triggers the summary collector, which updates the row label and
                    // preview image.
                    viewModel.putPreference(HomeScreenKeys.summaryKey(), radioModel.value)
                    listener.refresh()
                }
            }
            dialog.show(childFragmentManager, getString(R.string.summary_style_title))
        }
    }
}
