/*
 * Room row of app_not_suggest that stores only a component key.
 */
package com.android.gui.domain.entity.local

import app.model.AppLibraryModel
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "app_not_suggest")
data class AppNotSuggestEntity(
    @PrimaryKey
    val component: String
) {
    /**
     * The group is passed empty and the time 0, since the table stores neither.
     */
    fun toModel() = AppLibraryModel(component, "", 0L)
}
