/*
 * Fills a RecyclerView with one row per forecast hour from a list that is fixed when the adapter
 * is built. onCreateViewHolder inflates the hour layout, and the holder finds its views once.
 * onBindViewHolder sets the temperature in the unit chosen by unitSystem, the humidity as a
 * percentage, and the time of day taken from the entry's time string. It then loads the condition
 * icon through Glide using the icon path given in the entry.
 */
package app.weather

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.gui.domain.entity.remote.HourWeatherEntity
import com.android.launcher3.R
import com.bumptech.glide.Glide

class HourlyForecastAdapter(
    private val context: Context,
    private val hours: List<HourWeatherEntity>,
    private val unitSystem: Int
) : RecyclerView.Adapter<HourlyForecastAdapter.HourViewHolder>() {

    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)


    override fun onBindViewHolder(viewHolder: HourViewHolder, position: Int) {
        val timeRaw: String
        val timeSplitted: Array<String>

        // 1 shows Celsius, anything else Fahrenheit
        if (unitSystem == 1) {
            // toInt truncates toward zero, so 18.9 shows "18°C".
            viewHolder.tempText.text = "${hours[position].tempC.toInt()}°C"
        } else {
            viewHolder.tempText.text = "${hours[position].tempF.toInt()}°F"
        }

        // Humidity is shown as it is stored, with a percent sign added; for example, 72 shows
        // "72%".
        viewHolder.humidityText.text = "${hours[position].humidity}%"

        // Show the part after the first space
        timeRaw = hours[position].time
        // Splits on single spaces, and dropLastWhile removes only trailing empty pieces. So "D
        // 14:00" becomes ["D", "14:00"] and index 1 gives "14:00".
        timeSplitted = timeRaw.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        viewHolder.timeText.text = timeSplitted[1]

        // The icon URL comes without a scheme
        Glide.with(context).load("http:" + hours[position].condition.icon).into(viewHolder.icon)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): HourViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_forecast_hour, viewGroup, false)
        return HourViewHolder(view)
    }

    override fun getItemCount(): Int {
        return hours.size
    }

    /**
     * Each child view is looked up once when the holder is created. The !! throws
     * NullPointerException at that point if the hour layout lacks one of the ids.
     */
    class HourViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener,
        View.OnLongClickListener {
        val icon: ImageView = itemView.findViewById<ImageView>(R.id.forecast_hour_icon)!!

        val timeText: TextView
        val tempText: TextView
        val humidityText: TextView

        init {
            timeText = itemView.findViewById<TextView>(R.id.forecast_hour_time)!!
            tempText = itemView.findViewById<TextView>(R.id.forecast_hour_temp)!!
            humidityText = itemView.findViewById<TextView>(R.id.forecast_hour_humidity)!!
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
