/*
 * Lets the user change one launcher app's icon and label, saving them through IconCache under the
 * app's flattened component name from the fragment arguments. The activity is looked up lazily and
 * turned into an ItemEntry with default and custom values, which initData shows. A new icon comes
 * from the photo picker and then a square crop, from a picker sheet, or from a reset through the
 * overflow menu, and the label comes from a text dialog. Every path writes the pending icon and
 * label fields and reveals the Done button, and Done hands those fields to saveIcon.
 */
package com.android.gui.ui.feature.settings.appicon

import android.content.pm.LauncherActivityInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.android.launcher3.MenuIds
import com.android.launcher3.StringRes
import com.android.launcher3.databinding.AppIconDetailFragmentBinding
import com.android.launcher3.icons.LauncherIcons
import com.brisalor.view.dialog.AddTextDialogFragment
import com.yalantis.ucrop.UCrop
import dagger.hilt.android.AndroidEntryPoint
import settings.billing.DashboardController
import app.icon.IconCache
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.AppListEntry.ItemEntry
import app.model.CropImageContract
import app.popup.PopupHelper
import app.util2.AppInstallChecker
import app.util2.loadDrawableFromUri
import app.util2.showFragmentToast
import appicon.AppIconDetailViewModel
import java.io.File

@AndroidEntryPoint
class AppIconDetailFragment : Hilt_AppIconDetailFragment<AppIconDetailFragmentBinding>(
    AppIconDetailFragmentBinding::inflate,
) {

    /**
     * Used only to launch the save coroutine.
     */
    private val viewModel: AppIconDetailViewModel by viewModels()

    /**
     * Computed on first access; both lazies call requireContext, so they must first be read after
     * the fragment is attached.
     */
    val launcherInfo: LauncherActivityInfo? by lazy { findLauncherActivityInfo() }
    /**
     * Null when no matching activity exists, which initData turns into the error state.
     */
    val itemInfo: ItemEntry? by lazy { buildItemInfo() }

    /**
     * Pending icon for saveIcon, set from the custom icon, a new preview, or null after a reset.
     */
    var icon: Bitmap? = null
        private set
    /**
     * Pending label for saveIcon; resetIcon sets it to an empty string.
     */
    var label: String = ""
        private set

    /**
     * Registered as field initializers because result launchers must be registered before the
     * fragment is started.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        launchCrop(uri)
    }

    /**
     * A null result, such as a cancelled crop, is ignored by loadIconFromUri.
     */
    private val cropLauncher = registerForActivityResult(
        CropImageContract()
    ) { uri ->
        loadIconFromUri(uri)
    }

    @Inject
    lateinit var listener: DashboardController

    /**
     * The custom icon falls back to the badged default bitmap when the cache has no drawable for
     * the key. The default title is passed to getTitle with the key.
     */
    private fun buildItemInfo(): ItemEntry? {
        val info = launcherInfo ?: return null
        val iconFactory = LauncherIcons.obtain(requireContext())
        val componentName = info.componentName
        val key = componentName.flattenToString()
        val defaultTitle = info.label?.toString().orEmpty()
        val defaultIcon = iconFactory.createBadgedIconBitmap(
            info.getIcon(requireContext().resources.displayMetrics.densityDpi)
        ).icon
        val cusTitle = IconCache.getInstance(requireContext()).getTitle(key, defaultTitle)
        val cusIcon = IconCache.getInstance(requireContext()).loadDrawable(requireContext(), key)
            ?.let { iconFactory.createBadgedIconBitmap(it).icon }
            ?: defaultIcon

        return ItemEntry(
            component = componentName,
            defaultTitle = defaultTitle,
            defaultIcon = defaultIcon,
            cusTitle = cusTitle,
            cusIcon = cusIcon
        )
    }

    /**
     * Matches activities of the argument package against the flattened component name; null if
     * none match.
     */
    private fun findLauncherActivityInfo(): LauncherActivityInfo? {
        val launcherApps = requireContext()
        val componentKey = getComponentName2()
        return AppInstallChecker.queryActivities(launcherApps, getPackageName())
            .firstOrNull { it.componentName.flattenToString() == componentKey }
    }

    /**
     * A null uri or an unreadable drawable stops without changing the preview.
     */
    private fun loadIconFromUri(uri: Uri?) {
        if (uri == null) return

        val context = requireContext()

        val drawable: Drawable = context.loadDrawableFromUri(uri) ?: return

        val iconFactory = LauncherIcons.obtain(requireContext())
        val bitmap = iconFactory.createBadgedIconBitmap(drawable).icon
        showPreview(bitmap ?: return)
    }

    private fun openIconPicker() {
        val sheet = SelectAppIconFragment()
        sheet.iconSelectedListener = { bitmap ->
            showPreview(bitmap)
        }
        sheet.show(childFragmentManager, "SelectAppIconFragment")
    }

    private fun launchCrop(uri: Uri?) {
        // 2160 / 2 gives a 1080 px limit on both sides of the crop.
        val maxSize = 2160 / 2

        val sourceUri = uri ?: return

        val cacheDir = requireContext().cacheDir

        // The timestamp gives each crop its own cache file.
        val fileName = "crop_${System.currentTimeMillis()}.jpg"

        val destinationUri = File(cacheDir, fileName).toUri()

        val options = UCrop.Options()

        // Square crop into the cache directory
        cropLauncher.launch(
            CropImageContract.CropInput(
                sourceUri = sourceUri,
                destUri = destinationUri,
                aspectX = IMAGE_ASPECT_RATIO,
                aspectY = IMAGE_ASPECT_RATIO,
                maxW = maxSize,
                maxH = maxSize,
                options = options
            )
        )
    }

    /**
     * Changes only the pending icon, never the label.
     */
    private fun showPreview(bitmap: Bitmap) {
        icon = bitmap
        binding.iconView.setImageBitmap(bitmap)
        binding.includedHeader.menuDone.isVisible = true
    }

    private fun editLabel() {
        // Prefilled with the stored custom title, not with any label typed earlier.
        val dialog = AddTextDialogFragment.newInstance(
            title = getString(StringRes.editLabel),
            message = itemInfo?.cusTitle.orEmpty(),
            positiveTitle = getString(android.R.string.ok),
            navTitle = getString(android.R.string.cancel),
            isAdd = false,
            onResult = { text ->
                onLabelChanged(text)
            },
        )
        dialog.show(childFragmentManager, "AddTextDialogFragment")
    }

    private fun onLabelChanged(text: String) {
        // Empty text is ignored. Other text is always shown, but it becomes the pending label only
        // if it differs from the stored custom title: with cusTitle "Mail", typing "Post" sets
        // label to "Post" and shows Done.
        if (text.isNotEmpty()) {
            if (text != itemInfo?.cusTitle.orEmpty()) {
                label = text
                binding.includedHeader.menuDone.isVisible = true
            }
            binding.titleText.text = text
        }
    }

    private fun showMenu(view: View) {
        // The callback calls resetIcon, so choosing from this menu resets the icon.
        PopupHelper.showPopupMenu(
            requireContext(),
            view,
            MenuIds.ICON_MENU
        ) { resetIcon() }
    }

    /**
     * Shows the defaults and clears the pending values; Done is shown so that saving writes the
     * cleared label and null icon.
     */
    private fun resetIcon() {
        label = ""
        icon = null
        binding.titleText.text = itemInfo?.defaultTitle.orEmpty()
        binding.iconView.setImageBitmap(itemInfo?.defaultIcon)
        binding.includedHeader.menuDone.isVisible = true
    }

    /**
     * Title is written before icon, and the screen is left only after both writes, on the main
     * thread.
     */
    private fun saveIcon() {
        viewModel.launchAction {
            val context = requireContext()
            // The fields are read when this block runs, not when Done was tapped.
            IconCache.getInstance(context).saveTitle(getComponentName2(), label)
            IconCache.getInstance(context).saveIcon(context, getComponentName2(), icon)
            withContext(Dispatchers.Main) {
                listener.refresh()
                listener.onBack()
            }
        }
    }

    /**
     * Returns an empty string when the arguments or the key are missing.
     */
    fun getPackageName(): String {
        return arguments?.getString(ARG_PACKAGE_NAME).orEmpty()
    }

    fun getComponentName2(): String {
        return arguments?.getString(ARG_COMPONENT_NAME).orEmpty()
    }

    override fun initData() {
        super.initData()

        // Seeding label and icon with the current custom values means Done with no edits writes
        // them back unchanged.
        itemInfo?.let {
            binding.iconView.setImageBitmap(it.cusIcon)
            binding.titleText.text = it.cusTitle
            label = it.cusTitle
            icon = it.cusIcon

            binding.bounceNestedScrollView.isVisible = true
            binding.errorText.isVisible = false
        } ?: run {
            showFragmentToast(StringRes.appNotFound)

            binding.bounceNestedScrollView.isVisible = false
            binding.errorText.isVisible = true
        }
    }

    override fun initListeners() {
        super.initListeners()

        binding.includedHeader.closeButton.setOnClickListener {
            listener.onBack()
        }
        binding.secondRow.setOnClickListener {
            openIconPicker()
        }
        // Images only; the picked uri goes to launchCrop before any preview.
        binding.firstRow.setOnClickListener {
            pickImageLauncher.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        }
        binding.titleText.setOnClickListener {
            editLabel()
        }
    }

    override fun initViews() {
        super.initViews()

        binding.includedHeader.appBarLayout.setUpElevation(binding.bounceNestedScrollView)
        binding.includedHeader.moreButton.let { moreButton ->
            moreButton.isVisible = true
            moreButton.setOnClickListener { showMenu(it) }
        }
        binding.includedHeader.menuDone.setOnClickListener {
            saveIcon()
        }
    }

    companion object {
        private const val ARG_COMPONENT_NAME = "component_name_key"
        private const val ARG_PACKAGE_NAME = "package_name"

        private const val IMAGE_ASPECT_RATIO = 1f
    }
}
