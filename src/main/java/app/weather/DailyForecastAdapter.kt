/*
 * Fills a RecyclerView with one row per forecast day from a list that is fixed when the adapter is
 * built. onCreateViewHolder inflates the day layout, and the holder looks up its child views once.
 * onBindViewHolder then fills those views from the entry at that position: the average temperature
 * and the min/max range in the unit chosen by unitSystem, the condition text, and a short weekday
 * name parsed from the entry's date string. It also loads the condition icon through Glide.
 * Nothing here changes the list, so the item count always equals its size.
 */
package app.weather

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.gui.domain.entity.remote.ForecastDayWeatherEntity
import com.android.launcher3.R
import com.bumptech.glide.Glide

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class DailyForecastAdapter(
    private val context: Context,
    private val forecastDay: List<ForecastDayWeatherEntity>,
    private val unitSystem: Int
) : RecyclerView.Adapter<DailyForecastAdapter.DayViewHolder>() {

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): DayViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_forecast_day, viewGroup, false)
        return DayViewHolder(view)
    }

    override fun getItemCount(): Int {
        return forecastDay.size
    }

    override fun onBindViewHolder(viewHolder: DayViewHolder, position: Int) {
        // 1 shows Celsius, anything else Fahrenheit
        if (unitSystem == 1) {
            // toInt truncates toward zero, so 21.8 shows "21°C" and -0.5 shows "0°C".
            viewHolder.tempText.text = "${forecastDay[position].day.avgtempC.toInt()}°C"
            viewHolder.rangeText.text = "${forecastDay[position].day.mintempC.toInt()}°C/${forecastDay[position].day.maxtempC.toInt()}°C"
        } else {
            viewHolder.tempText.text = "${forecastDay[position].day.avgtempF.toInt()}°F"
            viewHolder.rangeText.text = "${forecastDay[position].day.mintempF.toInt()}°F/${forecastDay[position].day.maxtempF.toInt()}°F"
        }

        viewHolder.conditionText.text = forecastDay[position].day.condition.text

        // The date string is parsed with year-month-day separated by dashes. A ParseException is
        // printed and leaves date null.
        val dateParser: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        var date: Date? = null
        try {
            date = dateParser.parse(forecastDay[position].date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // "EEE" gives the abbreviated weekday in the default locale; for example, a Monday shows
        // as "Mon" in English.
        val weekdayFormat: DateFormat = SimpleDateFormat("EEE")
        viewHolder.dayLabel.text = weekdayFormat.format(date)

        // The icon URL comes without a scheme
        Glide.with(context).load("http:" + forecastDay[position].day.condition.icon).into(viewHolder.icon)
    }

    /**
     * Looks up each child view once when the holder is created, so binding does no further
     * lookups. The !! throws NullPointerException at creation if the inflated layout lacks one of
     * these ids.
     */
    class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener,
        View.OnLongClickListener {
        val icon: ImageView = itemView.findViewById<ImageView>(R.id.forecast_day_icon)!!

        val dayLabel: TextView
        val tempText: TextView
        val conditionText: TextView
        val rangeText:TextView

        init {
            dayLabel = itemView.findViewById<TextView>(R.id.forecast_day_name)!!
            tempText = itemView.findViewById<TextView>(R.id.forecast_day_temp)!!
            rangeText = itemView.findViewById<TextView>(R.id.forecast_day_range)!!
            conditionText = itemView.findViewById<TextView>(R.id.forecast_day_condition)!!
        }

        override fun onClick(view: View) {
        }

        /**
         * Returning true reports the long click as handled whenever this holder is set as a view's
         * long-click listener.
         */
        override fun onLongClick(view: View): Boolean {
            return true
        }
    }
}
