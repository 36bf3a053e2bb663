package com.brisalor.mobile.presentation.feature.settings.wallpaper

import com.brisalor.core.databinding.DividerBottom240Binding
import state.AdState
import state.AdUtils
import wallpaper.WallpaperViewModel
import com.brisalor.mobile.databinding.RowWallPaperBinding
import com.brisalor.mobile.databinding.WallpaperFragmentBinding
import callback.AppIconListener
import android.net.Uri
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.brisalor.mobile.domain.model.WallpaperModel
import com.brisalor.mobile.presentation.LauncherActivity
import javax.inject.Inject
import recycler.ListAdapter
import analytics.AppFirebaseAnalytics
import applock.AppLockViewModel

class WallpaperFragment: Hilt_WallpaperFragment<WallpaperFragmentBinding>(
    WallpaperFragmentBinding::inflate
) {

    @Inject
    lateinit var appFirebaseAnalytics: AppFirebaseAnalytics

    private val wallpaperViewModel by viewModels<WallpaperViewModel>()
    private val settingsViewModel by activityViewModels<AppLockViewModel>()

    /**
     * Registered while the fragment is being constructed, because AndroidX only accepts result
     * launchers registered before the fragment is started; registering later throws.
     */
    private var imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        onImagePicked(uri)
    }

    @Inject
    lateinit var listener: AppIconListener
    /**
     * Lazy, so one adapter is built per fragment instance and attached in setupViews.
     */
    private val adapter: ListAdapter<WallpaperModel, ViewBinding> by lazy {
        // Items with neither bitmap nor file get view type 1, all others 0; bind only wires up
        // RowWallPaperBinding rows, so other rows get no image or click handler.
        ListAdapter(
            inflaters = listOf(
                RowWallPaperBinding::inflate,
                DividerBottom240Binding::inflate
            ),
            areItemsTheSame = { old, new ->
                old.id == new.id
            },
            bind = { binding, item, position ->
                if (binding is RowWallPaperBinding) with(binding) {
                    wallpaperImage.setImageBitmap(item.bitmap)
                    root.setOnClickListener {
                        // ✅ Show SetWallpaperFragment directly
                        settingsViewModel.selectWallpaper(item)
                        // The selection is stored in the activity-scoped view model before the
                        // dialog opens; showing it on childFragmentManager keeps the dialog under
                        // this fragment.
                        SetWallpaperFragment.newInstance {
                            onStoragePermissionResult(it)
                        }
                            .show(childFragmentManager, "ConfirmWallpaperFragment")
                    }
                }
            },
            areContentsTheSame = { oldItem, newItem ->
                oldItem.id == newItem.id &&
                        oldItem.file == newItem.file &&
                        oldItem.bitmap == newItem.bitmap
            },
            getItemViewType = { item ->
                if (item.bitmap == null && item.file == null) 1 else 0
            }
        )
    }

    /**
     * Handles the result of the image picker.
     * If an image is picked, applies it as the wallpaper using the ViewModel.
     */
    private fun onImagePicked(uri: Uri?){
        // GetContent yields null when the user cancels, and then nothing is applied.
        uri?.let {
            wallpaperViewModel.applyWallpaper(requireContext(), it)
        }
    }

    /**
     * Launches the system image picker to select a wallpaper image.
     */
    private fun launchImagePicker() {
        imagePickerLauncher.launch("image/*")
    }

    /**
     * Handles the result returned by SetWallpaperFragment.
     * If confirmed, logs the event and opens the launcher after a short delay.
     * Otherwise, reloads wallpapers.
     */
    private fun onStoragePermissionResult(isGranted: Boolean) {
        // On a negative result the list is reloaded instead of opening the launcher.
        if(isGranted)
            // The block runs 50 ms later; requireContext throws if the fragment has been detached
            // by then.
            runDelayed(50L) {
                appFirebaseAnalytics.logEvent("set_wallpaper_done")
                startActivity(LauncherActivity.newInstance(requireContext()) )
            }
        else
            wallpaperViewModel.loadWallpapers(requireContext())
    }

    /**
     * Observes all data streams related to the fragment.
     * Loads wallpapers, updates UI when new data is available.
     */
    override fun observeData() {
        super.observeData()
        // Bound to viewLifecycleOwner so updates stop once the view and its binding are destroyed.
        wallpaperViewModel.wallpapers().observe(viewLifecycleOwner, ::renderState)
        wallpaperViewModel.loadWallpapers(requireContext())
        wallpaperViewModel.withCoroutine{
            settingsViewModel.showInDetail(requireActivity(), "SHOW_IN_DETAIL")
        }
    }

    /**
     * Binds user actions (clicks) to their respective handlers:
     * the app bar action and the pick-image button.
     */
    override fun bindListeners() {
        super.bindListeners()
        binding.appBarLayout.actionView.setOnClickListener {
            onAppBarActionClicked()
        }
        binding.appBarLayout.pickImageView.run {
            visibility = View.VISIBLE
            setOnClickListener {
                onPickImageClicked()
            }
        }
    }

    /**
     * Initializes UI elements and sets up the RecyclerView and the App Bar.
     * Applies the adapter to the RecyclerView.
     */
    override fun setupViews() {
        super.setupViews()
        binding.appBarLayout.let {
            binding.bounceRecyclerView.run {
                setupAppBar(it, this)
            }
        }
        binding.bounceRecyclerView.adapter = adapter
    }

    /**
     * Updates the UI based on the wallpaper loading state.
     * Shows the list once loaded, hides the loading view when finished.
     */
    private fun renderState(state: AdState){
        when(state){
            is AdState.AdLoaded -> {
                // The list is only made visible on AdLoaded; other states leave its visibility as
                // it was.
                adapter.submitList(state.items)
                binding.bounceRecyclerView.visibility = View.VISIBLE
            }
            else -> {}
        }

        // The loading view stays visible until AdUtils.isFinished reports a final state.
        binding.loadingView.visibility = if (AdUtils.isFinished(state))
            View.GONE
        else
            View.VISIBLE
    }

    private fun onAppBarActionClicked(){
        listener.onAction()
    }

    private fun onPickImageClicked(){
        launchImagePicker()
    }

}
