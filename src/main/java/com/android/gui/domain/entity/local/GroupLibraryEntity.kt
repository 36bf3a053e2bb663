/*
 * Room row of group_library, one per group key, with its order.
 */
package com.android.gui.domain.entity.local

import app.model.GroupLibraryModel
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The key property is groupKey, but its column is named groupKeyOrName, the same name the app
 * tables' group field has.
 */
@Entity(tableName = "group_library")
data class GroupLibraryEntity(
    @PrimaryKey
    @ColumnInfo(name = "groupKeyOrName")
    val groupKey: String,
    val order: Int
) {
    fun toGroupModel() = GroupLibraryModel(groupKey, order)
}
