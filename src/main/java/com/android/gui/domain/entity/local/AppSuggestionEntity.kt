package com.android.gui.domain.entity.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "app_suggestion")
data class AppSuggestionEntity(
    @PrimaryKey
    val component: String,
    val groupKeyOrName: String,
    val timeAddOrOpen: Long
)
