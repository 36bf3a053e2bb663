package remote

import com.android.gui.domain.entity.remote.WeatherEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The weather HTTP API (Retrofit); the base URL is set in app.di.DataModule.
 */
interface RemoteSource {

    @GET("forecast.json")
    suspend fun getForecast(
        @Query("key") key: String,
        @Query("q") q: String,
        @Query("days") days: Int
    ): Response<WeatherEntity>
}
