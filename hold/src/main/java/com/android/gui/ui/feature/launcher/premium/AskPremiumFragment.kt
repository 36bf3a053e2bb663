package com.android.gui.ui.feature.launcher.premium

import android.view.View
import androidx.fragment.app.viewModels
import billing.BillingManager
import com.android.launcher3.StringRes
import com.android.launcher3.databinding.AskPremiumFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import app.language.LanguageViewModel
import util.logDebug
import util.showToast

@AndroidEntryPoint
class AskPremiumFragment : Hilt_AskPremiumFragment<AskPremiumFragmentBinding>(AskPremiumFragmentBinding::inflate) {

    @Inject
    lateinit var billingManager: BillingManager

    private val viewModel by viewModels<LanguageViewModel>()

    override fun setupObservers() {
        super.setupObservers()
        launchInLifecycleScope {
            // collectLatest drops unfinished handling of an older list when a newer one arrives.
            billingManager.purchaseUpdates.collectLatest { purchaseModelList ->
                val price = purchaseModelList.firstOrNull()?.price ?: ""
                logDebug("billing_tag billingSharedFlow ${purchaseModelList.size}")
                binding.titleText.text = "${getString(StringRes.premiumPriceLabel)} ${price}"
                // The dialog closes as soon as any product reports state 1 or 2.
                if (purchaseModelList.any { it.purchaseState == 1 || it.purchaseState == 2 }) {
                    // Allowing state loss avoids an exception if this runs after the state was
                    // saved.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun setupListeners() {
        super.setupListeners()
        binding.iconImage.setOnClickListener { onNoThanksClick(it) }
        binding.titleText.setOnClickListener { onPurchaseClick(it) }
    }

    private fun onNoThanksClick(view: View) {
        viewModel.launchDelayed {
            viewModel.adMobManager.showInterstitialAd(requireActivity(), "ASK_PREMIUM", true)
            dismissAllowingStateLoss()
        }
    }

    private fun onPurchaseClick(view: View) {
        // Uses the last emitted list; the id is empty when none was emitted or it holds no
        // products.
        val productId = billingManager.purchaseUpdates.replayCache.firstOrNull()?.firstOrNull()?.productId ?: ""
        viewModel.launchAction {
            billingManager.launchPurchase(requireActivity(), productId, onError = { showMessageToast() })
        }
    }

    private fun showMessageToast() {
        requireActivity().showToast(StringRes.purchaseErrorMessage)
    }
}
