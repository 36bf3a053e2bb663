/*
 * Collects a six-digit PIN one key tap at a time and shows progress as six filled or empty dots.
 * When the PIN is complete, the current status decides what happens. A new or changed PIN is held
 * while the user types it a second time to confirm it. A confirmed PIN is written to preferences,
 * and in verify mode the entry is checked against the stored preference. The screen closes with
 * true on success or false on cancel; a mismatch vibrates, shakes the dots and clears the entry.
 */
package com.brisalor.view.passcode

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.brisalor.core.base.fragment.BaseBSDBindingFSFragment
import com.brisalor.view.databinding.PasscodeViewBinding
import kotlinx.coroutines.launch
import app.preferences.AppPreferences
import app.preferences.readPreference
import app.preferences.writePreference
import resources.Drawables
import resources.Strings

/**
 * Ekran PIN ze wpisywaniem 6 cyfr kodu.
 */
class PasscodeScreen(
    private val presetStatus: PasscodeStatus? = null,
    private val onDismissCallback: ((Boolean) -> Unit)? = null,
) : BaseBSDBindingFSFragment<PasscodeViewBinding>(PasscodeViewBinding::inflate) {

    companion object

    /**
     * Set inside the coroutine in initData and changed to CONFIRM_PASSCODE after a first new-PIN
     * entry, so it always drives both the title and the handling of a completed PIN.
     */
    private lateinit var curStatus: PasscodeStatus

    private var passcode: String = ""
    /**
     * Holds the first entry of a new or changed PIN, so the second entry can be compared with it
     * in handleEntered.
     */
    private var confirmPasscode: String = ""

    /**
     * Lazy, so the binding is only read when updateDots first runs.
     */
    private val dots by lazy { createDots() }

    override fun initObservers() {
        super.initObservers()
        bindKeys()
    }

    override fun initData() {
        super.initData()

        lifecycleScope.launch {
            // A preset status wins; otherwise a non-empty stored passcode means VERIFY_PASSCODE
            // and anything else means NEW_PASSCODE.
            curStatus = presetStatus ?: run {

                val storedPasscode = requireContext().readPreference(
                    AppPreferences.instance.passcode,
                )
                if(storedPasscode.isNotEmpty()) PasscodeStatus.VERIFY_PASSCODE
                else PasscodeStatus.NEW_PASSCODE
            }

            updateTitle()
        }
    }

    private fun bindKeys() {
        val keys = listOf(
            binding.digitKey1,
            binding.digitKey2,
            binding.digitKey3,
            binding.digitKey4,
            binding.digitKey5,
            binding.digitKey6,
            binding.digitKey7,
            binding.digitKey8,
            binding.digitKey9,
            binding.digitKey10
        )
        // Each key appends its own label text, so the entered digit is whatever the button shows.
        keys.forEach { key ->
            key.setOnClickListener { appendDigit(key.text.toString()) }
        }

        binding.deleteKey.setOnClickListener { deleteLastDigit() }
        binding.cancelKey.setOnClickListener {
            clearPasscode()
            dismissAllowingStateLoss()
            onDismissCallback?.invoke(false)
        }
    }

    private fun createDots(): List<ImageView> {
        return listOf(binding.dot1, binding.dot2, binding.dot3, binding.dot4, binding.dot5, binding.dot6)
    }

    private fun appendDigit(digit: String) {
        // Taps beyond the sixth digit are ignored.
        if (passcode.length < 6) {
            passcode += digit
            updateDots()
            if (passcode.length == 6) {
                // A first new or changed entry moves to CONFIRM_PASSCODE with an empty entry, so
                // the next six digits go through handleEntered.
                if (curStatus == PasscodeStatus.NEW_PASSCODE || curStatus == PasscodeStatus.CHANGE_PASSCODE) {
                    // Potwierdzanie kodu
                    confirmPasscode = passcode
                    curStatus = PasscodeStatus.CONFIRM_PASSCODE
                    clearPasscode()
                    updateDots()
                    updateTitle()
                } else {
                    // Weryfikacja lub potwierdzenie
                    lifecycleScope.launch { handleEntered() }
                }
            }
        }
    }

    private suspend fun handleEntered() {
        // In CONFIRM_PASSCODE the comparison is against the first entry; otherwise it is against
        // the saved preference.
        val stored = if (curStatus == PasscodeStatus.CONFIRM_PASSCODE) {
            confirmPasscode
        } else {
            requireContext().readPreference(AppPreferences.instance.passcode)
        }

        // The PIN is persisted only after a matching confirmation, never on verification.
        if (passcode == stored) {
            if (curStatus == PasscodeStatus.CONFIRM_PASSCODE) {
                requireContext().writePreference(AppPreferences.instance.passcode, stored)
            }

            dismissAllowingStateLoss()
            onDismissCallback?.invoke(true)
        } else {
            // The status is not changed, so a failed confirmation keeps confirmPasscode and the
            // user retries the second entry only.
            vibrateError()
            shakeError()
            clearPasscode()
        }
    }

    private fun deleteLastDigit() {
        if (passcode.isNotEmpty()) {
            passcode = passcode.dropLast(1)
            updateDots()
        }
    }

    private fun clearPasscode() {
        passcode = ""
        updateDots()
    }

    private fun updateDots() {
        // With three digits entered, dots 0 to 2 are filled and dots 3 to 5 are empty.
        for (i in dots.indices) {
            if (i < passcode.length) dots[i].setImageResource(Drawables.dotFilled) else dots[i].setImageResource(
                Drawables.dotEmpty
            )
        }
    }

    private fun updateTitle() {
        binding.titleText.apply {
            // NEW_PASSCODE and CHANGE_PASSCODE fall into the else branch and show the new-PIN
            // title.
            text = when (curStatus) {
                PasscodeStatus.VERIFY_PASSCODE, PasscodeStatus.CONFIRM_PASSCODE -> getString(Strings.enterPasscode)
                else -> getString(Strings.newPasscode)
            }
        }
    }

    private fun vibrateError() {
        val vib = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vib.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    private fun shakeError() {
        // Moves 10 px left and right, 50 ms per pass; repeatCount 3 in REVERSE mode gives four
        // passes, about 200 ms.
        val shake = TranslateAnimation(-10f, 10f, 0f, 0f).apply {
            duration = 50
            repeatCount = 3
            repeatMode = Animation.REVERSE
        }
        binding.indicatorLayout.startAnimation(shake)
    }

    enum class PasscodeStatus {
        NEW_PASSCODE,
        CHANGE_PASSCODE,
        CONFIRM_PASSCODE,
        VERIFY_PASSCODE,
    }
}
