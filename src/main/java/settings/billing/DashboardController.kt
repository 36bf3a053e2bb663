package settings.billing

import android.os.Bundle
import androidx.annotation.StringRes
import app.injection.SettingsViewModel
import billing.BillingManager

/**
 * What a settings screen asks of the activity that hosts it: move in the settings navigation
 * graph, go back, buy, tell the rest of the app that a setting changed.
 */
interface DashboardController {

    val viewModel: BillingManager

    fun getBillingState(): SettingsViewModel

    /** Goes to the destination or through the action [id] of the settings graph. */
    fun navigate(id: Int, bundle: Bundle? = null)

    /** Leaves the current settings screen, as the back key does. */
    fun onBack()

    /** Tells the app that a setting the home screen shows has changed. */
    fun refresh()

    /** Records that the user is about to leave the settings on purpose (system picker, home). */
    fun markLeaving()

    fun purchase(sku: String, callback: (() -> Unit)?)

    fun showMessage(@StringRes res: Int)
}
