/*
 * Presents a wallpaper action sheet whose rows apply the view model's current wallpaper bitmap to
 * the home screen, the lock screen or both, or delete the wallpaper's backing file after a
 * confirmation dialog. Instances come from Factory.create, which stores the caller's callback. The
 * callback receives true only when every setBitmap call and the refresh finish without an
 * exception, and false on failure or after a deletion. Each apply row marks itself loading,
 * disables the other rows, caches the bitmap and writes it through WallpaperManager. Then, on the
 * main dispatcher, it shows an error toast if needed, dismisses the sheet and reports the result.
 */
package com.brisalor.mobile.presentation.feature.settings.wallpaper

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.activityViewModels
import com.brisalor.mobile.R
import com.brisalor.mobile.databinding.SetWallpaperFragmentBinding
import com.brisalor.view.dialog.ConfirmDialog
import dagger.hilt.android.AndroidEntryPoint
import wallpaper.WallpaperRefresher
import util.ToastUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.WallpaperStore
import viewmodel.AppLockViewModel

@AndroidEntryPoint
class SetWallpaperFragment : Hilt_SetWallpaperFragment<SetWallpaperFragmentBinding>(SetWallpaperFragmentBinding::inflate) {
    companion object Factory {
        fun create(cb: (Boolean) -> Unit): SetWallpaperFragment {
            val fragment = SetWallpaperFragment()
            fragment.resultCallback = cb
            return fragment
        }
    }

    /**
     * Stays null unless create sets it, and every invoke goes through ?., so a fragment built
     * another way reports nothing.
     */
    private var resultCallback: ((Boolean) -> Unit)? = null
    /**
     * activityViewModels scopes this to the host activity, so the sheet reads the same
     * currentWallpaper as the screen that opened it.
     */
    private val viewModel by activityViewModels<AppLockViewModel>()

    // Disables every row except the one that was clicked.
    private fun disableOtherRows(v: View) {
        // Cards are matched by view id, so only the card passed in keeps its enabled state.
        listOf(binding.both, binding.homeScreen, binding.lockScreen, binding.deleteAction)
            .forEach { card ->
                if (card.id != v.id) card.viewEnable = false
            }
    }

    private fun onDeleteClicked(v: View) {
        // Returns without showing the dialog when there is no wallpaper or it has no file path.
        val file = viewModel.currentWallpaper()?.file?.let(::File) ?: return

        val dialog =
            ConfirmDialog.newInstance(
                getString(R.string.wallpaper_delete_title),
                getString(R.string.wallpaper_delete_summary),
                getString(R.string.delete),
                getString(R.string.cancel),
            )

        dialog.setOnConfirmListener { confirmed ->
            if (confirmed) {
                // The dialog's own context is used because this listener runs inside the dialog.
                WallpaperStore.deleteFile(dialog.requireContext(), file)

                dialog.dismissAllowingStateLoss()
                // Deletion reports false, the same value a failed apply reports.
                resultCallback?.invoke(false)
            }
        }

        dialog.show(childFragmentManager, "")
    }

    private fun onBothClicked(v: View) {
        // The early return happens before any row is set loading, so a missing bitmap leaves the
        // sheet unchanged.
        val bitmap = viewModel.currentWallpaper()?.bitmap ?: return
        binding.both.isLoading = true
        disableOtherRows(binding.both)
        applyWallpaper(bitmap, Target.BOTH)
    }

    private fun onHomeScreenClicked(v: View) {
        val bitmap = viewModel.currentWallpaper()?.bitmap ?: return
        binding.homeScreen.isLoading = true
        disableOtherRows(binding.homeScreen)
        applyWallpaper(bitmap, Target.HOME_SCREEN)
    }

    private fun onLockScreenClicked(v: View) {
        val bitmap = viewModel.currentWallpaper()?.bitmap ?: return
        binding.lockScreen.isLoading = true
        disableOtherRows(binding.lockScreen)
        applyWallpaper(bitmap, Target.LOCK_SCREEN)
    }

    private fun applyWallpaper(
        bitmap: Bitmap,
        target: Target,
    ) {
        val wm = WallpaperManager.getInstance(requireContext())

        launchTask {
            // The bitmap is cached before any setBitmap call, so it stays cached even when
            // applying it fails.
            WallpaperStore.cacheBitmap(requireContext(), bitmap)
            val success =
                try {
                    when (target) {
                        // A null crop hint applies the whole bitmap, true allows backup, and
                        // FLAG_SYSTEM selects the home screen.
                        Target.HOME_SCREEN ->
                            wm.setBitmap(
                                bitmap,
                                null,
                                true,
                                WallpaperManager.FLAG_SYSTEM,
                            )

                        Target.LOCK_SCREEN ->
                            wm.setBitmap(
                                bitmap,
                                null,
                                true,
                                WallpaperManager.FLAG_LOCK,
                            )

                        // These are two separate calls, so if the lock-screen call throws, the
                        // home screen has already changed and success is still false.
                        Target.BOTH -> {
                            wm.setBitmap(
                                bitmap,
                                null,
                                true,
                                WallpaperManager.FLAG_SYSTEM,
                            )
                            wm.setBitmap(
                                bitmap,
                                null,
                                true,
                                WallpaperManager.FLAG_LOCK,
                            )
                        }
                    }
                    // The refresh runs only after every setBitmap call has returned, and an
                    // exception here also yields false.
                    WallpaperRefresher.get(requireContext()).refresh()
                    true
                } catch (e: Exception) {
                    false
                }

            // Report the result back on the main thread.
            withContext(Dispatchers.Main) {
                if (!success) {
                    ToastUtils.show(this@SetWallpaperFragment, R.string.wallpaper_error)
                }

                // The sheet is dismissed before the callback runs, and the state-loss variant
                // allows dismissal even after the state has been saved.
                dismissAllowingStateLoss()
                resultCallback?.invoke(success)
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        // The delete row is only shown for wallpapers backed by a file.
        val willShowDelete = viewModel.currentWallpaper()?.file != null
        // GONE removes the row from layout, and the divider on the both row follows the same flag.
        binding.deleteAction.visibility =
            if (willShowDelete) View.VISIBLE else View.GONE
        binding.both.setDividerVisible(willShowDelete)
    }

    override fun setupListeners() {
        super.setupListeners()
        binding.both.setOnClickListener(::onBothClicked)
        binding.homeScreen.setOnClickListener(::onHomeScreenClicked)
        binding.lockScreen.setOnClickListener(::onLockScreenClicked)
        binding.deleteAction.setOnClickListener(::onDeleteClicked)
    }

    enum class Target { HOME_SCREEN, LOCK_SCREEN, BOTH }
}
