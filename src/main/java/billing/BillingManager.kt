/*
 * Keeps a Google Play BillingClient connected, loads product details for the configured in-app and
 * subscription ids, and turns them with the user's purchases into BillingModel lists.
 * startConnection (or a purchase update) leads to queryProducts. That queries details, then
 * purchases per product type, acknowledges purchased items and writes the premium preference. It
 * then emits the list on purchaseUpdates. launchPurchase separately resolves one product's details
 * and opens the Play purchase sheet. Its outcome comes back only through the builder listener,
 * which reruns queryProducts.
 */
package billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.brisalor.billing.model.BillingModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import app.preferences.AppPreferences
import app.preferences.writePreference
import app.util2.logDebug
import app.util2.logError
import app.util2.logInfo

/**
 * The two id lists decide each product's type: any id found in subscriptionProductIds is queried
 * as "subs" and every other id as "inapp".
 */
class BillingManager(
    context: Context,
    private val inAppProductIds: List<String>,
    private val subscriptionProductIds: List<String> = emptyList()
) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Used only to write the premium preference and emit results off the Play callback thread; it
     * is never cancelled here.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * replay = 1 lets a collector that subscribes after a query still get the latest product list
     * at once.
     */
    private val mutablePurchaseUpdates = MutableSharedFlow<List<BillingModel>>(replay = 1)
    val purchaseUpdates: SharedFlow<List<BillingModel>> = mutablePurchaseUpdates
    
    // Product types ("inapp" / "subs") whose purchases are queried
    private val productIds: List<String> by lazy {
        // For example inAppProductIds = ["a"] and no subscriptions gives ["inapp"], so only in-app
        // purchases are queried; both lists empty gives an empty list and no purchase query runs.
        when {
            inAppProductIds.isNotEmpty() && subscriptionProductIds.isNotEmpty() -> listOf("inapp", "subs")
            inAppProductIds.isNotEmpty() -> listOf("inapp")
            subscriptionProductIds.isNotEmpty() -> listOf("subs")
            else -> emptyList()
        }
    }

    /**
     * The lambda passed to setListener receives purchase updates; on response code 0 (OK) with a
     * list it reloads everything through queryProducts, which also acknowledges new purchases.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .enableAutoServiceReconnection()
        .setListener { billingResult, list ->
            if (billingResult.responseCode == 0 && list != null) {
                queryProducts(context)
            }
        }
        .build()

    override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {}

    override fun onBillingSetupFinished(p0: BillingResult) {}

    override fun onBillingServiceDisconnected() {}

    /**
     * State 1 is PURCHASED, so pending purchases are left alone until a later query sees them
     * completed. A failed acknowledge is only logged; since isAcknowledged stays false, the next
     * queryProducts call tries again.
     */
    private fun acknowledgeIfNeeded(purchase: Purchase) {
        if (purchase.purchaseState == 1 && !purchase.isAcknowledged) {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            ) { ackResult ->
                logDebug(this, "billing_tag acknowledge result=${ackResult.responseCode}")
            }
        }
    }

    /**
     * Wraps the callback API in a suspend call that returns the details for one sku, or null on
     * any failure. The sku counts as a subscription only if it appears in subscriptionProductIds.
     */
    private suspend fun queryProductDetails(sku: String): ProductDetails? {
        return suspendCancellableCoroutine { continuation ->
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(if (subscriptionProductIds.contains(sku)) "subs" else "inapp")
                    .build()))
                .build()
            
            val listener = object : ProductDetailsResponseListener {
                override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: QueryProductDetailsResult) {
                    // Check if coroutine was cancelled
                    if (continuation.isCancelled) {
                        // After cancellation the continuation is not resumed, so a late callback
                        // is simply dropped.
                        return
                    }
                    
                    if (billingResult.responseCode != 0) {
                        logError(this@BillingManager, "billing_tag queryProductDetailsAsync failed: ${billingResult.responseCode} - ${billingResult.debugMessage}")
                        continuation.resume(null)
                        return
                    }
                    
                    // Matches by id rather than taking the first entry, so an unexpected extra
                    // product in the response cannot be returned for this sku.
                    val productDetails = productDetailsList.productDetailsList.firstOrNull { it.productId == sku }
                    
                    if (productDetails == null) {
                        logError(this@BillingManager, "billing_tag Product details not found for sku: $sku")
                        continuation.resume(null)
                        return
                    }
                    
                    continuation.resume(productDetails)
                }
            }
            
            // This only logs; the Play query keeps running and its callback relies on the
            // isCancelled check above.
            continuation.invokeOnCancellation {
                logDebug(this@BillingManager, "billing_tag queryProductDetails cancelled for sku: $sku")
            }
            
            billingClient.queryProductDetailsAsync(params, listener)
        }
    }

    /**
     * Runs the checks in order: empty sku, dead activity, client not ready, missing details, then
     * missing offers. Each failing check calls onError and returns before launchBillingFlow.
     * Success here only means the purchase sheet opened.
     */
    suspend fun launchPurchase(activity: Activity, sku: String, onError: (() -> Unit)?) {
        try {
            // Validate inputs
            if (sku.isEmpty()) {
                onError?.invoke()
                return
            }
            
            // Check if activity is still valid
            if (activity.isFinishing || activity.isDestroyed) {
                logDebug(this, "billing_tag launchPurchase: Activity is finishing or destroyed")
                onError?.invoke()
                return
            }
            
            // Check billing client connection state
            if (!billingClient.isReady) {
                logDebug(this, "billing_tag launchPurchase: BillingClient not ready, connection state=${billingClient.connectionState}")
                onError?.invoke()
                return
            }
            
            // Query product details
            val productDetails = queryProductDetails(sku)
            
            if (productDetails == null) {
                logError(this, "billing_tag launchPurchase: Failed to get product details for sku: $sku")
                onError?.invoke()
                return
            }

            // Validate product details based on type
            if (productDetails.productType == "subs") {
                // Subscription product - check subscriptionOfferDetails
                val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
                if (subscriptionOfferDetails == null || subscriptionOfferDetails.isEmpty()) {
                    logError(this, "billing_tag launchPurchase: No subscription offers for sku: $sku")
                    onError?.invoke()
                    return
                }
            }
            // A product of any other type passes both checks unvalidated.
            if (productDetails.productType == "inapp") {
                // In-app product - check oneTimePurchaseOfferDetails
                if (productDetails.oneTimePurchaseOfferDetails == null) {
                    logError(this, "billing_tag launchPurchase: oneTimePurchaseOfferDetails is null for sku=$sku")
                    onError?.invoke()
                    return
                }
            }

            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)

            // The first offer is always chosen. For offers [trialOffer, basePlan], the flow uses
            // trialOffer's token even if the user cannot get that trial.
            if (productDetails.productType == "subs") {
                val offerToken =
                    productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
                if (offerToken == null) {
                    logError(this, "billing_tag Missing offerToken for subs sku=$sku")
                    onError?.invoke()
                    return
                }
                productDetailsParams.setOfferToken(offerToken)
            }
            
            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams.build()))
                .build()
            
            val result = billingClient.launchBillingFlow(activity, flowParams)
            
            // Code 0 means only that the sheet was shown; the purchase result arrives later in the
            // builder listener.
            if (result.responseCode != 0) {
                logError(this, "billing_tag launchBillingFlow failed: ${result.responseCode} - ${result.debugMessage}")
                onError?.invoke()
            }
        } catch (e: Exception) {
            logError(this, "billing_tag launchPurchase exception: ${e.message}")
            onError?.invoke()
        }
    }


    /**
     * Safe to call repeatedly: only state 0 (DISCONNECTED) opens a new connection, and state 2
     * (CONNECTED) just refreshes products.
     */
    fun startConnection(context: Context) {
        logDebug(this, "billing_tag startConnection, current state=${billingClient.connectionState}")
        val connectionState = billingClient.connectionState
        
        // Only start connection if client is not connected and not already connecting
        when (connectionState) {
            0 -> {
                // Disconnected - start new connection
                logInfo(this, "billing_tag Starting connection...")
                // This listener is separate from the one given to the builder; a successful setup
                // (code 0) triggers the first queryProducts.
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        if (billingResult.responseCode == 0) {
                            // Connection successful, query products
                            queryProducts(context)
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        logDebug(this, "billing_tag onBillingServiceDisconnected")
                    }
                })
            }
            1 -> {
                // Already connecting - skip
                logInfo(this, "billing_tag Already connecting, skip")
            }
            2 -> {
                // Already connected - query products directly
                logInfo(this, "billing_tag Already connected, query products directly")
                queryProducts(context)
            }
            // State 3 (CLOSED) does nothing here, so no products are loaded by this call.
            3 -> {
                // Closed - will be handled by auto-reconnect
                logInfo(this, "billing_tag BillingClient is CLOSED, skip (auto-reconnect will handle)")
            }
        }
    }

    /**
     * Fetches details for every configured id in one request, then queries owned purchases per
     * product type. It builds one BillingModel per product detail and publishes it. Any non-OK
     * response stops the chain silently, without emitting or changing the premium flag.
     */
    private fun queryProducts(context: Context) {
        val allProductIds = inAppProductIds + subscriptionProductIds
        logDebug(this, "billing_tag queryProducts=${allProductIds.joinToString()}")
        
        // An id listed in both lists is sent twice, each time as "subs", because allProductIds
        // concatenates them.
        val productList = allProductIds.map { productId ->
            val productType = if (subscriptionProductIds.contains(productId)) {
                "subs"
            } else {
                "inapp"
            }
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build()
        }

        val queryProduct: QueryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        billingClient.queryProductDetailsAsync(queryProduct, object : ProductDetailsResponseListener {
            override fun onProductDetailsResponse(productBillingResult: BillingResult, productDetails: QueryProductDetailsResult) {
                if (productBillingResult.responseCode != 0) {
                    return
                }

                val productDetailsList = productDetails.productDetailsList

                // Check if we have any products to query
                if (productDetailsList.isEmpty()) {
                    return
                }

                // One async purchase query runs per type in productIds. Each callback emits its
                // own full list, so with both types two emissions follow; the later one wins in
                // replay and in the premium flag.
                productIds.forEach { currentBillingType ->
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(currentBillingType).build()
                    ) { purchaseBillingResult, purchases ->
                        if (purchaseBillingResult.responseCode != 0) {
                            return@queryPurchasesAsync
                        }

                        // Acknowledge all purchases
                        purchases.forEach { purchase ->
                            acknowledgeIfNeeded(purchase)
                        }

                        // Every product detail is mapped, but only purchases of the current type
                        // are searched. A product of the other type therefore gets no matching
                        // purchase and oldSubPurchaseState -1 in this emission.
                        val productDataList = productDetailsList.map { productDetail ->
                            // Handle both one-time (INAPP) and subscription (SUBS) products
                            val oneTimePrice = productDetail.oneTimePurchaseOfferDetails
                            // Only the first subscription offer and its phases are read, mirroring
                            // the offer launchPurchase picks.
                            val subscriptionOffer = productDetail.subscriptionOfferDetails?.firstOrNull()
                            val phases = subscriptionOffer?.pricingPhases?.pricingPhaseList
                            val firstPhase = phases?.firstOrNull()
                            
                            // Use one-time purchase price if available, otherwise use subscription pricing
                            val price = oneTimePrice?.formattedPrice ?: firstPhase?.formattedPrice ?: ""
                            val priceAmountMicros = oneTimePrice?.priceAmountMicros ?: firstPhase?.priceAmountMicros ?: 0L
                            val priceCurrencyCode = oneTimePrice?.priceCurrencyCode ?: firstPhase?.priceCurrencyCode ?: ""
                            
                            // The first purchase that lists this product id is used; a purchase
                            // covering several products matches each of them.
                            val oldSku = purchases.find { 
                                it.products.contains(productDetail.productId)
                            }

                            val introductoryPhase = subscriptionOffer?.pricingPhases?.pricingPhaseList

                            // With phases [P1W, P1M], introductoryPricePhase is "P1W", and
                            // introductoryCurrency becomes "P1M", the first period that differs
                            // from it. A single-phase offer leaves introductoryCurrency null.
                            val introductoryPricePhase = firstPhase?.billingPeriod
                            val introductoryCurrency =
                                introductoryPhase?.find { it.billingPeriod != introductoryPricePhase }?.billingPeriod

                            // getOrNull(1) yields null for offers with fewer than two phases, and
                            // for in-app products, which have no phases.
                            val secondPricingPhase = introductoryPhase?.getOrNull(1)

                            BillingModel(
                                productId = productDetail.productId,
                                productName = productDetail.title,
                                description = productDetail.description,
                                price = price,
                                priceAmountMicros = priceAmountMicros,
                                priceCurrencyCode = priceCurrencyCode,
                                billingType = productDetail.productType,
                                oldSubPurchaseState = oldSku?.purchaseState ?: -1,
                                oldSubPurchaseToken = oldSku?.purchaseToken,
                                oldSubPurchaseTime = oldSku?.purchaseTime,
                                oldSubIsAutoRenewing = oldSku?.isAutoRenewing ?: false,
                                oldSubIsRestored = oldSku?.isAcknowledged,
                                introductoryPricePhase = introductoryPricePhase,
                                introductoryCurrency = introductoryCurrency,
                                secondPricingPhasePrice = secondPricingPhase?.formattedPrice,
                                secondPricingPhaseCycles = secondPricingPhase?.billingCycleCount,
                                secondPricingPhaseCurrency = secondPricingPhase?.billingPeriod,
                            )
                        }
                        
                        // Launched on the scope so the preference writes and the suspending emit
                        // run off the Play callback thread.
                        scope.launch {
                            // Update premium status based on purchases
                            if (productDataList.isNotEmpty()) {
                                // The premium flag is set both in AppPreferences and through
                                // writePreference. It is true if any product in this one emission
                                // reports isPurchased.
                                val hasPremium = productDataList.any { it.isPurchased() }
                                AppPreferences.instance.setPremium(context,hasPremium)
                                writePreference(context,AppPreferences.instance.IsPremium,hasPremium)
                            }
                            // emit suspends only briefly: replay = 1 keeps just the newest list,
                            // and older values are replaced.
                            mutablePurchaseUpdates.emit(productDataList)
                        }
                    }
                }
            }
        })
    }
}
