/*
 * Tests the weather repository that DataModule builds against a MockWebServer. repository() sets
 * weather.base_url to the server's /v1/ path before provideWeatherApi builds the API, so every
 * call goes to the local server. One test checks the forecast request's path and query and the
 * JSON fields mapped into the result. The other checks that an error answer yields null. Teardown
 * clears the property and stops the server so later tests do not see them.
 */
package app.data.repository

import app.di.DataModule
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The weather service as DataModule builds it, pointed at a local server by `weather.base_url`. */
@RunWith(RobolectricTestRunner::class)
class WeatherRepositoryTest {
    /**
     * Started when the test class is constructed, so its URL exists before repository() reads it.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun stop() {
        System.clearProperty("weather.base_url")
        server.shutdown()
    }

    private fun repository() = DataModule.provideWeatherRepository(
        System.setProperty("weather.base_url", server.url("/v1/").toString()).let { DataModule.provideWeatherApi() }
    )

    @Test
    fun fetchesTheForecastForTheCoordinates() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"location":{"name":"X","localtime":"2024-05-01 13:05"},
            "current":{"last_updated":"2024-05-01 13:00","temp_c":21.5,"feelslike_f":70.1,"wind_dir":"NW",
              "condition":{"text":"Sunny","icon":"//h/64x64/day/113.png","code":1000}},
            "forecast":{"forecastday":[{"date":"2024-05-01","day":{"maxtemp_c":25.0,"daily_chance_of_rain":40,
              "condition":{"text":"Cloudy","code":1006}},"astro":{"sunrise":"05:30 AM"},
              "hour":[{"time":"2024-05-01 00:00","temp_f":60.2,"humidity":80}]}]}}"""))
        val weather = repository().fetchWeather("k", 51.5, -0.12, 7)!!
        val request = server.takeRequest()
        // fetchWeather("k", 51.5, -0.12, 7) becomes a call to forecast.json with key=k,
        // q=51.5,-0.12 and days=7.
        assertEquals("/v1/forecast.json", request.requestUrl!!.encodedPath)
        assertEquals(listOf("k", "51.5,-0.12", "7"),
            listOf("key", "q", "days").map { request.requestUrl!!.queryParameter(it) })
        // Snake-case JSON names such as temp_c, feelslike_f and last_updated arrive in camel-case
        // fields.
        assertEquals(listOf("Sunny", 1000, 21.5, 70.1, "NW", "2024-05-01 13:00"), weather.current.let {
            listOf(it.condition.text, it.condition.code, it.tempC, it.feelslikeF, it.windDir, it.lastUpdated) })
        val day = weather.forecast.forecastday[0]
        assertEquals(listOf(25.0, 40, 1006, "05:30 AM", 60.2, 80), listOf(day.day.maxtempC,
            day.day.dailyChanceOfRain, day.day.condition.code, day.astro.sunrise, day.hour[0].tempF, day.hour[0].humidity))
    }

    @Test
    fun anErrorAnswerGivesNoWeather() = runBlocking {
        // A 400 answer with an error body yields null rather than throwing.
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"error":{"code":1006}}"""))
        assertNull(repository().fetchWeather("k", 0.0, 0.0, 7))
    }
}
