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
import preferences.writePreference
import util2.debugLog
import util2.errorLog
import util2.infoLog

class BillingManager(
    context: Context,
    private val inAppProductIds: List<String>,
    private val subscriptionProductIds: List<String> = emptyList()
) : PurchasesUpdatedListener, BillingClientStateListener {

    private val scope = CoroutineScope(Dispatchers.Default)
    private val mutablePurchaseUpdates = MutableSharedFlow<List<BillingModel>>(replay = 1)
    val purchaseUpdates: SharedFlow<List<BillingModel>> = mutablePurchaseUpdates
    
    // Product types ("inapp" / "subs") whose purchases are queried
    private val productIds: List<String> by lazy {
        when {
            inAppProductIds.isNotEmpty() && subscriptionProductIds.isNotEmpty() -> listOf("inapp", "subs")
            inAppProductIds.isNotEmpty() -> listOf("inapp")
            subscriptionProductIds.isNotEmpty() -> listOf("subs")
            else -> emptyList()
        }
    }

    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().b().build())
        .b()
        .setListener { billingResult, list ->
            if (billingResult.responseCode == 0 && list != null) {
                queryProducts(context)
            }
        }
        .build()

    override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {}

    override fun onBillingSetupFinished(p0: BillingResult) {}

    override fun onBillingServiceDisconnected() {}

    private fun acknowledgeIfNeeded(purchase: Purchase) {
        if (purchase.c() == 1 && !purchase.g()) {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.e())
                .build()
            ) { ackResult ->
                debugLog(this, "billing_tag acknowledge result=${ackResult.responseCode}")
            }
        }
    }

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
                        return
                    }
                    
                    if (billingResult.responseCode != 0) {
                        errorLog(this@BillingManager, "billing_tag queryProductDetailsAsync failed: ${billingResult.responseCode} - ${billingResult.debugMessage}")
                        continuation.resume(null)
                        return
                    }
                    
                    val productDetails = productDetailsList.productDetailsList.firstOrNull { it.productId == sku }
                    
                    if (productDetails == null) {
                        errorLog(this@BillingManager, "billing_tag Product details not found for sku: $sku")
                        continuation.resume(null)
                        return
                    }
                    
                    continuation.resume(productDetails)
                }
            }
            
            continuation.invokeOnCancellation {
                debugLog(this@BillingManager, "billing_tag queryProductDetails cancelled for sku: $sku")
            }
            
            billingClient.queryProductDetailsAsync(params, listener)
        }
    }

    suspend fun launchPurchase(activity: Activity, sku: String, onDone: (() -> Unit)?) {
        try {
            // Validate inputs
            if (sku.isEmpty()) {
                onDone?.invoke()
                return
            }
            
            // Check if activity is still valid
            if (activity.isFinishing || activity.isDestroyed) {
                debugLog(this, "billing_tag launchPurchase: Activity is finishing or destroyed")
                onDone?.invoke()
                return
            }
            
            // Check billing client connection state
            if (!billingClient.isReady) {
                debugLog(this, "billing_tag launchPurchase: BillingClient not ready, connection state=${billingClient.connectionState}")
                onDone?.invoke()
                return
            }
            
            // Query product details
            val productDetails = queryProductDetails(sku)
            
            if (productDetails == null) {
                errorLog(this, "billing_tag launchPurchase: Failed to get product details for sku: $sku")
                onDone?.invoke()
                return
            }

            // Validate product details based on type
            if (productDetails.productType == "subs") {
                // Subscription product - check subscriptionOfferDetails
                val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
                if (subscriptionOfferDetails == null || subscriptionOfferDetails.isEmpty()) {
                    errorLog(this, "billing_tag launchPurchase: No subscription offers for sku: $sku")
                    onDone?.invoke()
                    return
                }
            }
            if (productDetails.productType == "inapp") {
                // In-app product - check oneTimePurchaseOfferDetails
                if (productDetails.oneTimePurchaseOfferDetails == null) {
                    errorLog(this, "billing_tag launchPurchase: oneTimePurchaseOfferDetails is null for sku=$sku")
                    onDone?.invoke()
                    return
                }
            }

            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)

            if (productDetails.productType == "subs") {
                val offerToken =
                    productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
                if (offerToken == null) {
                    errorLog(this, "billing_tag Missing offerToken for subs sku=$sku")
                    onDone?.invoke()
                    return
                }
                productDetailsParams.setOfferToken(offerToken)
            }
            
            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams.build()))
                .build()
            
            val result = billingClient.launchBillingFlow(activity, flowParams)
            
            if (result.responseCode != 0) {
                errorLog(this, "billing_tag launchBillingFlow failed: ${result.responseCode} - ${result.debugMessage}")
                onDone?.invoke()
            }
        } catch (e: Exception) {
            errorLog(this, "billing_tag launchPurchase exception: ${e.message}")
            onDone?.invoke()
        }
    }


    fun startConnection(context: Context) {
        debugLog(this, "billing_tag startConnection, current state=${billingClient.connectionState}")
        val connectionState = billingClient.connectionState
        
        // Only start connection if client is not connected and not already connecting
        when (connectionState) {
            0 -> {
                // Disconnected - start new connection
                infoLog(this, "billing_tag Starting connection...")
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        if (billingResult.responseCode == 0) {
                            // Connection successful, query products
                            queryProducts(context)
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        debugLog(this, "billing_tag onBillingServiceDisconnected")
                    }
                })
            }
            1 -> {
                // Already connecting - skip
                infoLog(this, "billing_tag Already connecting, skip")
            }
            2 -> {
                // Already connected - query products directly
                infoLog(this, "billing_tag Already connected, query products directly")
                queryProducts(context)
            }
            3 -> {
                // Closed - will be handled by auto-reconnect
                infoLog(this, "billing_tag BillingClient is CLOSED, skip (auto-reconnect will handle)")
            }
        }
    }

    private fun queryProducts(context: Context) {
        val allProductIds = inAppProductIds + subscriptionProductIds
        debugLog(this, "billing_tag queryProducts=${allProductIds.joinToString()}")
        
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

                        val productDataList = productDetailsList.map { productDetail ->
                            // Handle both one-time (INAPP) and subscription (SUBS) products
                            val oneTimePrice = productDetail.oneTimePurchaseOfferDetails
                            val subscriptionOffer = productDetail.subscriptionOfferDetails?.firstOrNull()
                            val phases = subscriptionOffer?.pricingPhases?.pricingPhaseList
                            val firstPhase = phases?.firstOrNull()
                            
                            // Use one-time purchase price if available, otherwise use subscription pricing
                            val price = oneTimePrice?.a() ?: firstPhase?.c() ?: ""
                            val priceAmountMicros = oneTimePrice?.c() ?: firstPhase?.priceAmountMicros ?: 0L
                            val priceCurrencyCode = oneTimePrice?.d() ?: firstPhase?.e() ?: ""
                            
                            val oldSku = purchases.find { 
                                it.products.contains(productDetail.productId)
                            }

                            val introductoryPhase = subscriptionOffer?.pricingPhases?.pricingPhaseList

                            val introductoryPricePhase = firstPhase?.b()
                            val introductoryCurrency =
                                introductoryPhase?.find { it.b() != introductoryPricePhase }?.b()

                            val secondPricingPhase = introductoryPhase?.getOrNull(1)

                            BillingModel(
                                productId = productDetail.productId,
                                productName = productDetail.title,
                                description = productDetail.description,
                                price = price,
                                priceAmountMicros = priceAmountMicros,
                                priceCurrencyCode = priceCurrencyCode,
                                billingType = productDetail.productType,
                                oldSubPurchaseState = oldSku?.c() ?: -1,
                                oldSubPurchaseToken = oldSku?.e(),
                                oldSubPurchaseTime = oldSku?.purchaseTime,
                                oldSubIsAutoRenewing = oldSku?.g() ?: false,
                                oldSubIsRestored = oldSku?.h(),
                                introductoryPricePhase = introductoryPricePhase,
                                introductoryCurrency = introductoryCurrency,
                                secondPricingPhasePrice = secondPricingPhase?.c(),
                                secondPricingPhaseCycles = secondPricingPhase?.a(),
                                secondPricingPhaseCurrency = secondPricingPhase?.b(),
                            )
                        }
                        
                        scope.launch {
                            // Update premium status based on purchases
                            if (productDataList.isNotEmpty()) {
                                val hasPremium = productDataList.any { it.isPurchased() }
                                AppPreferences.instance.SetPremium(context,hasPremium)
                                writePreference(context,AppPreferences.instance.IsPremium,hasPremium)
                            }
                            mutablePurchaseUpdates.emit(productDataList)
                        }
                    }
                }
            }
        })
    }
}
