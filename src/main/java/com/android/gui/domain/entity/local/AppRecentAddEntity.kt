/*
 * Room row of app_recent_add, one per component string, which toModel maps to an AppLibraryModel.
 */
package com.android.gui.domain.entity.local

import app.model.AppLibraryModel
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "app_recent_add")
data class AppRecentAddEntity(
    @PrimaryKey
    val component: String,
    val groupKeyOrName: String,
    val timeAddOrOpen: Long
) {
    /**
     * The three fields pass in declaration order.
     */
    fun toModel() = AppLibraryModel(component, groupKeyOrName, timeAddOrOpen)
}
