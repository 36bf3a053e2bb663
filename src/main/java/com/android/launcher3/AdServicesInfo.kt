package com.android.launcher3

import android.view.View
import androidx.fragment.app.DialogFragment

/** Finds what floats above the home screen. */
object AdServicesInfo {

    /** The view of the sheet or dialog shown over the launcher, or null when none is. */
    @JvmStatic
    fun getTopOpenView(launcher: Launcher): View? =
        launcher.supportFragmentManager.fragments.lastOrNull { it is DialogFragment && it.isVisible }?.view
}
