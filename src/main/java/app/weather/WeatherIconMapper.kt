package app.weather

import androidx.annotation.DrawableRes
import com.android.launcher3.R

/**
 * The weather API's condition code to the background shown behind that weather, on the weather
 * screen and on the weather widget. Codes outside the groups below get the cloudy background.
 */
object WeatherIconMapper {
    @DrawableRes
    fun toIconRes(code: Int): Int = when (code) {
        1000 -> R.drawable.weather_bg_clear
        1030, 1135, 1147 -> R.drawable.weather_bg_fog
        1087, in 1273..1282 -> R.drawable.weather_bg_thunder
        1066, 1069, 1114, 1117, in 1204..1237, in 1249..1264 -> R.drawable.weather_bg_snow
        1063, 1072, in 1150..1201, in 1240..1246 -> R.drawable.weather_bg_rain
        else -> R.drawable.weather_bg_cloudy
    }
}
