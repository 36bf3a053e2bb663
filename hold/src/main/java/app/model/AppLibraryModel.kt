package app.model

import entity.AppDetailEntity
import entity.LibraryAppEntity
import entity.NotSuggestEntity
import entity.SecureAppEntity
import entity.SuggestionEntity

data class AppLibraryModel(
    val component : String,
    val groupKeyOrName  : String,
    val timeAddOrOpen: Long,
    val packageName : String = "",
    val secureMode : Int = 0,
    val isLock : Boolean = false
) {
    /**
     * Only component is kept. The grouping and time fields are dropped.
     */
    fun toComponentModel() = NotSuggestEntity(component)

    fun toDetailModel() = AppDetailEntity(
        component,
        groupKeyOrName,
        timeAddOrOpen
    )

    /**
     * Only this mapping carries packageName and secureMode. No mapping here carries isLock.
     */
    fun toItemModel() = SecureAppEntity(
        component,
        groupKeyOrName,
        timeAddOrOpen,
        packageName,
        secureMode
    )

    fun toLibraryModel() = SuggestionEntity(component,groupKeyOrName, timeAddOrOpen)

    fun toAppModel() = LibraryAppEntity(component,groupKeyOrName, timeAddOrOpen)
}
