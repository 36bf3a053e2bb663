/*
 * Holds a fixed set of locales, sorted by English label once when the view model is built, and a
 * private shared flow for events. The context goes to AnalyticsViewModel; the dispatcher, remote
 * config and ad manager are kept as fields.
 */
package premium

import android.content.Context
import app.ads.AdManager2
import app.analytics.AnalyticsViewModel
import app.state.LocaleModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The context is passed to the superclass and not stored here; adMobManager is public while io and
 * remoteConfig stay private.
 */
class PremiumViewModel(
    context: Context,
    private val io: CoroutineDispatcher,
    private val remoteConfig: FirebaseRemoteConfig,
    val adMobManager: AdManager2
): AnalyticsViewModel(context) {

    /**
     * With the default settings there is no replay or buffer, so a value emitted while nobody
     * collects is lost.
     */
    private val _events = MutableSharedFlow<Any>()
    /**
     * Read-only view of _events, so holders of it can collect but not emit.
     */
    private val events = _events.asSharedFlow()

    /**
     * The declared order does not matter, because sorting uses the English label: "es-419" sorts
     * as "Spanish (Latin America)", after "Spanish", and "Chinese" comes before "Chinese
     * (Simplified)" because a prefix sorts first.
     */
    private val languages = listOf(
        LocaleModel("ar", "العربية", "Arabic"),
        LocaleModel("es-419", "Español", "Spanish (Latin America)"),
        LocaleModel("bg", "Български", "Bulgarian"),
        LocaleModel("ca", "Català", "Catalan"),
        LocaleModel("cs", "Čeština", "Czech"),
        LocaleModel("da", "Dansk", "Danish"),
        LocaleModel("de", "Deutsch", "German"),
        LocaleModel("el", "Ελληνικά", "Greek"),
        LocaleModel("es", "Español", "Spanish"),
        LocaleModel("fi", "Suomi", "Finnish"),
        LocaleModel("fr", "Français", "French"),
        LocaleModel("hi", "हिन्दी", "Hindi"),
        LocaleModel("hr", "Hrvatski", "Croatian"),
        LocaleModel("hu", "Magyar", "Hungarian"),
        LocaleModel("id", "Indonesia", "Indonesian"),
        LocaleModel("it", "Italiano", "Italian"),
        LocaleModel("ja", "日本語", "Japanese"),
        LocaleModel("ko", "한국어", "Korean"),
        LocaleModel("ms", "Bahasa Melayu", "Malay"),
        LocaleModel("nl", "Nederlands", "Dutch"),
        LocaleModel("no", "Norsk", "Norwegian"),
        LocaleModel("pl", "Polski", "Polish"),
        LocaleModel("pt", "Português", "Portuguese"),
        LocaleModel("pt-BR", "Português (Brasil)", "Portuguese (Brazil)"),
        LocaleModel("pt-PT", "Português (Portugal)", "Portuguese (Portugal)"),
        LocaleModel("ro", "Română", "Romanian"),
        LocaleModel("ru", "Русский", "Russian"),
        LocaleModel("sv", "Svenska", "Swedish"),
        LocaleModel("th", "ไทย", "Thai"),
        LocaleModel("tr", "Türkçe", "Turkish"),
        LocaleModel("vi", "Tiếng Việt", "Vietnamese"),
        LocaleModel("zh", "中文", "Chinese"),
        LocaleModel("zh-CN", "简体中文", "Chinese (Simplified)"),
        LocaleModel("zu", "isiZulu", "Zulu")
    ).sortedWith(LanguageComparator())

    // Orders languages by their English label
    private class LanguageComparator : Comparator<LocaleModel> {
        override fun compare(o1: LocaleModel, o2: LocaleModel): Int {
            // compareValues places a null label before any non-null one.
            return compareValues(o1.englishLabel, o2.englishLabel)
        }
    }
}
