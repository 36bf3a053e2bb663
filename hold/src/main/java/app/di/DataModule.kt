package app.di

import android.content.Context
import androidx.room.Room
import app.data.dao.AppLibraryRepository
import app.data.dao.CategoryDao
import app.data.dao.FolderDao
import app.data.dao.GroupLibraryRepository
import app.data.dao.HistoryDao
import app.data.dao.WidgetDao
import app.data.repository.AppDatabaseRepository
import app.data.repository.AppListRepository
import app.data.repository.AppRepository
import app.data.repository.ConfigRepository
import app.data.repository.FlowRepository
import app.data.repository.GroupRepository
import app.data.repository.ItemRepository
import app.data.repository.WeatherRepository
import app.data.source.SourceDataSource
import app.data.source.SourceRepository
import app.domain.SourceUseCase
import app.util2.BuildUtil
import com.android.gui.data.local.AppDatabase
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object DataModule {

    fun provideDatabase(context: Context): AppDatabase {
        // The database file is named after the app package. A schema version change with no
        // migration drops all tables instead of failing, so stored data is lost.
        return Room.databaseBuilder(context, AppDatabase::class.java, context.packageName)
            .fallbackToDestructiveMigration(true)
            .build()
    }

    fun provideWeatherApi(): SourceRepository {
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        val clientBuilder = OkHttpClient.Builder()

        // Body-level logging prints full requests and responses, so it is added only in debug
        // builds.
        if (BuildUtil.isDebug()) {
            clientBuilder.addInterceptor(logging)
        }

        // Connect, write and read timeouts are all five minutes, so a stalled call can block that
        // long before failing.
        val client = clientBuilder.let { builder ->
            builder.connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .build()
        }

        // Retrofit rejects a base URL without a trailing slash, and endpoint paths resolve under
        // v1/.
        val api = Retrofit.Builder()
            .baseUrl("https://api.weatherapi.com/v1/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(SourceRepository::class.java)
        return api
    }

    fun provideWeatherRepository(
        service: SourceRepository
    ): SourceUseCase {
        // Each call builds a fresh data source and repository around the given service.
        return WeatherRepository(
            SourceDataSource(service)
        )
    }

    fun provideGroupLibraryRepository(
        db: AppDatabase
    ): GroupLibraryRepository =
        AppDatabaseRepository(db)

    fun provideWeatherDao(db: AppDatabase): app.data.dao.ItemDao {
        return ConfigRepository(db.itemDao())
    }

    fun provideLocaleDao(
        context: Context,
        db: AppDatabase
    ): AppLibraryRepository =
        AppListRepository(context, db.localeDao())

    fun provideForecastDao(db: AppDatabase): WidgetDao {
        return AppRepository(db.forecastDao())
    }

    fun provideAlertDao(db: AppDatabase): FolderDao {
        return GroupRepository(db.alertDao())
    }

    fun provideHistoryDao(db: AppDatabase): HistoryDao {
        return FlowRepository(db.historyDao())
    }

    fun provideFavoriteDao(db: AppDatabase): CategoryDao {
        return ItemRepository(db.favoriteDao())
    }
}
