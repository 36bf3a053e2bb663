package app.mapper

import com.android.gui.domain.entity.remote.WeatherEntity
import com.android.gui.ui.feature.launcher.appwidget.model.WeatherModel

/**
 * The widget's view of a forecast, in the unit degreeFormat selects (1 = Celsius, else
 * Fahrenheit); temperatures are cut to whole degrees and icon URLs get "http:" in front, as on the
 * weather screen. The six hours start at the hour of the place's local time, running on into the
 * next forecast day.
 */
fun WeatherEntity.toWeatherModel(): WeatherModel {
    val celsius = degreeFormat == 1
    val today = forecast.forecastday.firstOrNull()?.day
    val hourNow = location.localtime.substringAfter(' ').substringBefore(':').toIntOrNull() ?: 0
    return WeatherModel(
        locationName = location.name,
        currentTempC = (if (celsius) current.tempC else current.tempF).toInt(),
        degreeFormat = degreeFormat,
        currentConditionText = current.condition.text,
        currentIconUrl = "http:" + current.condition.icon,
        todayMaxTempC = (if (celsius) today?.maxtempC else today?.maxtempF)?.toInt() ?: 0,
        todayMinTempC = (if (celsius) today?.mintempC else today?.mintempF)?.toInt() ?: 0,
        conditionCode = current.condition.code,
        nextHours = forecast.forecastday.flatMap { it.hour }.drop(hourNow).take(6).map {
            Triple(it.time.substringAfter(' '), (if (celsius) it.tempC else it.tempF).toInt(), "http:" + it.condition.icon)
        },
    )
}
