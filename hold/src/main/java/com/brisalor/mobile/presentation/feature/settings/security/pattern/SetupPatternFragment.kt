/*
 * Lets the user draw a pattern, keeps the first accepted one in memory, and compares a second
 * drawing against it before asking the view model to save it. A pattern whose string form is too
 * short, or a confirmation that does not match, shows a status view for 250 ms. The injected
 * listener is told the pattern is complete either when the view model's saved flow emits or when
 * the footer's next button is pressed.
 */
package com.brisalor.mobile.presentation.feature.settings.security.pattern

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.brisalor.mobile.databinding.SetupPatternFragmentBinding
import com.brisalor.pattern.PatternLockView
import extensions.launchDelayed
import viewmodel.PatternViewModel
import patternlock.OnPatternListener
import utils.patternToString
import callback.AppIconListener
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * Lets the user draw a pattern, then confirm it by drawing it again.
 */
class SetupPatternFragment : Hilt_SetupPatternFragment<SetupPatternFragmentBinding>(
    SetupPatternFragmentBinding::inflate,
) {

    @Inject
    lateinit var listener: AppIconListener

    private val viewModel: PatternViewModel by viewModels()

    /** First pattern drawn, held as the reference for confirmation. */
    private var firstPattern: String = ""

    override fun setupListeners() {
        super.setupListeners()
        binding.footer.nextButton.setOnClickListener { onNextClicked(it) }
    }

    override fun setupPatternLock() {
        super.setupPatternLock()
        binding.patternLockView.apply {
            isTactileFeedbackEnabled = true
            dotAnimationDuration = 150
            pathEndAnimationDuration = 100
            setDotCount(3)
            h(
                object : OnPatternListener {
                    override fun onPatternStarted() {}

                    override fun onPatternChanged(progressPattern: List<PatternLockView.Dot>?) {}

                    override fun onPatternCleared() {}

                    override fun onPatternComplete(pattern: List<PatternLockView.Dot>) {
                        val patternStr = patternToString(binding.patternLockView, pattern)
                        // Only strings longer than three characters are accepted: a four-character
                        // string goes on to handlePattern, while a three-character one takes the
                        // error branch.
                        if (patternStr.length > 3) {
                            handlePattern(patternStr)
                        } else {
                            viewModel.launchDelayed {
                                binding.patternLockView.setViewMode(2)
                                binding.patternStatus.isVisible = true
                                // The status view stays visible for 250 ms and is then hidden
                                // again.
                                delay(250L)
                                binding.patternStatus.isInvisible = true
                                binding.patternLockView.l()
                            }
                        }
                    }
                },
            )
        }
    }

    private fun handlePattern(pattern: String) {
        if (firstPattern.isEmpty()) {
            firstPattern = pattern
            binding.patternLockView.l()
        } else if (firstPattern == pattern) {
            // Completion is not signalled here; it arrives through patternSaved, which
            // observeState collects.
            viewModel.savePattern(pattern)
        } else {
            // A mismatch leaves firstPattern unchanged, so the next drawing is compared against
            // the same reference.
            viewModel.launchDelayed {
                binding.patternLockView.setViewMode(2)
                binding.patternStatus.isVisible = true
                delay(250L)
                binding.patternStatus.isInvisible = true
                binding.patternLockView.l()
            }
        }
    }

    override fun observeState() {
        super.observeState()
        launchInScope {
            // Each emission of patternSaved calls the listener.
            viewModel.patternSaved().collectLatest { listener.onPatternComplete() }
        }
    }

    private fun onNextClicked(v: View) {
        // Notifies the listener directly, whether or not a pattern has been saved.
        listener.onPatternComplete()
    }
}
