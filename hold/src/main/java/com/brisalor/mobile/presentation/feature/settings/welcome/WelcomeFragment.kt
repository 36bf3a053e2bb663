/*
 * Shows the welcome pages: each page list emitted by the view model goes to the icon listener, and
 * after a 200 ms delay a toast asks the user to scroll right.
 */
package com.brisalor.mobile.presentation.feature.settings.welcome

import com.brisalor.mobile.R
import com.brisalor.mobile.databinding.WelcomeFragmentBinding
import com.brisalor.mobile.presentation.feature.settings.welcome.listeners.AppIconListener
import com.brisalor.mobile.presentation.feature.settings.welcome.viewmodel.WelcomeViewModel
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class WelcomeFragment : BaseFragment<WelcomeFragmentBinding>(WelcomeFragmentBinding::inflate) {
    private val viewModel: WelcomeViewModel by viewModels()

    /**
     * Must be assigned before the first emission, because the collector below reads it directly
     * and an unset lateinit property throws when read.
     */
    lateinit var listener: AppIconListener

    companion object

    override fun collectUiState() {
        super.collectUiState()
        launchWhenStarted {
            /* Collect pages flow, when data changes in this flow this block runs automatically */
            viewModel.pages.collectLatest {
                listener.onPageSelected(it)
                // A toast is scheduled once for every emitted value.
                runAfterDelay(200) {
                    showToast(R.string.scroll_right_to_continue, null, iconId = R.drawable.ic_ds_arrow_right_24dp)
                }
            }
        }
        viewModel.loadPages()
    }
}
