/*
 * Shows wallpapers in a bounce recycler view, fed by a fragment-scoped SetWallpaperViewModel, and
 * lets the user import an image through the system content picker. The view model's UI state fills
 * the adapter and toggles the loading indicator, and loadWallpapers starts the fetch. Tapping a
 * row stores the chosen model in the activity-scoped WallpaperViewModel and opens a
 * SetWallpaperFragment dialog. Confirming there logs an event and starts the launcher; declining
 * reloads the list.
 */
package com.android.gui.ui.feature.settings.wallpaper

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.state.UiState
import app.state.isSuccess
import com.android.gui.domain.model.WallpaperModel
import com.android.launcher3.Launcher
import com.android.launcher3.databinding.RowWallPaperBinding
import com.android.launcher3.databinding.WallpaperFragmentBinding
import com.bumptech.glide.Glide
import com.brisalor.core.databinding.DividerBottom240Binding
import dagger.hilt.android.AndroidEntryPoint
import adapters.PopupListAdapter
import settings.billing.DashboardController
import wallpaper.SetWallpaperViewModel
import wallpaper.WallpaperViewModel

@AndroidEntryPoint
class WallpaperFragment :
    Hilt_WallpaperFragment<WallpaperFragmentBinding>(
        WallpaperFragmentBinding::inflate,
    ) {

    /**
     * Scoped to the activity, so the selected wallpaper stays available to other fragments of the
     * same activity after this one is gone.
     */
    private val detailViewModel: WallpaperViewModel by activityViewModels()

    val wallpaperViewModel: SetWallpaperViewModel by viewModels()

    /**
     * Must be assigned before the title area is tapped, or the back click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: DashboardController

    override fun initObservers() {
        super.initObservers()
        wallpaperViewModel.uiState().observe(viewLifecycleOwner) {
            if (it is UiState.Success) {
                adapter.submitList(it.data)
                // The list is only ever made visible here and is never hidden again by this
                // observer.
                binding.bounceRecyclerView.isVisible = true
            }
            // The loading indicator is hidden once the state reports success
            binding.loadingView.isVisible = !it.isSuccess()
        }
        // The load is requested after the observer is registered, so the first result reaches the
        // adapter.
        wallpaperViewModel.loadWallpapers(requireContext())
        wallpaperViewModel.runUI {
            detailViewModel.showAdForPlacement(requireActivity(), "SHOW_IN_DETAIL")
        }
    }

    override fun initViews() {
        super.initViews()
        binding.appBarLayout.linearContent.setOnClickListener {
            listener.onBack()
        }
        binding.appBarLayout.iconLeft.apply {
            isVisible = true
            setOnClickListener {
                pickImage()
            }
        }
    }

    override fun initData() {
        super.initData()
        binding.appBarLayout.bindRecyclerTitle(binding.bounceRecyclerView)
        binding.bounceRecyclerView.adapter = adapter
    }

    /**
     * Lazy, so the adapter is built on first use in initData or the observer, when requireContext
     * can succeed.
     */
    private val adapter: PopupListAdapter<WallpaperModel> by lazy {
        PopupListAdapter(
            listOf(
                RowWallPaperBinding::inflate,
                DividerBottom240Binding::inflate,
            ),
            areItemsTheSame = { oldItem, newItem -> oldItem.id == newItem.id },
            areContentsTheSame = { oi, ni -> oi.id == ni.id && oi.file == ni.file && oi.bitmap == ni.bitmap },
            bind = { binding, item, _ ->
                when (binding) {
                    is RowWallPaperBinding -> {
                        Glide.with(requireContext())
                            .load(item.bitmap)
                            .into(binding.image)

                        binding.root.setOnClickListener {
                            detailViewModel.setWallpaperModel(item)
                            SetWallpaperFragment
                                .create { confirmed ->
                                    if (confirmed) {
                                        // Runs only after the dialog reports a confirmed choice;
                                        // the event is logged before the launcher activity is
                                        // started.
                                        wallpaperViewModel.runUI(50L) {
                                            wallpaperViewModel.logEvent("set_wallpaper_done")
                                            startActivity(
                                                Launcher.createIntent(
                                                    requireContext(),
                                                ),
                                            )
                                        }
                                    } else {
                                        // On a declined choice the list is fetched again through
                                        // the same path used at start-up.
                                        wallpaperViewModel.loadWallpapers(
                                            requireContext(),
                                        )
                                    }
                                }
                                .show(
                                    childFragmentManager,
                                    "ConfirmWallpaperFragment",
                                )
                        }
                    }
                }
            },
            // View type 1 marks an item that has neither a bitmap nor a file
            viewType = { item ->
                if (item.bitmap == null && item.file == null) 1 else 0
            },
        )
    }

    /**
     * Registered as a field initializer because activity result callbacks must be registered
     * before the fragment is started.
     */
    private var imagePickerLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            if (uri != null) {
                wallpaperViewModel.importImage(requireContext(), uri)
            }
        }

    private fun pickImage() {
        // The MIME filter limits the picker to image content of any subtype.
        imagePickerLauncher.launch("image/*")
    }
}
