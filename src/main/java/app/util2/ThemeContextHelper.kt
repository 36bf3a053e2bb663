/*
 * Builds a LayoutInflater whose views inflate under ThemeStyles.baseTheme, by cloning the system
 * inflater into a ContextThemeWrapper around the calling context.
 */
package app.util2

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import app.theme.ThemeStyles

/**
 * Creates themed inflater for layout inflation
 */
fun Context.createInflater(): LayoutInflater {
    return (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .cloneInContext(
            ContextThemeWrapper(this, ThemeStyles.baseTheme)
        )
}
