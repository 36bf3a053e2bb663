package donate

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher

/** The donate screen's model; the products and the purchase come from the activity's billing. */
class DonateViewModel(private val io: CoroutineDispatcher) : ViewModel()
