/*
 * Adapts a FragmentActivity that must be a SettingsActivity to DashboardController, forwarding
 * navigation, back presses, refresh, toasts and purchases to that activity's nav host, view models
 * and billing manager. The isLeaving flag changes only through markLeaving and is never reset
 * here.
 */
package settings.billing

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.android.gui.ui.feature.settings.SettingsActivity
import com.android.launcher3.IdRes
import billing.BillingManager
import kotlinx.coroutines.launch
import app.injection.SettingsViewModel

/**
 * Provides data needed to populate billing related lists, buttons, etc.
 */
class BillingSettingsPresenter(activity: FragmentActivity) : DashboardController {

    /**
     * The cast throws ClassCastException when the presenter is built with any other activity type.
     */
    private val activity: SettingsActivity = activity as SettingsActivity

    override val viewModel: BillingManager
        get() = activity.billingManager

    override fun getBillingState(): SettingsViewModel {
        return activity.settingsViewModel
    }

    /** True once a screen said the user leaves the settings on purpose. */
    var isLeaving = false
        private set

    /**
     * The nav controller is looked up afresh on each call from the activity's navHost view.
     */
    override fun navigate(id: Int, bundle: Bundle?) {
        Navigation.findNavController(
            activity,
            IdRes.navHost
        ).navigate(id, bundle)
    }

    override fun onBack() {
        activity.onBackPressedDispatcher.onBackPressed()
    }

    override fun refresh() {
        activity.settingsViewModel.refresh()
    }

    override fun markLeaving() {
        isLeaving = true
    }

    override fun showMessage(res: Int) {
        Toast.makeText(activity, res, Toast.LENGTH_SHORT).show()
    }

    override fun purchase(sku: String, callback: (() -> Unit)?) {
        // Reads the most recent replayed purchase list without suspending; with nothing replayed
        // yet the list is empty.
        val list = activity.billingManager.purchaseUpdates.replayCache.firstOrNull()
            ?: emptyList()
        // An empty sku falls back to the first available product
        val productId = sku.ifEmpty { list.firstOrNull()?.productId ?: "" }
        // Runs in the activity's lifecycle scope, so the purchase coroutine is cancelled if the
        // activity is destroyed.
        activity.lifecycleScope.launch {
            activity.billingManager.launchPurchase(activity, productId, callback)
        }
    }
}
