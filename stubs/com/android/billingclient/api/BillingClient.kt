// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry here
// serves. Only the classes and members that billing/BillingManager.kt calls. There is no store:
// it answers unpaid. Product queries answer with the product ids asked for; no purchase exists
// unless a test's own call puts one in StandInPurchases; the purchase flow never completes.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

class BillingResult(val responseCode: Int, val debugMessage: String = "")

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(result: BillingResult, details: QueryProductDetailsResult)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(result: BillingResult)
}

class Purchase(
    val products: List<String>,
    val productType: String,
    val purchaseState: Int,
    val purchaseToken: String,
    val purchaseTime: Long,
    val isAutoRenewing: Boolean,
) {
    var isAcknowledged: Boolean = false
        internal set
}

/** Stand-in only: the purchases the store holds. Empty unless a test adds one. */
object StandInPurchases {
    private val purchases = mutableListOf<Purchase>()

    @Synchronized
    fun add(productId: String, productType: String = "inapp", purchaseState: Int = 1): Purchase =
        Purchase(listOf(productId), productType, purchaseState, "token-$productId",
            System.currentTimeMillis(), productType == "subs").also { purchases += it }

    @Synchronized
    fun clear() = purchases.clear()

    @Synchronized
    internal fun ofType(type: String) = purchases.filter { it.productType == type }

    @Synchronized
    internal fun byToken(token: String) = purchases.firstOrNull { it.purchaseToken == token }
}

class PendingPurchasesParams private constructor() {
    class Builder {
        fun enableOneTimeProducts() = this
        fun build() = PendingPurchasesParams()
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var id = ""
            private var type = "inapp"
            fun setProductId(id: String) = apply { this.id = id }
            fun setProductType(type: String) = apply { this.type = type }
            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list = emptyList<Product>()
        fun setProductList(list: List<Product>) = apply { this.list = list }
        fun build() = QueryProductDetailsParams(list)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class QueryProductDetailsResult(val productDetailsList: List<ProductDetails>)

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder {
        private var type = "inapp"
        fun setProductType(type: String) = apply { this.type = type }
        fun build() = QueryPurchasesParams(type)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class ProductDetails(
    val productId: String,
    val productType: String,
    val title: String,
    val description: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class OneTimePurchaseOfferDetails(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
    )

    class SubscriptionOfferDetails(val offerToken: String, val pricingPhases: PricingPhases)

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase(
        val billingCycleCount: Int,
        val billingPeriod: String,
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
    )
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails?, val offerToken: String?) {
        class Builder {
            private var details: ProductDetails? = null
            private var token: String? = null
            fun setProductDetails(details: ProductDetails) = apply { this.details = details }
            fun setOfferToken(token: String) = apply { this.token = token }
            fun build() = ProductDetailsParams(details, token)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list = emptyList<ProductDetailsParams>()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    var connectionState: Int = 0
        private set
    val isReady: Boolean get() = connectionState == 2

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun enablePendingPurchases(params: PendingPurchasesParams) = this
        fun enableAutoServiceReconnection() = this
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * Neither the listener nor enablePendingPurchases is checked here, so build always
         * succeeds. The real Play Billing builder throws IllegalArgumentException when no listener
         * is set or pending purchases are not enabled.
         */
        fun build() = BillingClient(listener)
    }

    fun startConnection(stateListener: BillingClientStateListener) {
        // The connection is ready at once, and the callback runs on the calling thread before
        // startConnection returns. The real client connects asynchronously, passing through the
        // connecting state.
        connectionState = 2
        stateListener.onBillingSetupFinished(BillingResult(OK))
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!isReady) return listener.onProductDetailsResponse(BillingResult(SERVICE_DISCONNECTED), QueryProductDetailsResult(emptyList()))
        val details = params.productList.map { product ->
            // One plain price for every product: the stand-in has no catalogue.
            val micros = 990_000L
            val price = "$0.99"
            if (product.productType == "subs") {
                val phase = ProductDetails.PricingPhase(0, "P1M", price, micros, "USD")
                val offer = ProductDetails.SubscriptionOfferDetails("offer-${product.productId}", ProductDetails.PricingPhases(listOf(phase)))
                ProductDetails(product.productId, "subs", product.productId, product.productId, null, listOf(offer))
            } else {
                val offer = ProductDetails.OneTimePurchaseOfferDetails(price, micros, "USD")
                ProductDetails(product.productId, "inapp", product.productId, product.productId, offer, null)
            }
        }
        listener.onProductDetailsResponse(BillingResult(OK), QueryProductDetailsResult(details))
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        if (!isReady) return listener.onQueryPurchasesResponse(BillingResult(SERVICE_DISCONNECTED), emptyList())
        listener.onQueryPurchasesResponse(BillingResult(OK), StandInPurchases.ofType(params.productType))
    }

    /**
     * Readiness is not checked here, so an acknowledge works even before startConnection or when
     * disconnected. The real client reports SERVICE_DISCONNECTED when it is not connected.
     */
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val purchase = StandInPurchases.byToken(params.purchaseToken)
            ?: return listener.onAcknowledgePurchaseResponse(BillingResult(ITEM_NOT_OWNED))
        purchase.isAcknowledged = true
        listener.onAcknowledgePurchaseResponse(BillingResult(OK))
    }

    /** There is no purchase sheet here: the flow starts and the user is reported as having cancelled. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return BillingResult(SERVICE_DISCONNECTED)
        // The listener runs synchronously, before OK is returned. The real library returns first
        // and reports the result to the listener later.
        listener?.onPurchasesUpdated(BillingResult(USER_CANCELED), null)
        return BillingResult(OK)
    }

    companion object {
        private const val SERVICE_DISCONNECTED = -1
        private const val OK = 0
        private const val USER_CANCELED = 1
        private const val ITEM_NOT_OWNED = 8

        @JvmStatic fun newBuilder(context: Context) = Builder()
    }
}
