package usecase

import com.android.gui.domain.entity.remote.WeatherEntity

/**
 * The weather forecast for a place; null when the service gives none.
 */
interface SourceUseCase {

    suspend fun fetchWeather(
        key: String,
        latitude: Double,
        longitude: Double,
        days: Int
    ): WeatherEntity?
}
