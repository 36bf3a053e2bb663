package app.model

import java.util.HashSet

/**
 * The lists and set are star-projected, so element types are not checked at compile time.
 */
data class AllAppsModel(
    val apps: List<*>,
    val startApps: List<*>,
    val recentApps: List<*>,
    val categoryModels: List<*>,
    val componentNames: HashSet<*>,
    val groupBy: String = "",
    val sortBy: Long = 0
)
