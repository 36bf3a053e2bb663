/*
 * Maps app package names to icon keys and turns those keys into launcher drawables as bitmaps.
 * buildPackageKeyMap asks PackageManager which package handles each of a set of standard intents,
 * then adds fixed package names, and loadIconBitmap converts a key from that map into a bitmap.
 * isCalendarApp and isClockApp each look up the system handler for their intent and keep a found
 * package name in an object field for later calls.
 */
package app.categories

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.provider.AlarmClock
import android.provider.ContactsContract
import android.provider.MediaStore
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.net.toUri
import com.android.launcher3.R

object IntentAppMapper {
    /**
     * An empty value means no handler has been found yet, so the matching check queries again on
     * its next call.
     */
    private var calendarPackage: String = ""
    private var alarmPackage: String = ""

    // 파일관리자로 간주할 알려진 패키지들
    private val FILE_MANAGER_PACKAGES = listOf(
        "com.sec.android.app.myfiles",          // Samsung
        "com.mi.android.globalFileexplorer",    // Xiaomi
        "com.google.android.apps.nbu.files",    // Google Files
        "com.huawei.hidisk",                    // Huawei
        "com.oneplus.filemanager",              // OnePlus
        "com.coloros.filemanager",              // Oppo/Realme
        "com.vivo.filemanager",                 // Vivo
        "com.asus.filemanager",                 // Asus
        "com.mobisystems.fileman",
        "com.lge.filemanager",                  // LG
        "com.lenovo.FileBrowser2",              // Lenovo
        "zte.com.cn.filemanager",               // ZTE
        "com.meizu.filemanager",                // Meizu
        "com.htc.filemanager",                  // HTC
        "com.nokia.filemanager"                 // Nokia
    )

    /**
     * The hex literals exceed Int's range, so they are written as Long and narrowed with toInt(),
     * keeping the same 32 bits; primaryColor and secondaryColor hold equal values.
     */
    object ColorValues {
        val primaryColor = 0xF0252525.toInt()
        val secondaryColor = 0xF0252525.toInt()
        val tertiaryColor = 0xBB444444.toInt()
        val quaternaryColor = 0x90E0E0E0.toInt()
    }

    /**
     * value runs 0 to 3 in declaration order, matching each constant's ordinal.
     */
    enum class ThemeMode(val value: Int) {
        DEFAULT(0),
        DARK(1),
        CLEAR(2),
        TINT(3)
    }

    /**
     * Keys are package names, so if two intents resolve to one package the later intent in
     * systemIntents wins, and the fixed entries after the loop replace any resolved key for their
     * packages.
     */
    fun buildPackageKeyMap(context: Context): Map<String, String> {
        val pm = context.packageManager
        val map = mutableMapOf<String, String>()

        val systemIntents = mapOf(
            "PHONE" to Intent(Intent.ACTION_DIAL),
            "CONTACTS" to Intent(
                Intent.ACTION_VIEW,
                ContactsContract.Contacts.CONTENT_URI
            ),
            "CAMERA" to Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            "SETTINGS" to Intent(Settings.ACTION_SETTINGS),
            "GALLERY" to Intent(Intent.ACTION_VIEW).setType("image/*"),
            "CLOCK" to Intent(AlarmClock.ACTION_SHOW_ALARMS),
            "BROWSER" to Intent(Intent.ACTION_VIEW, "http://www.google.com".toUri()),
            "EMAIL" to Intent(Intent.ACTION_SENDTO, "mailto:".toUri()),
            "MUSIC" to Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER),
            "FILE" to Intent(Intent.ACTION_GET_CONTENT).setType("*/*"),  // 일반적인 파일 앱 대응
            "GOOGLE_MAP" to Intent(Intent.ACTION_VIEW, "geo:0,0?q=Google+Maps".toUri())
        )

        // Each intent first resolves with MATCH_DEFAULT_ONLY, and only when that yields no usable
        // package is a system-only lookup tried; if both fail the key gets no entry.
        systemIntents.forEach { (key, intent) ->
            // 1차 시도: 일반적인 resolveActivity (MATCH_DEFAULT_ONLY)
            val pkgName =
                pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.packageName
            // A result of "android" is the system itself rather than an app, so it falls through
            // to the second lookup.
            if (!pkgName.isNullOrEmpty() && pkgName != "android") {
                map[pkgName] = key
                return@forEach
            }

            // 2차 시도: 시스템 앱으로 한정해 한 번 더 시도
            val systemPkgName =
                pm.resolveActivity(
                    intent,
                    PackageManager.MATCH_SYSTEM_ONLY
                )?.activityInfo?.packageName
            if (!systemPkgName.isNullOrEmpty() && systemPkgName != "android") {
                map[systemPkgName] = key
            }
        }

        // 기타 알려진 앱들 (resolve로 못 잡는 케이스 보완)
        map["com.google.android.apps.messaging"] = "MESSAGE"
        map["com.google.android.apps.photos"] = "GALLERY"
        map["com.google.android.calculator"] = "CALCULATOR"
        map["com.android.vending"] = "GOOGLE_PLAY"

        // "FACE_TIME" 아이콘을 사용할 앱
        map["com.google.android.apps.tachyon"] = "FACE_TIME"

        // 여러 제조사 파일 관리자 앱들 → "FILE" 아이콘 사용
        FILE_MANAGER_PACKAGES.forEach { pkg ->
            map[pkg] = "FILE"
        }

        // Fixed entries are added whether or not those packages are installed.
        return map
    }

    /**
     * Returns null for a null or empty key, for keys without a drawable (CLOCK and BROWSER among
     * them), or when the drawable cannot be loaded; toBitmap uses the drawable's intrinsic size.
     */
    fun loadIconBitmap(context: Context, key: String?): Bitmap? {
        if (key.isNullOrEmpty()) return null

        val resId = when (key) {
            "SETTINGS" -> R.drawable.mac_settings
            "GOOGLE_MAP" -> R.drawable.mac_googlemap
            "CALCULATOR" -> R.drawable.mac_calculator
            "FILE" -> R.drawable.mac_file
            "EMAIL" -> R.drawable.mac_email
            "MUSIC" -> R.drawable.mac_music
            "PHONE" -> R.drawable.mac_phone
            "CONTACTS" -> R.drawable.mac_contacts
            "GALLERY" -> R.drawable.mac_gallery
            "FACE_TIME" -> R.drawable.mac_facetime
            "MESSAGE" -> R.drawable.mac_message
            "GOOGLE_PLAY" -> R.drawable.mac_play
            "CAMERA" -> R.drawable.mac_camera

            else -> return null
        }

        val dr = ContextCompat.getDrawable(context, resId) ?: return null
        return dr.toBitmap() // Bitmap로 변환
    }

    /** 특정 패키지 이름이 CATEGORY_APP_CALENDAR 앱인지 확인합니다. */
    fun isCalendarApp(context: Context, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        // Once a package is found it is kept for the life of this object and not queried again.
        if (calendarPackage.isEmpty()) {
            val pm = context.packageManager
            // Takes the first system activity in the app-calendar launcher category; with none,
            // the field stays empty and the comparison below is false for any name.
            calendarPackage = pm
                .queryIntentActivities(
                    Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_APP_CALENDAR),
                    PackageManager.MATCH_SYSTEM_ONLY
                )
                .firstNotNullOfOrNull { it.activityInfo?.packageName }
                ?: ""
        }
        return calendarPackage == packageName
    }

    fun isClockApp(context: Context, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        if (alarmPackage.isEmpty()) {
            val pm = context.packageManager
            // Same scheme as the calendar check, using the show-alarms action to find the system
            // clock app.
            alarmPackage = pm.queryIntentActivities(
                Intent(AlarmClock.ACTION_SHOW_ALARMS),
                PackageManager.MATCH_SYSTEM_ONLY
            )
                .firstNotNullOfOrNull { it.activityInfo?.packageName }
                ?: ""
        }
        return alarmPackage == packageName
    }
}
