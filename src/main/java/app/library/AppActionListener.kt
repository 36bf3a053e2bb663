package app.library

import android.view.View
import com.android.launcher3.model.data.AppInfo

/** What the app library's category panels report back to the home screen. */
interface AppActionListener {
    fun onMoreClick()
    fun onAppClick(app: AppInfo)
    fun onAppLongClick(view: View, app: AppInfo, enableLongClick: Boolean)
}
