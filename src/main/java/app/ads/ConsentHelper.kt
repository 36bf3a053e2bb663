package app.ads

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * The user's ad consent as the consent SDK keeps it; ads are requested only when it allows them.
 */
class ConsentHelper private constructor(private val consentInformation: ConsentInformation) {

    fun canRequestAds(): Boolean = consentInformation.canRequestAds()

    companion object {
        @Volatile
        private var instance: ConsentHelper? = null

        fun getInstance(context: Context): ConsentHelper = instance ?: synchronized(this) {
            instance ?: ConsentHelper(UserMessagingPlatform.getConsentInformation(context.applicationContext))
                .also { instance = it }
        }
    }
}
