// Stand-in for Google's User Messaging Platform consent SDK (com.google.android.ump), which no
// registry here serves. The device counts as one where no consent form is needed, so ads may be
// requested; reset() (or a test setting consentStatus) takes that back.
package com.google.android.ump

import android.content.Context

class ConsentInformation internal constructor() {
    /** One of UNKNOWN 0, NOT_REQUIRED 1, REQUIRED 2, OBTAINED 3. Settable only in this stand-in. */
    var consentStatus: Int = NOT_REQUIRED

    fun canRequestAds() = consentStatus == NOT_REQUIRED || consentStatus == OBTAINED

    fun reset() {
        consentStatus = UNKNOWN
    }

    companion object {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }
}

object UserMessagingPlatform {
    private val information = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context) = information
}
