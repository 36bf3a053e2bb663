/*
 * Drives a language picker: it keeps a fixed, alphabetised list of locale entries, combines it
 * with a search query and the chosen tag, and publishes a list ready to render. That list has a
 * header row, a system-language row, the matching languages and two divider rows. The chosen tag
 * lives in selectedLanguage. loadSavedLanguage fills it from app preferences, and selectLanguage
 * updates it after saving the tag and applying it through AppCompatDelegate. An empty tag means
 * following the device language everywhere: the system row carries it, it is what gets stored, and
 * it resets the app locales.
 */
package language

import android.app.LocaleManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.ads.AdManager2
import app.analytics.AnalyticsViewModel
import app.util2.getAppPrefs
import app.state.LocaleModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Comparator
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest

/**
 * The injected dispatcher is used for reading and writing preferences and for building the
 * filtered list. getAdMobManager hands back the manager passed in, unchanged.
 */
class LanguageViewModel(
    app: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val remoteConfig: FirebaseRemoteConfig,
    private val adMobManager : AdManager2
) : AnalyticsViewModel(app) {

    /**
     * Tag of the chosen language. Its initial value, the empty string, selects the system row. A
     * tag that matches no entry leaves every row unmarked.
     */
    private val selectedLanguage = MutableStateFlow("")

    /** Search query */
    private val searchQuery = MutableStateFlow("")

    /**
     * This is a cold flow, so nothing below runs until a collector subscribes. That is also why
     * reading languages inside the lambda works, even though that property is declared, and so
     * initialized, after this one. Both sources are StateFlows starting at "", so the first
     * collection emits at once with an empty query and the system row marked.
     */
    private val filteredLanguages =
            combine(searchQuery, selectedLanguage) { query, selectedTag ->
                        query to selectedTag
                    }
                    .mapLatest { (query, selectedTag) ->
                        val list = mutableListOf<LocaleModel>()
                        // The system row is rebuilt on every emission, so it follows the current
                        // device locale. It is placed ahead of the already sorted list rather than
                        // sorted into it.
                        list.add(createSystemLanguageItem(app))
                        list.addAll(languages)
                        val base = list

                        val filtered =
                                base.filter {
                                    // An empty query keeps every row. Otherwise a row stays if its
                                    // English label, native label or tag contains the query,
                                    // ignoring case. For example, "pt" keeps pt, pt-BR and pt-PT
                                    // through their tags. The system row has an empty tag, so it
                                    // survives a non-empty query only through its labels.
                                    query.isEmpty() ||
                                            it.englishLabel.contains(query, ignoreCase = true) ||
                                            it.nativeLabel.contains(query, ignoreCase = true) ||
                                            it.tag.contains(query, ignoreCase = true)
                                }

                        val marked =
                                filtered.map {
                                    // Every row is copied so isSelected is set fresh on each run
                                    // instead of being carried over from an earlier one.
                                    when {
                                        // With selectedTag "" only the system row is marked. With
                                        // "pt-BR" only the pt-BR row is marked, because the next
                                        // branch compares tags exactly and "pt" does not match.
                                        selectedTag.isEmpty() && it.tag.isEmpty() ->
                                                it.copy(isSelected = true)
                                        it.tag == selectedTag -> it.copy(isSelected = true)
                                        else -> it.copy(isSelected = false)
                                    }
                                }

                        // The header and divider rows are added outside the filter. Even a query
                        // that matches nothing still yields three rows: the rvType 0 header first
                        // and the rvType 3 and 4 dividers last.
                        val final = mutableListOf<LocaleModel>()

                        final.add(
                                LocaleModel(
                                        "__header__",
                                        rvType = 0,
                                ))

                        final.addAll(marked)

                        final.add(
                                LocaleModel(
                                        "__divider_120__",
                                        rvType = 3,
                                )
                        )

                        final.add(
                                LocaleModel(
                                        "__divider_240__",
                                        rvType = 4,
                                )
                        )

                        // Returns a read-only copy. mapLatest cancels this block if a newer query
                        // or tag arrives before it finishes, so only the latest pair produces a
                        // list.
                        final.toList()
                    }
                    // Move heavy filtering to the IO thread
                    .flowOn(ioDispatcher)

    /** Language List */
    private val languages =
            listOf(
                            LocaleModel("af", "Afrikaans", "Afrikaans", "\ud83c\uddff\ud83c\udde6"),
                            LocaleModel("sq", "Shqip", "Albanian", "\ud83c\udde6\ud83c\uddf1"),
                            LocaleModel("am", "\u12a0\u121b\u122d\u129b", "Amharic", "\ud83c\uddea\ud83c\uddf9"),
                            LocaleModel("ar", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629", "Arabic", "\ud83c\uddf8\ud83c\udde6"),
                            LocaleModel("as", "\u0985\u09b8\u09ae\u09c0\u09af\u09bc\u09be", "Assamese", "\ud83c\uddee\ud83c\uddf3"),
                            LocaleModel("az", "Az\u0259rbaycan", "Azerbaijani", "\ud83c\udde6\ud83c\uddff"),
                            LocaleModel("eu", "Euskara", "Basque", "\ud83c\uddea\ud83c\uddf8"),
                            LocaleModel("bg", "\u0411\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438", "Bulgarian", "\ud83c\udde7\ud83c\uddec"),
                            LocaleModel("bn", "\u09ac\u09be\u0982\u09b2\u09be", "Bengali", "\ud83c\udde7\ud83c\udde9"),
                            LocaleModel("bs", "Bosanski", "Bosnian", "\ud83c\udde7\ud83c\udde6"),
                            LocaleModel("my", "\u1019\u103c\u1014\u103a\u1019\u102c", "Burmese", "\ud83c\uddf2\ud83c\uddf2"),
                            LocaleModel("ca", "Catal\u00e0", "Catalan", "\ud83c\uddea\ud83c\uddf8"),
                            LocaleModel("cs", "\u010ce\u0161tina", "Czech", "\ud83c\udde8\ud83c\uddff"),
                            LocaleModel("da", "Dansk", "Danish", "\ud83c\udde9\ud83c\uddf0"),
                            LocaleModel("de", "Deutsch", "German", "\ud83c\udde9\ud83c\uddea"),
                            LocaleModel("el", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", "Greek", "\ud83c\uddec\ud83c\uddf7"),
                            LocaleModel("es", "Espa\u00f1ol", "Spanish", "\ud83c\uddea\ud83c\uddf8"),
                            LocaleModel(
                                    "es-419",
                                    "Espa\u00f1ol (Latinoam\u00e9rica)",
                                    "Spanish (Latin America)",
                                    "\ud83c\udf0e"
                            ),
                            LocaleModel("et", "Eesti", "Estonian", "\ud83c\uddea\ud83c\uddea"),
                            LocaleModel("fa", "\u0641\u0627\u0631\u0633\u06cc", "Persian", "\ud83c\uddee\ud83c\uddf7"),
                            LocaleModel("fi", "Suomi", "Finnish", "\ud83c\uddeb\ud83c\uddee"),
                            LocaleModel("fr", "Fran\u00e7ais", "French", "\ud83c\uddeb\ud83c\uddf7"),
                            LocaleModel("gl", "Galego", "Galician", "\ud83c\uddea\ud83c\uddf8"),
                            LocaleModel("gu", "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0", "Gujarati", "\ud83c\uddee\ud83c\uddf3"),
                            LocaleModel("ha", "Hausa", "Hausa", "\ud83c\uddf3\ud83c\uddec"),
                            LocaleModel("hi", "\u0939\u093f\u0928\u094d\u0926\u0940", "Hindi", "\ud83c\uddee\ud83c\uddf3"),
                            LocaleModel("hr", "Hrvatski", "Croatian", "\ud83c\udded\ud83c\uddf7"),
                            LocaleModel("hu", "Magyar", "Hungarian", "\ud83c\udded\ud83c\uddfa"),
                            LocaleModel("is", "\u00cdslenska", "Icelandic", "\ud83c\uddee\ud83c\uddf8"),
                            LocaleModel("id", "Indonesia", "Indonesian", "\ud83c\uddee\ud83c\udde9"),
                            LocaleModel("it", "Italiano", "Italian", "\ud83c\uddee\ud83c\uddf9"),
                            LocaleModel("iw", "\u05e2\u05d1\u05e8\u05d9\u05ea", "Hebrew", "\ud83c\uddee\ud83c\uddf1"),
                            LocaleModel("ja", "\u65e5\u672c\u8a9e", "Japanese", "\ud83c\uddef\ud83c\uddf5"),
                            LocaleModel("kk", "\u049a\u0430\u0437\u0430\u049b", "Kazakh", "\ud83c\uddf0\ud83c\uddff"),
                            LocaleModel("kn", "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1", "Kannada", "\ud83c\uddee\ud83c\uddf3"),
                            LocaleModel("km", "\u1781\u17d2\u1798\u17c2\u179a", "Khmer", "\ud83c\uddf0\ud83c\udded"),
                            LocaleModel("ko", "\ud55c\uad6d\uc5b4", "Korean", "\ud83c\uddf0\ud83c\uddf7"),
                            LocaleModel("lo", "\u0ea5\u0eb2\u0ea7", "Lao", "\ud83c\uddf1\ud83c\udde6"),
                            LocaleModel("lt", "Lietuvi\u0173", "Lithuanian", "\ud83c\uddf1\ud83c\uddf9"),
                            LocaleModel("lv", "Latvie\u0161u", "Latvian", "\ud83c\uddf1\ud83c\uddfb"),
                            LocaleModel("mk", "\u041c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438", "Macedonian", "\ud83c\uddf2\ud83c\uddf0"),
                            LocaleModel("ml", "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02", "Malayalam", "\ud83c\uddee\ud83c\uddf3"),
                            LocaleModel("mt", "Malti", "Maltese", "\ud83c\uddf2\ud83c\uddf9"),
                            LocaleModel("mr", "\u092e\u0930\u093e\u0920\u0940", "Marathi", "\ud83c\uddee\ud83c\uddf3"),
                            LocaleModel("ms", "Bahasa Melayu", "Malay", "\ud83c\uddf2\ud83c\uddfe"),
                            LocaleModel("mn", "\u041c\u043e\u043d\u0433\u043e\u043b", "Mongolian", "\ud83c\uddf2\ud83c\uddf3"),
                            LocaleModel("ne", "\u0928\u0947\u092a\u093e\u0932\u0940", "Nepali", "\ud83c\uddf3\ud83c\uddf5"),
                            LocaleModel("nl", "Nederlands", "Dutch", "\ud83c\uddf3\ud83c\uddf1"),
                            LocaleModel("no", "Norsk", "Norwegian", "\ud83c\uddf3\ud83c\uddf4"),
                            LocaleModel("or", "\u0b13\u0b21\u0b3c\u0b3f\u0b06", "Odia", "\ud83c\uddee\ud83c\uddf3"),
                            LocaleModel("pa", "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40", "Punjabi", "\ud83c\uddee\ud83c\uddf3"),
                            LocaleModel("pl", "Polski", "Polish", "\ud83c\uddf5\ud83c\uddf1"),
                            LocaleModel("ps", "\u067e\u069a\u062a\u0648", "Pashto", "\ud83c\udde6\ud83c\uddeb"),
                            LocaleModel("pt", "Portugu\u00eas", "Portuguese", "\ud83c\uddf5\ud83c\uddf9"),
                            LocaleModel(
                                    "pt-BR",
                                    "Portugu\u00eas (Brasil)",
                                    "Portuguese (Brazil)",
                                    "\ud83c\udde7\ud83c\uddf7"
                            ),
                            LocaleModel(
                                    "pt-PT",
                                    "Portugu\u00eas (Portugal)",
                                    "Portuguese (Portugal)",
                                    "\ud83c\uddf5\ud83c\uddf9"
                            ),
                            LocaleModel("ro", "Rom\u00e2n\u0103", "Romanian", "\ud83c\uddf7\ud83c\uddf4"),
                            LocaleModel("ru", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "Russian", "\ud83c\uddf7\ud83c\uddfa"),
                            LocaleModel("si", "\u0dc3\u0dd2\u0d82\u0dc4\u0dbd", "Sinhala", "\ud83c\uddf1\ud83c\uddf0"),
                            LocaleModel("sk", "Sloven\u010dina", "Slovak", "\ud83c\uddf8\ud83c\uddf0"),
                            LocaleModel("sl", "Sloven\u0161\u010dina", "Slovenian", "\ud83c\uddf8\ud83c\uddee"),
                            LocaleModel("sr", "\u0421\u0440\u043f\u0441\u043a\u0438", "Serbian", "\ud83c\uddf7\ud83c\uddf8"),
                            LocaleModel("sv", "Svenska", "Swedish", "\ud83c\uddf8\ud83c\uddea"),
                            LocaleModel("sw", "Kiswahili", "Swahili", "\ud83c\uddf0\ud83c\uddea"),
                            LocaleModel("ta", "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "Tamil", "\ud83c\uddee\ud83c\uddf3"),
                            LocaleModel("te", "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41", "Telugu", "\ud83c\uddee\ud83c\uddf3"),
                            LocaleModel("th", "\u0e44\u0e17\u0e22", "Thai", "\ud83c\uddf9\ud83c\udded"),
                            LocaleModel("tl", "Filipino", "Tagalog / Filipino", "\ud83c\uddf5\ud83c\udded"),
                            LocaleModel("tr", "T\u00fcrk\u00e7e", "Turkish", "\ud83c\uddf9\ud83c\uddf7"),
                            LocaleModel("uk", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Ukrainian", "\ud83c\uddfa\ud83c\udde6"),
                            LocaleModel("ur", "\u0627\u0631\u062f\u0648", "Urdu", "\ud83c\uddf5\ud83c\uddf0"),
                            LocaleModel("uz", "O\u02bbzbekcha", "Uzbek", "\ud83c\uddfa\ud83c\uddff"),
                            LocaleModel("vi", "Ti\u1ebfng Vi\u1ec7t", "Vietnamese", "\ud83c\uddfb\ud83c\uddf3"),
                            LocaleModel("cy", "Cymraeg", "Welsh", "\ud83c\udff4\udb40\udc67\udb40\udc62\udb40\udc77\udb40\udc6c\udb40\udc73\udb40\udc7f"),
                            LocaleModel("zh", "\u4e2d\u6587", "Chinese", "\ud83c\udde8\ud83c\uddf3"),
                            LocaleModel("zh-CN", "\u7b80\u4f53\u4e2d\u6587", "Chinese (Simplified)", "\ud83c\udde8\ud83c\uddf3"),
                            LocaleModel("zu", "isiZulu", "Zulu", "\ud83c\uddff\ud83c\udde6")
                    )
                    .sortedWith(LanguageCodeComparator())

    /** Load previously saved language (BACKGROUND THREAD) */
    fun loadSavedLanguage(context: Context) {
        // Runs in a coroutine on ioDispatcher, so the method returns before the preference is
        // read.
        scope.launch(ioDispatcher) {
            // The saved tag is emitted no earlier than 100 ms after the call. Until then the list
            // keeps marking the system row.
            delay(100)
            // This is the same key selectLanguage writes. A missing or null value becomes "",
            // which selects the system row.
            val saved = context.getAppPrefs().getString("language_key", "") ?: ""

            selectedLanguage.emit(saved)
        }
    }

    /**
     * Assigning a different string re-runs the filter. Assigning an equal string does nothing,
     * because a StateFlow ignores values equal to its current one.
     */
    fun setSearchQuery(query: String) {
        searchQuery.value = query
    }

    /**
     * Order inside the coroutine: save the tag, apply it to the app, then publish it so the list
     * marks the new row.
     */
    fun selectLanguage(context: Context, item: LocaleModel) {
        // The tag is read before launching, so the coroutine works with a fixed string taken from
        // the item passed in.
        val tag = item.tag
        scope.launch(ioDispatcher) {
            // Save the selected tag
            context.getAppPrefs().edit().putString("language_key", tag).apply()

            // Apply Locale using UI dispatcher
            withContext(Dispatchers.Main) {
                // An empty tag passes an empty locale list, which returns the app to the system
                // language. Any other tag is parsed as a language tag list, e.g. "pt-BR" or
                // "es-419". AppCompatDelegate expects this call on the main thread, which is why
                // it sits inside withContext(Dispatchers.Main).
                AppCompatDelegate.setApplicationLocales(
                        if (tag.isEmpty()) LocaleListCompat.getEmptyLocaleList()
                        else LocaleListCompat.forLanguageTags(tag)
                )
            }

            // The tag is emitted only after the locale call returns. If that call throws, the
            // preference has already been written, but selectedLanguage keeps its old value.
            selectedLanguage.emit(tag)
        }
    }

    /**
     * Orders entries by English label, not by tag, using String.compareTo, which is case-sensitive
     * and compares character codes. A label that is a prefix of another sorts first, so "Chinese"
     * precedes "Chinese (Simplified)". "Tagalog / Filipino" precedes "Tamil" because 'g' comes
     * before 'm'.
     */
    class LanguageCodeComparator : Comparator<LocaleModel> {
        override fun compare(p0: LocaleModel, p1: LocaleModel): Int {
            return p0.englishLabel.compareTo(p1.englishLabel)
        }
    }

    fun getAdMobManager(): AdManager2 {
        return adMobManager
    }

    /**
     * Returns only the sorted language entries, without the system, header or divider rows that
     * the filtered flow adds.
     */
    fun getLanguages(): List<LocaleModel> {
        return languages
    }

    /**
     * The flow is not shared, so each collector starts its own run of the combine and filter
     * pipeline.
     */
    fun getFilteredLanguages(): Flow<List<LocaleModel>> {
        return filteredLanguages
    }

    /**
     * Exposes the mutable flow itself, so a caller can set the query directly, with the same
     * effect as setSearchQuery.
     */
    fun getSearchQuery(): MutableStateFlow<String> {
        return searchQuery
    }

    /** Entry that follows the device's system language */
    fun createSystemLanguageItem(context: Context): LocaleModel {
        // From API 33, LocaleManager.systemLocales gives the device locales regardless of any
        // per-app locale set by selectLanguage. Older versions read the system Resources
        // configuration instead. Only the first locale is used, and the !! throws if the service
        // lookup returns null.
        val locale =
                if (Build.VERSION.SDK_INT >= 33) {
                    context.getSystemService(LocaleManager::class.java)!!.systemLocales.get(0)
                } else {
                    Resources.getSystem().configuration.locales.get(0)
                }
        // The first label names the language in itself and the second names it in English. A
        // German device therefore gives "Deutsch" and "German (System)".
        val displayLanguage = locale.getDisplayLanguage(locale)
        val englishLanguage = locale.getDisplayLanguage(Locale.ENGLISH)
        // The empty tag ties this row to the default value of selectedLanguage and to the locale
        // reset in selectLanguage.
        return LocaleModel("", displayLanguage, "$englishLanguage (System)", "\ud83c\udf10")
    }

}
