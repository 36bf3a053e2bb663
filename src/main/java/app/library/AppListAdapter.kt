/*
 * Lists apps as launcher icon cells in a RecyclerView and routes their taps to both the launcher
 * click listener and an optional AppActionListener. setItems copies the given list into the
 * adapter's own list, stores the long-click flag that applies to every item and then rebinds
 * everything.
 */
package app.library

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.BubbleTextView
import com.android.launcher3.R
import com.android.launcher3.model.data.AppInfo

class AppListAdapter(
        private val onClick: View.OnClickListener,
        private val listener: AppActionListener?
) : RecyclerView.Adapter<AppListAdapter.AppViewHolder>() {

    private val items = ArrayList<AppInfo>()
    /**
     * One flag for all rows; it is passed on to the listener instead of blocking the long press
     * itself.
     */
    private var enableLongClick = false

    inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The app_icon layout must contain R.id.icon, or creating a holder throws.
         */
        private val icon: BubbleTextView = itemView.findViewById(R.id.icon)!!

        fun bind(app: AppInfo) {
            icon.applyFromApplicationInfo(app)
            // Listeners are set again on every bind because recycled holders would otherwise act
            // on the app they showed before.
            itemView.setOnClickListener { v -> handleClick(app, v) }
            itemView.setOnLongClickListener { v -> handleLongClick(app, v) }
        }

        private fun handleClick(app: AppInfo, view: View) {
            // The launcher's click handling runs first, then the listener is told which app was
            // tapped.
            onClick.onClick(view)
            listener?.onAppClick(app)
        }

        private fun handleLongClick(app: AppInfo, view: View): Boolean {
            listener?.onAppLongClick(view, app, enableLongClick = enableLongClick)
            // The long press is always consumed, even with no listener, so no further long-click
            // handling follows.
            return true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): AppViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.app_icon, parent, false)
        return AppViewHolder(view)
    }

    override fun onBindViewHolder(holder: AppViewHolder, pos: Int) {
        val app = items[pos]
        holder.bind(app)
    }

    fun setItems(apps: List<AppInfo>, enable: Boolean) {
        enableLongClick = enable
        items.clear()
        items.addAll(apps)
        // A full refresh rebinds every visible row; item positions are not tracked between calls.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
}
