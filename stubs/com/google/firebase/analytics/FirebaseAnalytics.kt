// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry here
// serves. Nothing is sent anywhere: the events are kept in memory, in order, so a test can read them.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.Collections

class FirebaseAnalytics private constructor() {
    /** Stand-in only: every event logged so far, as (name, parameters). */
    val events: MutableList<Pair<String, Bundle?>> = Collections.synchronizedList(mutableListOf())

    fun logEvent(name: String, params: Bundle?) {
        events += name to params
    }

    companion object {
        private val shared by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = shared
    }
}
