/*
 * Holds one app's component, group key and add-or-open time, and copies them into several local
 * entity types, each conversion keeping a different subset of fields.
 */
package app.model

import com.android.gui.domain.entity.local.AppLibraryEntity
import com.android.gui.domain.entity.local.AppNotSuggestEntity
import com.android.gui.domain.entity.local.AppRecentAddEntity
import com.android.gui.domain.entity.local.AppSecureEntity
import com.android.gui.domain.entity.local.AppSuggestionEntity

data class AppLibraryModel(
    val component : String,
    val groupKey  : String,
    val timeAddOrOpen: Long,
    val packageName : String = "",
    val secureMode : Int = 0,
    val isLock : Boolean = false
) {
    /**
     * Keeps only the component; the group key and time are dropped.
     */
    fun toComponentModel() = AppNotSuggestEntity(component)

    fun toDetailModel() = AppRecentAddEntity(
        component,
        groupKey,
        timeAddOrOpen
    )

    /**
     * The only conversion that also carries packageName and secureMode.
     */
    fun toItemModel() = AppSecureEntity(
        component,
        groupKey,
        timeAddOrOpen,
        packageName,
        secureMode
    )

    fun toLibraryModel() = AppSuggestionEntity(component,groupKey, timeAddOrOpen)

    /**
     * Carries the same three fields as toDetailModel and toLibraryModel, into a different entity.
     */
    fun toAppModel() = AppLibraryEntity(component,groupKey, timeAddOrOpen)
}
