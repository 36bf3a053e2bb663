package app.data.source

import com.android.gui.domain.entity.remote.WeatherEntity
import remote.RemoteSource
import java.io.IOException

class WeatherDataSource(
    private val service: RemoteSource
) {

    /**
     * q is "lat,lon". An error answer or a failed connection gives null.
     */
    suspend fun fetchWeatherData(key: String, q: String, days: Int): WeatherEntity? {
        return try {
            val response = service.getForecast(key, q, days)
            if (response.isSuccessful) response.body() else null
        } catch (e: IOException) {
            null
        }
    }
}
