package app.data.repository

import com.android.gui.domain.entity.remote.WeatherEntity
import app.domain.repository.SourceUseCase
import app.data.source.WeatherDataSource
import app.util2.log

class WeatherRepository(
    private val source: WeatherDataSource
) : SourceUseCase {

    override suspend fun fetchWeatherData(
        city: String,
        latitude: Double,
        longitude: Double,
        days: Int
    ): WeatherEntity? {
        // Both coordinates go as one comma-joined string; 51.5 and -0.12 give "51.5,-0.12".
        val coordinates = "$latitude,$longitude"
        val result = source.fetchWeatherData(city, coordinates, days)
        log(this, "weather_tag getWeatherData $result")
        return result
    }
}
