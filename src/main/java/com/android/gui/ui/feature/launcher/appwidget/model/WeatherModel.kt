package com.android.gui.ui.feature.launcher.appwidget.model

/**
 * What the weather widget shows, cached as JSON between a fetch and the widget's worker. The
 * temperatures are already in the unit degreeFormat names (1 = Celsius, else Fahrenheit).
 * nextHours holds (hour label, temperature, icon URL) for the coming hours.
 */
data class WeatherModel(
    val locationName: String = "",
    val currentTempC: Int = 0,
    val degreeFormat: Int = 1,
    val currentConditionText: String = "",
    val currentIconUrl: String = "",
    val todayMaxTempC: Int = 0,
    val todayMinTempC: Int = 0,
    val conditionCode: Int = 0,
    val nextHours: List<Triple<String, Int, String>> = emptyList(),
)
