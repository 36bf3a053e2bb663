package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import java.util.Locale

object LocationUtils {
    private fun locationManager(context: Context) =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun isLocationEnabled(context: Context): Boolean {
        val manager = locationManager(context)
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * The newest fix any provider holds; null without one or without the location permission.
     */
    @SuppressLint("MissingPermission")
    fun getLastLocation(context: Context): Location? {
        val manager = locationManager(context)
        return manager.getProviders(true).mapNotNull { provider ->
            try {
                manager.getLastKnownLocation(provider)
            } catch (e: SecurityException) {
                null
            }
        }.maxByOrNull { it.time }
    }

    /**
     * The town at that point (else its district or region); null when the geocoder knows none.
     */
    @Suppress("DEPRECATION")
    fun getCityName(context: Context, latitude: Double, longitude: Double): String? = try {
        Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)
            ?.firstOrNull()
            ?.let { it.locality ?: it.subAdminArea ?: it.adminArea }
    } catch (e: Exception) {
        logError(this, "getCityName $e")
        null
    }
}
