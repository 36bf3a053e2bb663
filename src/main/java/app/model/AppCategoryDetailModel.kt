package app.model

import com.android.launcher3.model.data.AppInfo

/**
 * apps and hidden are var, so mutating them changes equals and hashCode.
 */
data class AppCategoryDetailModel(
    val key: String,
    val name: String,
    var apps: MutableList<AppInfo>,
    var hidden: Boolean = false
)
