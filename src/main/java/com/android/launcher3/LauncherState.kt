package com.android.launcher3

/** What the home screen shows. */
enum class LauncherState {
    NORMAL
}
