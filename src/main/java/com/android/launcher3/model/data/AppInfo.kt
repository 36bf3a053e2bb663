package com.android.launcher3.model.data

import android.content.ComponentName
import android.graphics.Bitmap

/**
 * One launchable activity as the home screen shows it. groupKey and timeAddOrOpen are set per
 * library group, so the view model keeps a copy of the app for each group it is placed in.
 */
class AppInfo(
    val componentName: ComponentName,
    var title: CharSequence?,
    var icon: Bitmap?,
    val isSystemApp: Boolean,
    val firstInstallTime: Long
) {
    var groupKey: String = ""
    var timeAddOrOpen: Long = 0L
    private var sortLetter: String = ""

    constructor(other: AppInfo) : this(
        other.componentName, other.title, other.icon, other.isSystemApp, other.firstInstallTime
    ) {
        groupKey = other.groupKey
        timeAddOrOpen = other.timeAddOrOpen
        sortLetter = other.sortLetter
    }

    /** The key the library tables store the app under. */
    val componentNameID: String get() = componentName.flattenToString()

    fun setSortLetter(letter: String) {
        sortLetter = letter
    }
}
