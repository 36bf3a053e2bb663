package app.model

import java.util.ArrayList

/**
 * apps and hidden are var, so mutating them changes equals and hashCode.
 */
data class AppCategoryDetailModel(
    val key: String,
    val name: String,
    var apps: ArrayList<*>,
    var hidden: Boolean = false
)
