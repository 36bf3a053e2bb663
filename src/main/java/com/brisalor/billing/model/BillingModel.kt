package com.brisalor.billing.model

/**
 * One store product as BillingManager reports it, with the state of the user's purchase of it
 * (purchaseState -1 when there is none; 1 purchased, 2 pending, as Play Billing counts them).
 */
data class BillingModel(
    val productId: String,
    val productName: String,
    val description: String,
    val price: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val billingType: String,
    val oldSubPurchaseState: Int,
    val oldSubPurchaseToken: String?,
    val oldSubPurchaseTime: Long?,
    val oldSubIsAutoRenewing: Boolean,
    val oldSubIsRestored: Boolean?,
    val introductoryPricePhase: String?,
    val introductoryCurrency: String?,
    val secondPricingPhasePrice: String?,
    val secondPricingPhaseCycles: Int?,
    val secondPricingPhaseCurrency: String?,
) {
    val purchaseState: Int get() = oldSubPurchaseState

    /** Paid for: a pending purchase doesn't count. */
    fun isPurchased(): Boolean = purchaseState == 1
}
