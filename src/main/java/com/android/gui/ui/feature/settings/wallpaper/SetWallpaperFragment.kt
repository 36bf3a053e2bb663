/*
 * Lets the user apply the wallpaper bitmap held by the activity-scoped WallpaperViewModel to the
 * home screen, the lock screen or both, or delete its backing file after a confirmation dialog.
 * Click listeners set in initObservers go to companion handlers, which mark the tapped row as
 * loading, disable the other rows and call applyWallpaper. In the block it passes to launchAction,
 * applyWallpaper saves the bitmap through WallpaperStore, sets it through WallpaperManager and
 * notifies BlurSettings. It then switches to the main thread to show a toast on failure, dismiss
 * the fragment and pass the result to the callback given to create. initData hides the delete row
 * when the model has no file.
 */
package com.android.gui.ui.feature.settings.wallpaper

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import blur.BlurSettings
import com.android.launcher3.R as LauncherR
import com.android.launcher3.databinding.SetWallpaperFragmentBinding
import com.brisalor.view.dialog.ConfirmDialog
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.categories.WallpaperStore
import app.util2.showFragmentToast
import wallpaper.WallpaperViewModel

@AndroidEntryPoint
class SetWallpaperFragment : Hilt_SetWallpaperFragment<SetWallpaperFragmentBinding>(
    SetWallpaperFragmentBinding::inflate
) {

    companion object {

        /**
         * The callback gets true after a successful apply, and false after a failed apply or a
         * confirmed delete; it is kept only in a field, so a fragment built without create has no
         * callback, and every call to it is null-safe.
         */
        fun create(cb: (Boolean) -> Unit) = SetWallpaperFragment().apply {
            resultCallback = cb
        }

        private fun onBothClicked(
            fragment: SetWallpaperFragment,
            view: android.view.View
        ) {
            // With no model or no bitmap the tap is ignored, and no row changes state.
            val wallpaper = fragment.viewModel.wallpaperModel?.bitmap ?: return
            fragment.binding.both.isLoading = true
            // Blocks a second target or a delete from starting while this apply runs; the tapped
            // row itself stays enabled.
            fragment.disableOtherRows(fragment.binding.both)
            fragment.applyWallpaper(wallpaper, WallpaperTarget.BOTH)
        }

        private fun onHomeScreenClicked(
            fragment: SetWallpaperFragment,
            view: android.view.View
        ) {
            val wallpaper = fragment.viewModel.wallpaperModel?.bitmap ?: return
            fragment.binding.homeScreen.isLoading = true
            fragment.disableOtherRows(fragment.binding.homeScreen)
            fragment.applyWallpaper(wallpaper, WallpaperTarget.HOME_SCREEN)
        }

        private fun onLockScreenClicked(
            fragment: SetWallpaperFragment,
            view: android.view.View
        ) {
            val wallpaper = fragment.viewModel.wallpaperModel?.bitmap ?: return
            fragment.binding.lockScreen.isLoading = true
            fragment.disableOtherRows(fragment.binding.lockScreen)
            fragment.applyWallpaper(wallpaper, WallpaperTarget.LOCK_SCREEN)
        }

        private fun onDeleteClicked(
            fragment: SetWallpaperFragment,
            view: android.view.View
        ) {
            // Delete needs a file path; initData hides this row when there is none.
            val filePath = fragment.viewModel.wallpaperModel?.file ?: return
            val wallpaper = File(filePath)
            val dialog = ConfirmDialog.newInstance(
                fragment.getString(LauncherR.string.delete_wallpaper_title),
                fragment.getString(LauncherR.string.delete_wallpaper_message),
                fragment.getString(LauncherR.string.delete_wallpaper_confirm),
                fragment.getString(LauncherR.string.delete_wallpaper_cancel)
            )
            // Only a confirmed answer deletes the file, dismisses the dialog and reports false.
            dialog.setCallback { confirmed ->
                if (confirmed) {
                    val context = dialog.requireContext()
                    WallpaperStore.deleteWallpaperFile(context, wallpaper)
                    dialog.dismissAllowingStateLoss()
                    fragment.resultCallback?.invoke(false)
                }
            }
            dialog.show(fragment.childFragmentManager, "")
        }
    }

    private val viewModel: WallpaperViewModel by activityViewModels()

    private var resultCallback: ((Boolean) -> Unit)? = null

    /**
     * Chooses FLAG_SYSTEM, FLAG_LOCK or both flags in applyWallpaper.
     */
    enum class WallpaperTarget {
        HOME_SCREEN,
        LOCK_SCREEN,
        BOTH
    }

    /**
     * Rows are matched by view id, so each row needs its own id for only the passed row to stay
     * enabled.
     */
    private fun disableOtherRows(view: View) {
        listOf(binding.both, binding.homeScreen, binding.lockScreen, binding.deleteAction).forEach { row ->
            if (row.id != view.id) {
                row.setViewEnable(false)
            }
        }
    }

    private fun applyWallpaper(wallpaper: Bitmap, target: WallpaperTarget) {
        // The manager is fetched before launching, while the fragment is still attached.
        val wallpaperManager = WallpaperManager.getInstance(requireContext())
        launchAction {
            val appContext = requireContext()
            // Saving comes first, so the bitmap is stored even when setting it later fails.
            WallpaperStore.saveCurrentWallpaper(appContext, wallpaper)

            // Any exception while applying counts as a failure and is reported on the main thread.
            val success = try {
                // A null crop rect uses the whole bitmap, true allows backup, and the flag picks
                // which wallpaper is replaced.
                when (target) {
                    WallpaperTarget.HOME_SCREEN -> wallpaperManager.setBitmap(
                        wallpaper,
                        null,
                        true,
                        WallpaperManager.FLAG_SYSTEM
                    )

                    WallpaperTarget.LOCK_SCREEN -> wallpaperManager.setBitmap(
                        wallpaper,
                        null,
                        true,
                        WallpaperManager.FLAG_LOCK
                    )

                    // Two separate calls: if the lock call throws after the system call succeeded,
                    // the home screen has already changed but success is false.
                    WallpaperTarget.BOTH -> {
                        wallpaperManager.setBitmap(wallpaper, null, true, WallpaperManager.FLAG_SYSTEM)
                        wallpaperManager.setBitmap(wallpaper, null, true, WallpaperManager.FLAG_LOCK)
                    }
                }
                // Runs only after every setBitmap call returned, and an exception here also counts
                // as failure.
                BlurSettings.INSTANCE.get(requireContext()).onWallpaperChanged()
                true
            } catch (e: Exception) {
                false
            }

            // The toast, the dismiss and the callback run on the main thread, with the callback
            // last, after the dismiss.
            withContext(Dispatchers.Main) {
                if (success.not()) {
                    showFragmentToast(LauncherR.string.set_wallpaper_failed)
                }
                dismissAllowingStateLoss()
                resultCallback?.invoke(success)
            }
        }
    }

    override fun initObservers() {
        super.initObservers()
        binding.both.setOnClickListener { view -> onBothClicked(this, view) }
        binding.homeScreen.setOnClickListener { view -> onHomeScreenClicked(this, view) }
        binding.lockScreen.setOnClickListener { view -> onLockScreenClicked(this, view) }
        binding.deleteAction.setOnClickListener { view -> onDeleteClicked(this, view) }
    }

    override fun initData() {
        super.initData()
        // One flag controls both the delete row and the divider on the both row, so the divider
        // shows only together with delete.
        val filePath = viewModel.wallpaperModel?.file
        val hasFile = filePath != null
        binding.deleteAction.isVisible = hasFile
        binding.both.setDividerVisible(hasFile)
    }
}
