/*
 * Builds the data layer: a Room database, a Retrofit client for the weather API, and repositories
 * that wrap either the database's DAOs or that client. Callers pass provideDatabase's result into
 * the DAO and repository providers, and provideWeatherApi's result into provideWeatherRepository.
 * Every function builds a new object on each call, so sharing one database or client is up to the
 * caller.
 */
package app.di

import android.content.Context
import androidx.room.Room
import app.data.repository.AppDatabaseRepository
import app.data.repository.AppListRepository
import app.data.repository.AppRepository
import app.data.repository.ConfigRepository
import app.data.repository.FlowRepository
import app.data.repository.GroupRepository
import app.data.repository.ItemRepository
import app.data.repository.WeatherRepository
import app.data.source.WeatherDataSource
import app.util2.BuildUtil
import com.android.gui.data.local.AppDatabase
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import remote.RemoteSource
import repository.AppLibraryRepository
import repository.CategoryDao
import repository.FolderDao
import repository.GroupLibraryRepository
import repository.HistoryDao
import repository.ItemDao
import repository.WidgetDao
import retrofit2.converter.gson.GsonConverterFactory
import usecase.SourceUseCase
import java.util.concurrent.TimeUnit

object DataModule {

    /**
     * The weather API's base URL; the system property `weather.base_url`, read when the service is
     * built, points it elsewhere (a local server in runs and tests).
     */
    const val WEATHER_BASE_URL = "https://api.weatherapi.com/v1/"

    fun provideDatabase(context: Context): AppDatabase {
        // The database file takes the package name; when the schema version changes without a
        // matching migration, Room drops all tables and rebuilds them, so stored data is lost.
        return Room.databaseBuilder(context, AppDatabase::class.java, context.packageName)
            .fallbackToDestructiveMigration(true)
            .build()
    }

    fun provideWeatherApi(): RemoteSource {
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        val clientBuilder = OkHttpClient.Builder()

        // Full request and response bodies are logged only in debug builds.
        if (BuildUtil.isDebug()) {
            clientBuilder.addInterceptor(logging)
        }

        // All three timeouts are five minutes, so a stalled call can hang that long before it
        // fails.
        val client = clientBuilder.let { builder ->
            builder.connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .build()
        }

        // Retrofit rejects a base URL that does not end in a slash, so any value set in
        // weather.base_url must keep the trailing slash.
        val api = Retrofit.Builder()
            .baseUrl(System.getProperty("weather.base_url", WEATHER_BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(RemoteSource::class.java)
        return api
    }

    fun provideWeatherRepository(
        service: RemoteSource
    ): SourceUseCase {
        // The service goes through WeatherDataSource into WeatherRepository, which callers see
        // only as a SourceUseCase.
        return WeatherRepository(
            WeatherDataSource(service)
        )
    }

    fun provideGroupLibraryRepository(
        db: AppDatabase
    ): GroupLibraryRepository =
        AppDatabaseRepository(db)

    fun provideItemDao(db: AppDatabase): ItemDao {
        return ConfigRepository(db.hiddenDao)
    }

    fun provideAppLibraryRepository(
        context: Context,
        db: AppDatabase
    ): AppLibraryRepository =
        AppListRepository(context, db.libraryDao)

    fun provideWidgetDao(db: AppDatabase): WidgetDao {
        return AppRepository(db.notSuggestDao)
    }

    fun provideFolderDao(db: AppDatabase): FolderDao {
        return GroupRepository(db.recentAddDao)
    }

    fun provideHistoryDao(db: AppDatabase): HistoryDao {
        return FlowRepository(db.secureDao)
    }

    fun provideCategoryDao(db: AppDatabase): CategoryDao {
        return ItemRepository(db.suggestionDao)
    }
}
