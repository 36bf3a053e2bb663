/*
 * Shows a premium offer dialog driven by the billing manager's purchaseUpdates flow. Each emitted
 * list sets the title to a price label plus the first product's price, and closes the dialog once
 * any entry has purchase state 1 or 2. Tapping the title buys the first product of the latest
 * cached list; tapping the icon shows an interstitial ad, then closes.
 */
package com.android.gui.ui.feature.launcher.premium

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import billing.BillingManager
import com.android.launcher3.StringRes
import com.android.launcher3.databinding.AskPremiumFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import premium.PremiumViewModel
import app.util2.logDebug
import app.util2.showToast

@AndroidEntryPoint
class AskPremiumFragment : Hilt_AskPremiumFragment<AskPremiumFragmentBinding>(AskPremiumFragmentBinding::inflate) {

    @Inject
    lateinit var billingManager: BillingManager

    private val viewModel by viewModels<PremiumViewModel>()

    override fun observeData() {
        super.observeData()
        // The view lifecycle scope stops collection when the view is destroyed, so binding is
        // written only while the view exists; collectLatest abandons work on a list once a newer
        // one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            billingManager.purchaseUpdates.collectLatest { purchaseModelList ->
                val price = purchaseModelList.firstOrNull()?.price ?: ""
                logDebug(this@AskPremiumFragment, "billing_tag billingSharedFlow ${purchaseModelList.size}")
                binding.titleText.text = "${getString(StringRes.premiumPriceLabel)} ${price}"
                if (purchaseModelList.any { it.purchaseState == 1 || it.purchaseState == 2 }) {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun setListeners() {
        super.setListeners()
        binding.iconImage.setOnClickListener { onNoThanksClick(it) }
        binding.titleText.setOnClickListener { onPurchaseClick(it) }
    }

    private fun onNoThanksClick(view: View) {
        viewModel.runUI {
            viewModel.adMobManager.showInterstitialAd(requireActivity(), "ASK_PREMIUM", true)
            dismissAllowingStateLoss()
        }
    }

    private fun onPurchaseClick(view: View) {
        // replayCache holds the latest emitted list, so this buys the product whose price the
        // title shows.
        val productId = billingManager.purchaseUpdates.replayCache.firstOrNull()?.firstOrNull()?.productId ?: ""
        viewModel.launchAction {
            // Failures reach the user only through the onError toast.
            billingManager.launchPurchase(requireActivity(), productId, onError = { showMessageToast() })
        }
    }

    private fun showMessageToast() {
        requireActivity().showToast(StringRes.purchaseErrorMessage)
    }
}
