// Stand-in for the weather HTTP API the app reads (Retrofit service, base URL in app/di/DataModule),
// which can't be reached from here: a local server on okhttp's MockWebServer, bound to 127.0.0.1
// only. `GET <base>/forecast.json?q=<lat>,<lon>&days=<n>` answers with a forecast computed from the
// place and today's date (sun and moon times from the date and latitude, temperatures from
// latitude, season and hour, sky and rain from a hash of place and day), in the JSON field names of
// com.android.gui.domain.entity.remote.*. Condition icons are served by the same server as plain
// coloured discs. Start it with WeatherApiServer.start() or main(); see the README.
package localweather

import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.tan

object WeatherApiServer {

    /** Starts the server on 127.0.0.1 (port 0 = any free port). Its base URL is `server.url("/v1/")`. */
    @JvmStatic
    @JvmOverloads
    fun start(port: Int = 0): MockWebServer = MockWebServer().apply {
        dispatcher = ForecastDispatcher()
        start(InetAddress.getByName("127.0.0.1"), port)
    }

    /** Runs the server until the process ends and prints the setting that points the app at it. */
    @JvmStatic
    fun main(args: Array<String>) {
        val server = start(args.firstOrNull()?.toInt() ?: 0)
        println("weather.base_url=http://127.0.0.1:${server.port}/v1/")
        Thread.currentThread().join()
    }
}

private class ForecastDispatcher : Dispatcher() {
    private val gson = Gson()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val path = url.encodedPath
        if (path.contains("/icons/")) return icon(path.substringAfterLast('/').substringBefore('.').toIntOrNull() ?: 0)
        if (!path.endsWith("/forecast.json")) return error(404, 1005, "API request url is invalid.")
        val q = url.queryParameter("q") ?: return error(400, 1003, "Parameter q is missing.")
        val parts = q.split(',').mapNotNull { it.trim().toDoubleOrNull() }
        // Place names would need a geocoder; only coordinates are answered.
        if (parts.size != 2 || abs(parts[0]) > 90 || abs(parts[1]) > 180) {
            return error(400, 1006, "No matching location found.")
        }
        val days = (url.queryParameter("days")?.toIntOrNull() ?: 1).coerceIn(1, 14)
        val iconBase = "//${url.host}:${url.port}/v1/icons/"
        val body = Forecast(parts[0], parts[1], days, System.currentTimeMillis(), iconBase).json()
        return MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body))
    }

    private fun error(status: Int, code: Int, message: String) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json")
        .setBody(gson.toJson(mapOf("error" to mapOf("code" to code, "message" to message))))

    private fun icon(code: Int): MockResponse {
        val color = when (code) {
            1000 -> 0xFFFFC107.toInt()
            1003 -> 0xFFB0BEC5.toInt()
            1006 -> 0xFF78909C.toInt()
            1183 -> 0xFF1E88E5.toInt()
            1213 -> 0xFFE3F2FD.toInt()
            else -> 0xFF9E9E9E.toInt()
        }
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB)
        for (x in 0 until 64) for (y in 0 until 64) {
            if ((x - 31.5) * (x - 31.5) + (y - 31.5) * (y - 31.5) <= 24.0 * 24.0) image.setRGB(x, y, color)
        }
        val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(bytes))
    }
}

/** The forecast for one place from the current instant `now`. */
internal class Forecast(
    private val lat: Double,
    private val lon: Double,
    private val days: Int,
    private val now: Long,
    private val iconBase: String,
) {
    private val zone = ZoneOffset.ofHours((lon / 15).roundToInt())
    private val localNow = LocalDateTime.ofInstant(Instant.ofEpochMilli(now), zone)
    private val minuteFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
    private val clockFormat = DateTimeFormatter.ofPattern("hh:mm a", Locale.US)

    fun json(): Map<String, Any> {
        val today = localNow.toLocalDate()
        val forecastDays = (0 until days).map { day(today.plusDays(it.toLong())) }
        @Suppress("UNCHECKED_CAST")
        val hourNow = (forecastDays[0]["hour"] as List<Map<String, Any>>)[localNow.hour]
        val updated = localNow.withMinute(localNow.minute / 15 * 15).withSecond(0).withNano(0)
        val tempC = hourNow["temp_c"] as Double
        val wind = windKph(today)
        val humidity = hourNow["humidity"] as Int
        val feels = round1(if (tempC < 10) tempC - 0.1 * wind else if (tempC > 26) tempC + 0.05 * (humidity - 40) else tempC)
        val sky = sky(today)
        val current = mapOf(
            "last_updated_epoch" to updated.toEpochSecond(zone),
            "last_updated" to updated.format(minuteFormat),
            "temp_c" to tempC, "temp_f" to fahrenheit(tempC),
            "is_day" to hourNow["is_day"]!!,
            "condition" to hourNow["condition"]!!,
            "wind_kph" to wind,
            "wind_dir" to DIRECTIONS[(hash(today, 3) * 16).toInt()],
            "pressure_mb" to round1(1013 - 20 * (sky - 0.5)),
            "precip_mm" to if (sky >= 0.7) round1((sky - 0.7) * 15) else 0.0,
            "humidity" to humidity,
            "feelslike_c" to feels, "feelslike_f" to fahrenheit(feels),
            "vis_km" to round1(10 - 6 * maxOf(0.0, sky - 0.7) / 0.3),
            "uv" to round1(maxOf(0.0, sunHeight(today, localNow.hour)) * 10 * (1 - 0.7 * sky)),
        )
        val location = mapOf(
            "name" to String.format(Locale.US, "%.2f, %.2f", lat, lon),
            "region" to "", "country" to "",
            "lat" to lat, "lon" to lon,
            "tz_id" to tzId(),
            "localtime_epoch" to now / 1000,
            "localtime" to localNow.format(minuteFormat),
        )
        return mapOf("location" to location, "current" to current, "forecast" to mapOf("forecastday" to forecastDays))
    }

    private fun day(date: LocalDate): Map<String, Any> {
        val hours = (0 until 24).map { hour(date, it) }
        val temps = hours.map { it["temp_c"] as Double }
        val sky = sky(date)
        val cold = temps.average() <= 1
        val chance = if (sky >= 0.5) ((sky - 0.5) * 200).toInt().coerceAtMost(100) else 0
        val (sunrise, sunset) = sunTimes(date)
        val moonrise = sunrise + moonAge(date) / 29.530588 * 24
        val day = mapOf(
            "maxtemp_c" to temps.max(), "maxtemp_f" to fahrenheit(temps.max()),
            "mintemp_c" to temps.min(), "mintemp_f" to fahrenheit(temps.min()),
            "avgtemp_c" to round1(temps.average()), "avgtemp_f" to fahrenheit(round1(temps.average())),
            "daily_will_it_rain" to if (!cold && chance >= 50) 1 else 0,
            "daily_chance_of_rain" to if (cold) 0 else chance,
            "daily_will_it_snow" to if (cold && chance >= 50) 1 else 0,
            "daily_chance_of_snow" to if (cold) chance else 0,
            "condition" to condition(sky, cold, true),
        )
        val astro = mapOf(
            "sunrise" to clock(sunrise), "sunset" to clock(sunset),
            "moonrise" to clock(moonrise), "moonset" to clock(moonrise + 12.42),
        )
        return mapOf(
            "date" to date.toString(),
            "date_epoch" to date.atStartOfDay().toEpochSecond(ZoneOffset.UTC),
            "day" to day, "astro" to astro, "hour" to hours,
        )
    }

    private fun hour(date: LocalDate, hour: Int): Map<String, Any> {
        val time = date.atTime(hour, 0)
        val sky = sky(date)
        val temp = round1(meanTemp(date) + 5 * cos(2 * PI * (hour - 15) / 24))
        val (sunrise, sunset) = sunTimes(date)
        val isDay = hour + 0.5 in sunrise..sunset
        return mapOf(
            "time_epoch" to time.toEpochSecond(zone),
            "time" to time.format(minuteFormat),
            "temp_c" to temp, "temp_f" to fahrenheit(temp),
            "is_day" to if (isDay) 1 else 0,
            "condition" to condition(sky, temp <= 1, isDay),
            "humidity" to (40 + 50 * sky - 10 * cos(2 * PI * (hour - 15) / 24)).toInt(),
        )
    }

    private fun condition(sky: Double, cold: Boolean, isDay: Boolean): Map<String, Any> {
        val (code, text) = when {
            sky < 0.25 -> 1000 to if (isDay) "Sunny" else "Clear"
            sky < 0.5 -> 1003 to "Partly cloudy"
            sky < 0.7 -> 1006 to "Cloudy"
            cold -> 1213 to "Light snow"
            else -> 1183 to "Light rain"
        }
        return mapOf("text" to text, "icon" to "$iconBase${if (isDay) "day" else "night"}/$code.png", "code" to code)
    }

    /** Daily mean: warmer toward the equator, with a summer that follows the hemisphere; plus a day-to-day swing. */
    private fun meanTemp(date: LocalDate): Double {
        val season = cos(2 * PI * (date.dayOfYear - 196) / 365.0) * if (lat >= 0) 1 else -1
        return 27 - 0.35 * abs(lat) + 0.15 * abs(lat) * season + (hash(date, 2) - 0.5) * 6
    }

    /** 0 clear .. 1 rain or snow. */
    private fun sky(date: LocalDate) = hash(date, 1)

    private fun windKph(date: LocalDate) = round1(5 + 20 * hash(date, 4))

    /** Sunrise and sunset in hours of the zone's clock, from the solar declination. */
    private fun sunTimes(date: LocalDate): Pair<Double, Double> {
        val declination = Math.toRadians(23.44) * sin(2 * PI * (284 + date.dayOfYear) / 365.0)
        val cosHour = (-tan(Math.toRadians(lat)) * tan(declination)).coerceIn(-1.0, 1.0)
        val halfDay = Math.toDegrees(acos(cosHour)) / 15
        val noon = 12 + (zone.totalSeconds / 3600.0 * 15 - lon) / 15
        return (noon - halfDay) to (noon + halfDay)
    }

    /** Height of the sun at that hour, 0 at the horizon .. 1 at the zenith; negative at night. */
    private fun sunHeight(date: LocalDate, hour: Int): Double {
        val (rise, set) = sunTimes(date)
        if (set <= rise) return 0.0
        val declination = Math.toRadians(23.44) * sin(2 * PI * (284 + date.dayOfYear) / 365.0)
        val noonHeight = cos(Math.toRadians(lat) - declination)
        return noonHeight * sin(PI * (hour + 0.5 - rise) / (set - rise))
    }

    /** Days since the last new moon (a new moon on 2000-01-06 18:14 UTC, period 29.530588 days). */
    private fun moonAge(date: LocalDate): Double {
        val days = (date.atTime(12, 0).toEpochSecond(zone) - 947182440L) / 86400.0
        return ((days % 29.530588) + 29.530588) % 29.530588
    }

    private fun clock(hours: Double): String {
        val minutes = ((hours * 60).roundToInt() % 1440 + 1440) % 1440
        return LocalDate.EPOCH.atTime(minutes / 60, minutes % 60).format(clockFormat)
    }

    private fun tzId(): String {
        val hours = zone.totalSeconds / 3600
        // Etc/GMT zone names carry the opposite sign.
        return if (hours == 0) "Etc/GMT" else "Etc/GMT${if (hours > 0) "-" else "+"}${abs(hours)}"
    }

    /** A number in [0, 1) fixed by the place (to 0.1 degree), the day and a salt. */
    private fun hash(date: LocalDate, salt: Int): Double {
        var h = (lat * 10).roundToInt().toLong() * 31 + (lon * 10).roundToInt()
        h = h * 1_000_003 + date.toEpochDay() * 7919 + salt * 104_729L
        h = h xor (h ushr 33)
        h *= -0xae502812aa7333L
        h = h xor (h ushr 33)
        return (h ushr 11).toDouble() / (1L shl 53)
    }

    private fun fahrenheit(c: Double) = round1(c * 9 / 5 + 32)

    private fun round1(v: Double) = (v * 10).roundToInt() / 10.0

    private companion object {
        val DIRECTIONS = listOf("N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW")
    }
}
