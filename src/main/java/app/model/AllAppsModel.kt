package app.model

import java.util.HashSet

/**
 * The lists and set are star-projected, so element types are not checked at compile time.
 */
data class AllAppsModel(
    val apps: List<*>,
    val sa: List<*>,
    val ra: List<*>,
    val cateModel: List<*>,
    val hiddenList: HashSet<*>,
    val mode: String = "",
    val timeSetup: Long = 0
)
