package databinding

import android.app.Application

/**
 * The app's start-up step, run by MobileApp.onCreate (the other version runs it as
 * StartupInitializer.initialize). Everything this version starts at launch (keep-alive work,
 * billing connection, notification channel) MobileApp starts itself, so there is nothing left
 * to set up here.
 */
object MessageDialogBinding {
    @JvmStatic
    fun setup(app: Application) {
    }
}
