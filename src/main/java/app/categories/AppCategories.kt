/*
 * Builds sets of package names for launcher app groups (games, music, visual media, maps,
 * messaging, utilities, productivity, news) and turns group keys into display titles. Most group
 * builders merge three sources into one set: packages whose activities resolve a list of probe
 * intents, installed apps whose manifest category matches, and a fixed list of package names.
 * Because the result is a Set, a package found by several sources appears once. Fixed-list names
 * are added whether or not that package is installed. The AppCategories object forwards to these
 * extension functions for callers that pass a Context explicitly.
 */
package app.categories

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.AlarmClock
import android.provider.ContactsContract
import android.provider.MediaStore
import com.android.launcher3.R

/**
 * One flag for the whole process, starting as true; the top-level functions and the AppCategories
 * object both read and write this same variable.
 */
private var enabled = true
fun isEnabled(): Boolean = enabled
fun setEnabled(value: Boolean) { enabled = value }

/**
 * Known keys resolve to localized strings from resources. Any other key is returned unchanged, so
 * getGroupTitle("Work") yields "Work" and a custom group shows its raw key as its title.
 */
fun Context.getGroupTitle(key: String): String {
    return when (key) {
        "APP_SUGGESTION_55555" -> resources.getString(R.string.appSuggestion)
        "GAME_KEY" -> resources.getString(R.string.game)
        "ACCESSIBILITY_KEY" -> resources.getString(R.string.accessibility)
        "APP_HIDDEN_55555" -> resources.getString(R.string.appHidden)
        "APP_RECENT_ADD_55555" -> resources.getString(R.string.appRecentAdd)

        "SOCIAL_GROUP_KEY" -> resources.getString(R.string.social)
        "NEWS_KEY" -> resources.getString(R.string.news)
        "MAPS_KEY" -> resources.getString(R.string.maps)
        "MUSIC_AUDIO_GROUP_KEY" -> resources.getString(R.string.musicAudio)
        "PHOTO_VIDEO_GROUP_KEY" -> resources.getString(R.string.photoVideo)
        "PRODUCTIVITY_GROUP_KEY" -> resources.getString(R.string.productivity)
        "UTILITIES_GROUP_KEY" -> resources.getString(R.string.utilities)

        "OTHER_GROUP_KEY", "" -> resources.getString(R.string.other)
        else -> key
    }
}

/**
 * Matches on the category each app declares in its manifest; apps that declare none carry
 * CATEGORY_UNDEFINED, so they never match one of the real category constants passed here.
 */
private fun packageNamesWithCategory(
    installed: List<ApplicationInfo>,
    category: Int
): Set<String> = installed.filter { it.category == category }.map { it.packageName }.toSet()

/**
 * Runs one query per intent and merges the results, so a package matched by several intents, or
 * exposing several matching activities, ends up as a single entry; an empty intent list gives an
 * empty set.
 */
fun resolveActivityPackages(packageManager: PackageManager, intents: List<Intent>): Set<String> {
    val out = mutableListOf<ResolveInfo>()
    // MATCH_DEFAULT_ONLY keeps only activities whose filters include CATEGORY_DEFAULT, which are
    // the ones a plain startActivity with this intent could launch.
    intents.forEach { out += packageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY) }
    return out.map { it.activityInfo.packageName }.toSet()
}

// Games: declared game category or the legacy is-game flag
fun Context.getUncategorizedPackages(): Set<String> {
    // Scans the whole installed-app list and needs no intent queries, unlike the other group
    // builders.
    val pm = packageManager
    val installed = InstalledAppsCache.getInstalledAppsCached(pm)
    return installed.filter { app ->
        val isGameCategory = app.category == ApplicationInfo.CATEGORY_GAME
        // Tests the single FLAG_IS_GAME bit in the flags mask, so an app that sets only this flag
        // still counts even though its category is not CATEGORY_GAME.
        val hasGameFlag = (app.flags and ApplicationInfo.FLAG_IS_GAME) != 0
        isGameCategory || hasGameFlag
    }.map { it.packageName }.toSet()
}

// Builtin package sets (safelists)
private val productivityApps = listOf(
    "com.google.android.apps.docs", // Google Drive
    "com.microsoft.office.word", // Microsoft Word
    "com.microsoft.office.excel", // Microsoft Excel
    "com.microsoft.office.outlook", // Microsoft Outlook
    "com.google.android.calendar", // Google Calendar
    "com.lemon.lvoverseas", // CapCut
    "com.google.android.apps.docs.editors.docs" // Google Docs
)

/**
 * Merged into the music result without any installed check, like the other fixed lists below.
 */
private val musicApps = listOf(
    "com.apple.android.music",            // Apple Music
    "com.apple.android.music.artist",     // Apple Music For Artists
    "com.apple.android.music.classical"   // Apple Music Classical
)

private val videoApps = listOf(
    "org.videolan.vlc",                   // VLC for Android
    "com.mxtech.videoplayer.ad",          // MX Player
    "com.mxtech.videoplayer.pro",         // MX Player Pro
    "com.google.android.videos"           // Google Play Movies & TV
)

/**
 * Joined to the messaging result together with apps found through intents and CATEGORY_SOCIAL, so
 * the fixed names appear even when no matching app is installed.
 */
private val messagingApps = listOf(
    "com.facebook.katana",                // Facebook
    "com.instagram.android",              // Instagram
    "com.twitter.android",                // Twitter
    "com.snapchat.android",               // Snapchat
    "com.whatsapp",                       // Whatsapp
    "com.facebook.orca",                  // Facebook Messenger
    "com.linkedin.android",               // LinkedIn
    "com.pinterest",                      // Pinterest
    "com.reddit.frontpage",               // Reddit
    "com.tencent.mm",                     // WeChat
    "com.vkontakte.android",              // VK
    "com.skype.raider",                   // Skype
    "org.telegram.messenger",             // Telegram
    "com.instagram.barcelona",            // Threads
    "org.thunderdog.challegram",          // Telegram X
    "sg.bigo.live",                       // BIGO LIVE
    "com.linecorp.linelite",              // Line Lite
    "com.kakao.talk",                     // KakaoTalk
    "com.tumblr",                         // Tumblr
    "com.bbm",                            // BBM
    "com.yik.yak",                        // Yik Yak
    "com.discord",                        // Discord
    "com.hike.chat.stickers",             // Hike
    "com.ss.android.ugc.trill",           // TikTok
    "com.zhiliaoapp.musically.go",        // TikTok Lite
    "com.facebook.lite",                  // Facebook Lite
    "com.zhiliaoapp.musically"            // TikTok
)

/**
 * The union of three sources: apps that can insert a calendar event, apps declaring
 * CATEGORY_PRODUCTIVITY, and the fixed productivity list.
 */
fun Context.getProductivityPackages(): Set<String> {
    val pm = packageManager

    // 1. Dynamic discovery via intents
    val inserted = resolveActivityPackages(
        pm, listOf(
            Intent(Intent.ACTION_INSERT).apply {
                type = "vnd.android.cursor.item/event" // the MIME type calendar apps take for a new event
            }
        )
    )

    // 2. OS categories
    val installed = InstalledAppsCache.getInstalledAppsCached(pm)
    // The same installed list also feeds the category checks in the other builders.
    val native = packageNamesWithCategory(installed, ApplicationInfo.CATEGORY_PRODUCTIVITY)

    // 3. Curated safelist
    return inserted + productivityApps + native
}

/**
 * Finds audio players in several ways, because an app's filters may require a MIME type, a content
 * or file scheme, the music-player action, or the music app category.
 */
fun Context.getMusicPackages(): Set<String> {
    val pm = packageManager

    // 1. Dynamic discovery via intents
    val intents = listOf(
        // Any app that can view audio/*
        Intent(Intent.ACTION_VIEW).apply {
            type = "audio/*"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        },
        // Catch file/content-provider-based audio
        Intent(Intent.ACTION_VIEW).apply {
            // A URI holding only a scheme makes the query match filters that require the content
            // scheme together with an audio type, which the plain typed intent above would not
            // match.
            setDataAndType(Uri.parse("content://"), "audio/*")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        },

        Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(Uri.parse("file://"), "audio/*")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        },
        // “Music player” intent
        Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        },
        // Music app category
        Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_APP_MUSIC)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    )
    // Players answering several of these intents are merged into one entry by
    // resolveActivityPackages.
    val dynamic = resolveActivityPackages(pm, intents)

    // 2. OS categories
    val installed = InstalledAppsCache.getInstalledAppsCached(pm)
    val native = packageNamesWithCategory(installed, ApplicationInfo.CATEGORY_AUDIO)

    // 3. Curated safelist
    return dynamic + musicApps + native
}


// Apps that register an Accessibility Service
fun Context.accessibilityServicePackages(): Set<String> {
    // Keeps any installed package that declares at least one service guarded by
    // BIND_ACCESSIBILITY_SERVICE, the permission an accessibility service must require.
    val pm = packageManager
    val flags = PackageManager.GET_SERVICES
    // GET_SERVICES is needed here, because without it the services field of each package is not
    // filled in and no package would match.
    val packages = pm.getInstalledPackages(flags)
    val out = mutableListOf<String>()
    for (pi in packages) {
        // A package with no services has a null array, so the empty-list fallback skips it.
        val services = pi.services?.filter {
            it.permission == android.Manifest.permission.BIND_ACCESSIBILITY_SERVICE
        } ?: emptyList()
        if (services.isNotEmpty()) out += pi.packageName
    }
    return out.toSet()
}

/**
 * Probes local video handlers by MIME type and scheme, and streaming players through browsable
 * https intents.
 */
fun Context.getVideoPackages(): Set<String> {
    val pm = packageManager

    // 1. Dynamic discovery via intents
    val browsableVideoIntents = listOf(
        // Any app that handles a video MIME type
        Intent(Intent.ACTION_VIEW).apply {
            // Checks for any activity that views the generic video MIME type.
            type = "video/*"
        },
        // Content/file-provider videos
        Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(Uri.parse("content://"), "video/*")
        },
        Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(Uri.parse("file://"), "video/*")
        },
        // Common URL-based video types
        Intent(Intent.ACTION_VIEW).apply {
            // BROWSABLE limits matches to activities that accept being opened from web links with
            // this scheme and type.
            addCategory(Intent.CATEGORY_BROWSABLE)
            setDataAndType(Uri.parse("https://example.com/sample.mp4"), "video/*")
        },
        Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            // The HLS playlist MIME type, so players that only declare streaming playlists are
            // still found.
            setDataAndType(Uri.parse("https://example.com/playlist.m3u8"), "application/x-mpegURL")
        },
        Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            // The DASH manifest MIME type, which players handling adaptive streams declare.
            setDataAndType(Uri.parse("https://example.com/stream.mpd"), "application/dash+xml")
        },
    )
    // Each of these queries goes to the PackageManager again on every call.
    val dynamic = resolveActivityPackages(pm, browsableVideoIntents)

    // 2. OS categories
    val installed = InstalledAppsCache.getInstalledAppsCached(pm)
    val native = packageNamesWithCategory(installed, ApplicationInfo.CATEGORY_VIDEO)

    // 3. Curated safelist
    return dynamic + videoApps + native
}


/**
 * Combines image viewers with apps declaring CATEGORY_IMAGE; unlike video, no fixed list is added.
 */
fun Context.getImagePackages(): Set<String> {
    val pm = packageManager

    // 1. Dynamic discovery via intents
    val intents = listOf(
        Intent(Intent.ACTION_VIEW).apply {
            type = "image/*"
        }
    )
    // Only the typed view intent is queried, so viewers that declare only a content or file scheme
    // are not probed separately.
    val dynamic = resolveActivityPackages(pm, intents)

    // 2. OS categories
    val installed = InstalledAppsCache.getInstalledAppsCached(pm)
    val native = packageNamesWithCategory(installed, ApplicationInfo.CATEGORY_IMAGE)

    // 3. Combine
    return dynamic + native
}

/**
 * Each call reruns every video and image query; a package that handles both media kinds appears
 * once.
 */
fun Context.getVisualMediaPackages(): Set<String> {
    return getVideoPackages() + getImagePackages()
}

/**
 * Gathers alarm, email, calendar and sound-recorder apps plus two system packages; no manifest
 * category is checked for this group.
 */
fun Context.getUtilityPackages(): Set<String> {
    val pm = packageManager

    // 1. Dynamic discovery via intents/categories
    val intents = listOf(
        // Alarm app
        Intent(AlarmClock.ACTION_SHOW_ALARMS),
        Intent(AlarmClock.ACTION_SET_ALARM),
        // Email app
        Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_APP_EMAIL)
        },
        // Calendar app
        Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_APP_CALENDAR)
        },
        // Voice Recorder
        Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
    )

    // The alarm and recorder intents carry no category, so MATCH_DEFAULT_ONLY applies to the plain
    // action alone.
    val dynamic = resolveActivityPackages(pm, intents)

    // 2. Curated safelist
    val curated = setOf(
        "com.android.settings",  // Settings
        "com.android.vending",  // Google Play store
    )

    // The two fixed packages are included even if no intent resolved to them.
    return dynamic + curated
}

/**
 * Combines apps in the maps app category, handlers of a geo URI, and apps declaring CATEGORY_MAPS.
 */
fun Context.getMapsPackages(): Set<String> {
    val pm = packageManager

    // 1. Dynamic discovery via intents
    val intents = listOf(
        Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_APP_MAPS)
        },
        // Catch external navigation providers
        Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q="))
    )
    // Any activity that accepts a geo URI counts, so navigation apps that lack the maps category
    // are still included.
    val dynamic = resolveActivityPackages(pm, intents)

    // 2. OS categories
    val installed = InstalledAppsCache.getInstalledAppsCached(pm)
    val native = packageNamesWithCategory(installed, ApplicationInfo.CATEGORY_MAPS)

    // 3. Combine
    return dynamic + native
}

/**
 * Collects apps that open http or https links or handle web searches, then adds apps declaring
 * CATEGORY_NEWS.
 */
fun Context.getBrowserPackages(): Set<String> {
    val pm = packageManager

    // 1. Dynamic discovery via intents
    val intents = listOf(
        // Browsers respond to generic HTTP/HTTPS links
        Intent(Intent.ACTION_VIEW, Uri.parse("http://")),
        Intent(Intent.ACTION_VIEW, Uri.parse("https://")),
        // Some declare WEB_SEARCH as well
        Intent(Intent.ACTION_WEB_SEARCH)
    )

    val dynamic = resolveActivityPackages(pm, intents)

    // 2. OS categories
    val installed = InstalledAppsCache.getInstalledAppsCached(packageManager)
    // The news category is merged in here, and AppCategories returns this combined set as its news
    // group.
    val native = packageNamesWithCategory(installed, ApplicationInfo.CATEGORY_NEWS)

    // 3. Combine
    return dynamic + native
}

/**
 * Gathers SMS senders, dialers, contact phone pickers and apps in the messaging category, then
 * adds apps declaring CATEGORY_SOCIAL and the fixed list.
 */
fun Context.getMessagingPackages(): Set<String> {
    val pm = packageManager

    // 1. Dynamic discovery via intents
    val intents = listOf(
        // SMS/MMS apps
        Intent(Intent.ACTION_SENDTO).apply { data = Uri.parse("smsto:") },
        // Phone/dialer apps
        Intent(Intent.ACTION_DIAL),
        Intent(Intent.ACTION_PICK).apply {
            // Matches apps that can pick a phone number from contacts, so contact apps also join
            // this set.
            type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        },
        // Messaging apps that register as main
        Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_APP_MESSAGING)
        }
    )

    val dynamic = resolveActivityPackages(pm, intents)

    // 2. OS categories
    val installed = InstalledAppsCache.getInstalledAppsCached(pm)
    // Because CATEGORY_SOCIAL is merged in, social-network apps fall into the same group as
    // messaging apps.
    val native = packageNamesWithCategory(installed, ApplicationInfo.CATEGORY_SOCIAL)

    // 3. Curated safelist
    return dynamic + messagingApps + native
}

/**
 * The functions above for callers that reach them through one object.
 */
object AppCategories {
    fun isEnabled() = app.categories.isEnabled()

    fun setEnabled(value: Boolean) = app.categories.setEnabled(value)

    /**
     * Passes the key through unchanged, so unknown keys come back as themselves.
     */
    fun getGroupTitle(context: Context, key: String) = context.getGroupTitle(key)

    /**
     * The game group is built by getUncategorizedPackages, which selects apps by the game category
     * or the game flag.
     */
    fun getGamePackages(context: Context) = context.getUncategorizedPackages()

    // Browsers together with the apps that declare the news category.
    fun getNewsPackages(context: Context) = context.getBrowserPackages()

    fun getMapsPackages(context: Context) = context.getMapsPackages()

    /**
     * Takes the installed-package list directly from the PackageManager instead of the list used
     * by the other groups.
     */
    fun getAccessibilityServicePackages(context: Context) = context.accessibilityServicePackages()

    /**
     * Returns the combined video and image set rather than two separate groups.
     */
    fun getVisualMediaPackages(context: Context) = context.getVisualMediaPackages()

    fun getMusicPackages(context: Context) = context.getMusicPackages()

    fun getMessagingPackages(context: Context) = context.getMessagingPackages()

    fun getUtilityPackages(context: Context) = context.getUtilityPackages()

    fun getProductivityPackages(context: Context) = context.getProductivityPackages()
}
