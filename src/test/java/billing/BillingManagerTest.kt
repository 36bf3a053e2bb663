/*
 * Tests BillingManager against the StandInPurchases store. connect starts a connection and waits
 * up to five seconds for the first list from purchaseUpdates. The tests cover products with no
 * purchase, a paid purchase that sets premium and is acknowledged, a pending one that does
 * neither, and purchase attempts that fail. The store is cleared after each test, so purchases
 * never carry over.
 */
package billing

import android.app.Activity
import app.preferences.AppPreferences
import com.android.billingclient.api.StandInPurchases
import com.brisalor.billing.model.BillingModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.app.Application
import org.junit.Test
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Premium comes only from a purchase the store reports as paid. */
// A plain Application: the app's own BillingManager, connected at start, would race the test's.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun clearStore() = StandInPurchases.clear()

    private fun connect(manager: BillingManager = BillingManager(context, listOf("id_1", "id_2"))): List<BillingModel> {
        // The first update after connecting is the product list with each product's purchase
        // state.
        manager.startConnection(context)
        return runBlocking { withTimeout(5_000) { manager.purchaseUpdates.first() } }
    }

    @Test
    fun withoutPurchasesProductsAreListedUnpaid() {
        val products = connect()
        assertEquals(listOf("id_1", "id_2"), products.map { it.productId })
        // A purchase state of -1 marks a product with no purchase at all.
        assertTrue(products.all { it.purchaseState == -1 })
        assertFalse(AppPreferences.readPremium(context))
    }

    @Test
    fun paidPurchaseMakesPremiumAndIsAcknowledged() {
        // Added without a state, the purchase reads as state 1, which is paid.
        val purchase = StandInPurchases.add("id_2")
        val products = connect()
        assertEquals(1, products.single { it.productId == "id_2" }.purchaseState)
        assertTrue(AppPreferences.readPremium(context))
        assertTrue(purchase.isAcknowledged)
    }

    @Test
    fun pendingPurchaseIsNotPremium() {
        // State 2 is pending: it gives no premium and is not acknowledged.
        val purchase = StandInPurchases.add("id_1", purchaseState = 2)
        connect()
        assertFalse(AppPreferences.readPremium(context))
        assertFalse(purchase.isAcknowledged)
    }

    @Test
    fun purchaseReportsAnErrorBeforeConnectionOrForAnEmptyProduct() {
        val manager = BillingManager(context, listOf("id_1"))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var errors = 0
        // Launching a purchase before connecting calls the error callback, and so does an empty
        // product id after connecting. That makes two errors and no premium.
        runBlocking { manager.launchPurchase(activity, "id_1") { errors++ } }
        connect(manager)
        runBlocking { manager.launchPurchase(activity, "") { errors++ } }
        assertEquals(2, errors)
        assertFalse(AppPreferences.readPremium(context))
    }
}
