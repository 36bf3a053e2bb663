/*
 * Runs a keypad screen that collects a PIN twice and hands it to PinViewModel once both entries
 * match. The "mode_arg" argument picks a 4-digit create flow or a 6-digit flow, and that choice
 * sets the digit count and how many dots show. Each key tap goes through appendDigit, which
 * updates the dots and, on a full entry, either stores it as the first PIN or checks it against
 * the stored one. Every event from pinEvents, and the back and cancel buttons, call
 * listener.onDismiss.
 */
package com.brisalor.mobile.presentation.feature.settings.security.pin

import callbacks.AppIconListener
import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.fragment.app.viewModels
import com.brisalor.mobile.databinding.PinFragmentBinding
import extensions.launchInScope
import viewmodel.PinViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import resources.DrawableRes
import javax.inject.Inject

class PinFragment : Hilt_PinFragment<PinFragmentBinding>(PinFragmentBinding::inflate) {

    @Inject
    lateinit var listener: AppIconListener
    private val viewModel: PinViewModel by viewModels()

    /**
     * A missing bundle or missing key counts as 0, so that is create mode, and any other value
     * selects the 6-digit flow.
     */
    private val isCreateMode by lazy {
        (arguments?.getInt("mode_arg") ?: 0) == 0
    }

    private val pinLength by lazy { if (isCreateMode) 4 else 6 }

    /**
     * The list size must equal pinLength, because updateDots pairs each index with a character
     * position in enteredPin.
     */
    private val dotViews by lazy {
        if (isCreateMode) {
            listOf(
                binding.pad.dot1,
                binding.pad.dot2,
                binding.pad.dot3,
                binding.pad.dot4
            )
        } else {
            listOf(
                binding.pad.dot1,
                binding.pad.dot2,
                binding.pad.dot3,
                binding.pad.dot4,
                binding.pad.indicator5,
                binding.pad.indicator6
            )
        }
    }

    private var enteredPin = ""
    /**
     * While this is empty, a full entry is treated as the first pass; after that, it holds the
     * value that the next entry must match.
     */
    private var firstPin= ""

    override fun setupObservers() {
        super.setupObservers()
        launchInLifecycle {
            // collectLatest dismisses on each emitted event and ignores its value.
            viewModel.pinEvents.collectLatest {
                listener.onDismiss()
            }
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()

        binding.header.backButton.setOnClickListener {
            listener.onDismiss()
        }
        binding.pad.cancelButton.setOnClickListener {
            listener.onDismiss()
        }
    }

    override fun setupViews() {
        super.setupViews()
        setupKeypad()
    }

    private fun clearEntry() {
        enteredPin = ""
        updateDots()
    }

    private fun deleteDigit() {
        if (enteredPin.isNotEmpty()) {
            enteredPin = enteredPin.dropLast(1)
            updateDots()
        }
    }

    private fun setupKeypad() {

        // The last two indicators are only shown for a 6-digit PIN
        binding.pad.indicator5.visibility = if (!isCreateMode) View.VISIBLE else View.GONE
        binding.pad.indicator6.visibility = if (!isCreateMode) View.VISIBLE else View.GONE

        val keys = listOf(
            binding.pad.key1,
            binding.pad.key2,
            binding.pad.key3,
            binding.pad.key4,
            binding.pad.key5,
            binding.pad.key6,
            binding.pad.key7,
            binding.pad.key8,
            binding.pad.key9,
            binding.pad.key0
        )

        keys.forEach { button ->
            button.setOnClickListener {
                // The button label is the digit that gets appended, so key0 adds "0".
                appendDigit(button.text.toString())
            }
        }
        binding.pad.deleteButton.setOnClickListener { deleteDigit() }
    }


    private fun appendDigit(digit: String) {

        // Ignores taps once the entry is full, including during the 100 ms before the first entry
        // is cleared.
        if (enteredPin.length >= pinLength) return
        enteredPin += digit
        updateDots()

        if (enteredPin.length == pinLength) {
            // In create mode, typing "1234" stores it here, and typing "1234" again submits it;
            // "1235" fails the match instead.
            if (firstPin.isEmpty()) {
                firstPin = enteredPin

                // The full row of filled dots stays visible for 100 ms before the entry resets for
                // confirmation.
                viewModel.launchInScope {
                    delay(100)
                    clearEntry()
                    updateDots()
                }
            } else {
                if (enteredPin == firstPin) {
                    viewModel.submitPin(
                        pin = firstPin,
                        isCreateMode = isCreateMode
                    )
                } else {
                    // firstPin is kept, so the next full entry is checked against the same first
                    // PIN.
                    vibrateError()
                    shakeDots()
                    clearEntry()
                    // Hides the status view for 250 ms and then shows it again, so it blinks.
                    viewModel.launchInScope {
                        binding.pad.pinStatus.visibility = View.INVISIBLE
                        delay(250)
                        binding.pad.pinStatus.visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    private fun shakeDots() {

        // Moves the dots horizontally from -10 to +10 px, 50 ms per pass; repeatCount 3 with
        // REVERSE gives four passes, about 200 ms.
        val shake = android.view.animation.TranslateAnimation(
            -10f, 10f, 0f, 0f
        )
        shake.duration = 50
        shake.repeatCount = 3
        shake.repeatMode = android.view.animation.Animation.REVERSE

       binding.pad.pinDots.startAnimation(shake)
    }

    private fun updateDots() {

        // With 6 dots and 2 digits entered, indices 0–1 get the filled image and 2–5 get the empty
        // one.
        for (i in dotViews.indices) {

            if (i < enteredPin.length)
                dotViews[i].setImageResource(DrawableRes.pin_dot_filled)
            else
                dotViews[i].setImageResource(DrawableRes.pin_dot_empty)
        }

    }

    private fun vibrateError() {

        val vibrator =
            requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // VibrationEffect.createOneShot needs API 26 or later; this call vibrates once for 300 ms
        // at the default strength.
        vibrator.vibrate(
            VibrationEffect.createOneShot(
                300,
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    }

    companion object

}
