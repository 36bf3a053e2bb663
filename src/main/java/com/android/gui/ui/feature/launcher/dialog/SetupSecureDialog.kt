/*
 * Shows a dialog that asks for a screen lock and the extra permission, and closes itself once both
 * are in place. Each time it resumes, it checks both again. It then either closes or shows only
 * the rows still missing. The buttons open system settings screens. Coming back from those screens
 * resumes the fragment, which runs the check again.
 */
package com.android.gui.ui.feature.launcher.dialog

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.brisalor.core.base.fragment.BaseDialogBindingFragment
import databinding.SetupSecureDialogBinding
import util.AdditionalPermissionUtils
import app.util2.BuildUtil
import app.util2.PermissionUtils
import app.util2.applyBlurBackground

class SetupSecureDialog : BaseDialogBindingFragment<SetupSecureDialogBinding>(SetupSecureDialogBinding::inflate) {

    companion object {
        fun newInstance() = SetupSecureDialog()
    }

    /**
     * Runs on every resume, including the return from a settings screen.
     */
    override fun onResume() {
        super.onResume()
        val ctx = requireContext()
        
        val hasLock = BuildUtil.isScreenLockSet(ctx)
        // Usage access is asked only where opening apps from the background needs it (Xiaomi);
        // elsewhere the usage requirement counts as met.
        val isApps = AdditionalPermissionUtils.isGranted(ctx)
        
        if (hasLock && isApps) {
            // Closes without throwing even if the fragment's state has already been saved.
            dismissAllowingStateLoss()
            return
        }

        binding.setupLockScreenContainer.visibility = if (hasLock) View.GONE else View.VISIBLE
        binding.usageHistoryAccessContainer.visibility = View.GONE
        binding.openFromBackgroundContainer.visibility = if (isApps) View.GONE else View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // Back and outside taps do nothing, so the dialog closes only through text1 or when both
        // checks pass.
        setCancelable(false)
        setWidthPercent(82)
        applyBlurBackground()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.text5.setOnClickListener {
            startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
        }
        binding.text6.setOnClickListener {
            PermissionUtils.openEncryptionSettings(requireContext())
        }
        binding.text4.setOnClickListener {
            PermissionUtils.openUsageAccessSettings(requireContext())
        }
        binding.text1.setOnClickListener { dismissAllowingStateLoss() }
    }
}
