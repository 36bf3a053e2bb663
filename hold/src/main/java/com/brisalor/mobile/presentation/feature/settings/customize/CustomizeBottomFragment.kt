/*
 * Shows a sheet where the user picks the bottom row's app size, icon style and mode, previewing
 * the device's system dialer, messaging, camera and settings icons. resolveDefaultApps finds those
 * apps through intent resolution, and bindAppIcons puts each one into one of the four size
 * previews by position. observeSettings reads the stored preferences to mark the current size,
 * icon state and mode. setupListeners writes each new value to both the preference store and
 * LocaleSettings, then recreates the host activity and dismisses the sheet.
 */
package com.brisalor.mobile.presentation.feature.settings.customize

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import android.provider.MediaStore
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.brisalor.mobile.databinding.CustomizeBottomFragmentBinding
import com.brisalor.mobile.presentation.feature.launcher.AppItem
import com.brisalor.mobile.presentation.feature.launcher.IconCache
import dagger.hilt.android.AndroidEntryPoint
import datastore.readPreference
import datastore.writePreference
import kotlinx.coroutines.launch
import prefs.BottomKeys
import resources.DrawableRes
import settings.LocaleSettings

@AndroidEntryPoint
class CustomizeBottomFragment : Hilt_CustomizeBottomFragment<CustomizeBottomFragmentBinding>(
    CustomizeBottomFragmentBinding::inflate
) {

    companion object

    /** System apps for dialing, messaging, camera and settings, in that order; null where none is found. */
    fun resolveDefaultApps(context: Context): List<LauncherActivityInfo?> {
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        val user = Process.myUserHandle()
        val packageManager = context.packageManager
        val list = mutableListOf<LauncherActivityInfo?>()

        // Only system packages count; their first launcher activity is used.
        fun LauncherApps.getActivity(activityInfo: ActivityInfo?): LauncherActivityInfo? {
            activityInfo ?: return null
            val app = packageManager.getApplicationInfo(activityInfo.packageName, 0)
            // Kotlin's infix `and` binds tighter than `==`, so this tests the masked flag bits
            // against zero.
            if (app.flags and ApplicationInfo.FLAG_SYSTEM == 0) return null
            // Takes the package's first launcher activity, not necessarily the activity that
            // handled the intent.
            return getActivityList(activityInfo.packageName, user).firstOrNull()
        }

        list += launcherApps.getActivity(
            packageManager.
            resolveActivity(Intent(Intent.ACTION_DIAL), PackageManager.MATCH_SYSTEM_ONLY)?.
            activityInfo
        )

        list += launcherApps.getActivity(
            packageManager.resolveActivity(Intent(Intent.ACTION_SENDTO).also {
                it.data = Uri.parse("smsto:")
            }, PackageManager.MATCH_SYSTEM_ONLY)?.
            activityInfo
        )

        list += launcherApps.getActivity(
            packageManager.resolveActivity(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                PackageManager.MATCH_SYSTEM_ONLY)?.
            activityInfo
        )

        list += launcherApps.getActivity(
            packageManager.resolveActivity(Intent(Settings.ACTION_SETTINGS),
                PackageManager.MATCH_SYSTEM_ONLY)?.
            activityInfo
        )

        return list
    }

    override fun bindAppIcons() {
        super.bindAppIcons()
        // Order matches resolveDefaultApps: dialer goes to extraLargeIcon, messaging to largeIcon,
        // camera to mediumIcon and settings to smallIcon.
        val imageViews = listOf(binding.extraLargeIcon, binding.largeIcon, binding.mediumIcon, binding.smallIcon)
        resolveDefaultApps(requireContext()).forEachIndexed { index, info ->
            info ?: return@forEachIndexed
            val icon = AppItem(info, Process.myUserHandle(), false)
            // Loading fills the item's bitmaps in place; the next line reads one of them, chosen
            // by the global icon style.
            IconCache.getInstance(context).iconLoader().load(icon, info, false)
            imageViews[index].setImageBitmap(
                if (LocaleSettings.isIconStyleEnabled) icon.iconPrimary
                else icon.iconSecondary
            )
        }
    }

    override fun observeSettings() {
        // highlight the app size currently stored
        super.observeSettings()
        launchSuspending {
            // Sizes 3, 2, 1 and 0 highlight the extra large, large, medium and small options. Any
            // other value clears all four backgrounds.
            val size = readPreference(requireContext(), BottomKeys.sizeKey())
            binding.extraLargeOption.background =
                if (size == 3) ContextCompat.getDrawable(requireContext(), DrawableRes.selectedBackground) else null
            binding.largeOption.background =
                if (size == 2) ContextCompat.getDrawable(requireContext(), DrawableRes.selectedBackground) else null
            binding.mediumOption.background =
                if (size == 1) ContextCompat.getDrawable(requireContext(), DrawableRes.selectedBackground) else null
            binding.smallOption.background =
                if (size == 0) ContextCompat.getDrawable(requireContext(), DrawableRes.selectedBackground) else null
        }

        // observe icon status setting
        launchSuspending {
            val status = readPreference(requireContext(), BottomKeys.Icon.key())
            binding.iconToggle.setImageResource(
                if (BottomKeys.Icon.isEnabled(status)) DrawableRes.iconOn else DrawableRes.iconOff
            )
        }

        // observe setting status mode
        launchSuspending {
            if (readPreference(requireContext(), BottomKeys.modeKey()) == BottomKeys.Mode.DEFAULT.value) {
                // The `false` argument is passed to every setSelectedIndex call here; index 0
                // stands for DEFAULT and index 1 for any other stored mode.
                binding.modeSelector.setSelectedIndex(0, false)
            } else {
                binding.modeSelector.setSelectedIndex(1, false)
            }
        }
    }

    override fun setupListeners() {
        super.setupListeners()
        binding.iconToggle.setOnClickListener {
            lifecycleScope.launch {
                // Both LocaleSettings.iconStyle and the stored preference get the same 1 or 0,
                // derived from whether the current stored value counts as enabled.
                val current = readPreference(requireContext(), BottomKeys.Icon.key())
                val status = if (BottomKeys.Icon.isEnabled(current)) 1 else 0
                LocaleSettings.iconStyle = status
                writePreference(requireContext(), BottomKeys.Icon.key(), status)
                // The host activity is recreated only while this fragment is still attached,
                // because the coroutine may resume after detachment. dismissAllowingStateLoss
                // avoids the exception a plain dismiss throws once state is saved.
                if (isAdded) activity?.recreate()
                dismissAllowingStateLoss()
            }
        }

        // Taps go on the preview icons, while observeSettings highlights the matching option
        // containers.
        binding.extraLargeIcon.setOnClickListener {
            lifecycleScope.launch {
                // The preference is written before the in-memory setting, so both hold EXTRA_LARGE
                // before recreation reads them.
                writePreference(requireContext(), BottomKeys.sizeKey(), BottomKeys.Size.EXTRA_LARGE.value)
                LocaleSettings.bottomAppSize = BottomKeys.Size.EXTRA_LARGE.value
                if (isAdded) activity?.recreate()
                dismissAllowingStateLoss()
            }
        }

        binding.largeIcon.setOnClickListener {
            lifecycleScope.launch {
                writePreference(requireContext(), BottomKeys.sizeKey(), BottomKeys.Size.LARGE.value)
                LocaleSettings.bottomAppSize = BottomKeys.Size.LARGE.value
                if (isAdded) activity?.recreate()
                dismissAllowingStateLoss()
            }
        }

        binding.mediumIcon.setOnClickListener {
            lifecycleScope.launch {
                writePreference(requireContext(), BottomKeys.sizeKey(), BottomKeys.Size.MEDIUM.value)
                LocaleSettings.bottomAppSize = BottomKeys.Size.MEDIUM.value
                if (isAdded) activity?.recreate()
                dismissAllowingStateLoss()
            }
        }

        binding.smallIcon.setOnClickListener {
            lifecycleScope.launch {
                writePreference(requireContext(), BottomKeys.sizeKey(), BottomKeys.Size.SMALL.value)
                LocaleSettings.bottomAppSize = BottomKeys.Size.SMALL.value
                if (isAdded) activity?.recreate()
                dismissAllowingStateLoss()
            }
        }

        // The stored mode is flipped between DEFAULT and CUSTOMIZE, whichever option was selected.
        // For example, a stored DEFAULT becomes CUSTOMIZE.
        binding.modeSelector.setOnSelectedOptionChangeCallback {
            lifecycleScope.launch {
                val current = readPreference(requireContext(), BottomKeys.modeKey())
                val mode = if (current == BottomKeys.Mode.DEFAULT.value) {
                    BottomKeys.Mode.CUSTOMIZE.value
                } else {
                    BottomKeys.Mode.DEFAULT.value
                }
                // LocaleSettings is updated before the write here, the reverse of the size
                // handlers, but both finish before recreate.
                LocaleSettings.bottomAppMode = mode
                writePreference(requireContext(), BottomKeys.modeKey(), mode)
                if (isAdded) activity?.recreate()
                dismissAllowingStateLoss()
            }
        }
    }
}
