/*
 * Fetches weather data for a point by joining latitude and longitude into one string for
 * WeatherDataSource. For example, 52.5 and 13.4 become "52.5,13.4". Whatever the source returns,
 * null included, is logged and then returned.
 */
package app.data.repository

import com.android.gui.domain.entity.remote.WeatherEntity
import usecase.SourceUseCase
import app.data.source.WeatherDataSource
import app.util2.logDebug

class WeatherRepository(
    private val source: WeatherDataSource
) : SourceUseCase {

    override suspend fun fetchWeather(
        key: String,
        latitude: Double,
        longitude: Double,
        days: Int
    ): WeatherEntity? {
        val coordinates = "$latitude,$longitude"
        val result = source.fetchWeatherData(key, coordinates, days)
        logDebug(this, "weather_tag getWeatherData $result")
        return result
    }
}
