/*
 * Lets the user change how one installed app appears in the launcher, its icon and its label,
 * starting from a package name passed in the fragment arguments. The app item is built lazily,
 * added to the launcher model, and its current icon and label are shown. Edits from the icon
 * selector, a picked image or the name dialog are stored in the icon and title fields and reveal
 * the done button. Done writes both values back through the launcher model and closes through the
 * listener, while the more menu resets both to the item's defaults.
 */
package com.brisalor.mobile.presentation.feature.settings.appicon

import utils.ActionRunner
import utils.AppLauncherUtils
import utils.BitmapUtils
import utils.MessageHelper

import resources.AppIconMenu
import resources.AppStringResources

import preferences.IconSettings

import locale.LocaleSettings

import com.brisalor.mobile.databinding.AppIconDetailFragmentBinding

import callbacks.AppIconListener

import menu.PopupMenuHelper

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Process
import android.text.Html
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels

import com.brisalor.mobile.presentation.feature.launcher.AppItem
import com.brisalor.mobile.presentation.feature.launcher.LauncherContainer
import com.brisalor.mobile.presentation.feature.launcher.graphics.IconRenderer
import com.brisalor.view.dialog.AddTextDialogFragment

import kotlinx.coroutines.flow.collectLatest

import viewmodel.AppIconViewModel

class AppIconDetailFragment :
    Hilt_AppIconDetailFragment<AppIconDetailFragmentBinding>(AppIconDetailFragmentBinding::inflate) {

    /**
     * Must be assigned before the views are initialised, because a missing app calls close() from
     * initVariables; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var listener: AppIconListener

    /**
     * Pending icon; it stays null until initVariables copies the item's icon, and while it is null
     * Done does nothing.
     */
    private var icon: Bitmap? = null
    private val viewModel: AppIconViewModel by viewModels()

    /**
     * Pending label; it starts empty, so Done is ignored until a label is loaded or entered.
     */
    private var title: String = ""

    /**
     * A missing argument yields an empty name, and getActivityInfo then decides whether any item
     * exists.
     */
    val packageName: String
        get() = arguments?.getString("package_name") ?: ""

    /**
     * Lazy, so the lookup and the model registration in createAppItem run at most once per
     * instance; a null result is cached too.
     */
    val appItem: AppItem? by lazy { createAppItem() }

    /**
     * Returns null when no activity info is found for the package, and then nothing is added to
     * the model.
     */
    private fun createAppItem(): AppItem? {
        val ctx = requireContext()
        val packageInfo = AppLauncherUtils.getActivityInfo(ctx, packageName)
            ?: return null
        val userHandle = Process.myUserHandle()
        val model = LauncherContainer.from(context).model
        return AppItem(packageInfo, userHandle, false).also {
            model.addItem(it, packageInfo, false)
        }
    }

    override fun initVariables() {
        super.initVariables()

        binding.run {
            appItem?.let { item ->
                appIcon.setImageBitmap(item.icon)
                appName.text = item.label
                title = item.label.toString()
                icon = item.icon
            } ?: run {
                MessageHelper.showToast(this@AppIconDetailFragment, AppStringResources.appNotFound)
                listener.close()
            }
        }

        compose {
            // The guide is only shown while the default mode is selected.
            viewModel.getLocallyChangedText(IconSettings.modeKey()).collectLatest {
                // Shown only when the stored mode equals the default mode's value, and hidden
                // otherwise.
                binding.guideChangeAppIcon.setVisibility(
                    if (it == IconSettings.Mode.DEFAULT.value()) View.VISIBLE else View.GONE
                )
                // Rebuilt on every emission: the two step strings fill the guide's format
                // arguments, and the result is parsed as legacy HTML.
                binding.guideChangeAppIcon.text = Html.fromHtml(
                    getString(
                        AppStringResources.guideChangeAppIcon,
                        getString(AppStringResources.guideFirstStep),
                        getString(AppStringResources.guideSecondStep)
                    ),
                    Html.FROM_HTML_MODE_LEGACY
                )
            }
        }
    }

    override fun initListeners() {
        super.initListeners()

        binding.run {
            toolbar.backButton.setOnClickListener {
                listener.close()
            }

            selectIcon.setOnClickListener {
                val fragment = SelectAppIconFragment()
                fragment.setListener {
                    setIcon(it)
                }
                fragment.show(childFragmentManager, "SelectAppIconFragment")
            }

            selectImage.setOnClickListener {
                pickImage.launch("image/*")
            }

            appName.setOnClickListener {
                onTitleClick()
            }
        }
    }

    /**
     * Registered as a property initializer, because activity-result launchers must be registered
     * before the fragment starts; selectImage launches it with an image MIME filter.
     */
    private var pickImage =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            onImagePicked(uri)
        }

    private fun onTitleClick() {
        val dialog = AddTextDialogFragment(
            getString(AppStringResources.changeAppName),
            appItem?.label.toString(),
            getString(android.R.string.ok),
            getString(android.R.string.cancel),
            false,
            onPositive = {
                if (it.isNotEmpty()) {
                    // Only a name that differs from the current label becomes a pending change and
                    // shows Done; an empty entry is ignored entirely.
                    if (it != appItem?.label.toString()) {
                        title = it
                        binding.run { toolbar.menuDone.setVisibility(View.VISIBLE) }
                    }
                    binding.appName.text = it
                }
            }
        )

        dialog.show(childFragmentManager, "AddTextDialogFragment")
    }

    private fun onPickIconClick(view: View) {
        PopupMenuHelper.show(
            requireContext(),
            view,
            AppIconMenu.items
        ) {
            binding.run {
                // The callback ignores which menu entry was chosen, so every entry restores the
                // item's own title and default icon.
                title = appItem?.title.toString()
                icon = appItem?.defaultIcon

                appName.text = title
                appIcon.setImageBitmap(icon)
                toolbar.menuDone.setVisibility(View.VISIBLE)
            }
        }
    }

    private fun onDoneClick(view: View, done: View) {
        // Both a non-empty title and a non-null icon are required; otherwise the click does
        // nothing and the fragment stays open.
        if (title.isNotEmpty() && icon != null) {
            LauncherContainer.from(view.context).model.updateAppItem(
                appItem,
                Process.myUserHandle(),
                icon,
                title
            )
            if (!LocaleSettings.isSystemDefault()) {
                listener.getLauncher().refresh()
            }

            listener.close()
        }
    }

    private fun onImagePicked(uri: Uri?) {
        uri?.let {
            // Decoding and rendering run off the main thread, and the result is posted back with
            // runOnUiThread because setIcon touches views.
            ActionRunner.runInBackground {
                val inputStream = requireContext().contentResolver.openInputStream(uri)
                val drawable = Drawable.createFromStream(inputStream, uri.toString())
                // openInputStream may return null, hence the safe-call close after decoding.
                inputStream?.close()
                if (drawable != null) {
                    val bitmap = BitmapUtils.ensureMutable(BitmapUtils.toBitmap(drawable))
                    val iconDrawable = BitmapDrawable(resources, bitmap)
                    val background = IconRenderer.render(
                        iconDrawable,
                        Process.myUserHandle(),
                        requireContext(),
                        26
                    )
                    // A null render leaves the current icon unchanged, as do an undecodable image
                    // and a cancelled pick.
                    if (background != null) {
                        activity?.runOnUiThread { setIcon(background) }
                    }
                }
            }
        }
    }

    /**
     * Common sink for the selector dialog and picked images: it stores the bitmap, shows it and
     * marks a pending change.
     */
    private fun setIcon(bitmap: Bitmap) {
        icon = bitmap
        binding.run {
            appIcon.setImageBitmap(icon)
            toolbar.menuDone.setVisibility(View.VISIBLE)
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()

        binding.run {
            setupScroll(
                toolbar.appBarLayout,
                bounceNestedScrollView,
                padScroll = false
            )

            toolbar.menuMore.run {
                setVisibility(View.VISIBLE)
                setOnClickListener {
                    onPickIconClick(it)
                }
            }

            toolbar.menuDone.run {
                setOnClickListener {
                    // Here this is the done button itself, whose context onDoneClick uses to reach
                    // the launcher model.
                    onDoneClick(this, it)
                }
            }
        }
    }
}
