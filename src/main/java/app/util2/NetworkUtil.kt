/*
 * Reports whether the active network uses cellular, Wi-Fi or Ethernet, with NetworkUtil forwarding
 * to the extension.
 */
package app.util2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

fun Context.isNetworkConnected(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = cm.activeNetwork
    // No active network or no capabilities gives false, and so do other transports such as
    // Bluetooth; whether the network actually reaches the internet is not checked.
    val cap = cm.getNetworkCapabilities(activeNetwork) ?: return false
    if (cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
        return true
    } else if (cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
        return true
    } else if (cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
        return true
    }
    return false
}

object NetworkUtil {
    fun isOnline(context: Context) = context.isNetworkConnected()
}
