/*
 * Room row of app_secure, one per component string, which also stores the package name and a
 * secure mode.
 */
package com.android.gui.domain.entity.local

import app.model.AppLibraryModel
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * secureMode: 0 = normal, 1 = hidden, 2 = locked (the DAO's loadSecureOnly reads mode 2).
 */
@Entity(tableName = "app_secure")
data class AppSecureEntity(
    @PrimaryKey
    val component: String,
    val groupKeyOrName: String,
    val timeAddOrOpen: Long,
    val packageName: String,
    val secureMode: Int
) {
    /**
     * Unlike the other app tables, this mapping also passes packageName and secureMode to the
     * model.
     */
    fun toModel() = AppLibraryModel(component, groupKeyOrName, timeAddOrOpen, packageName, secureMode)
}
