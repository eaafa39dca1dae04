/*
 * Helpers for the UI layer, grouped in a singleton. They convert between dp and px, read the app's
 * icon and label, and map the device locale to a supported language code. They also format
 * relative times, ordinal suffixes and contact initials, parse timestamps, number ad card labels,
 * check the call screening role and relaunch the app with an extra. Most helpers are independent
 * of each other. The only shared state is the language list and a lazily injected preference
 * store.
 */
package com.calldorado.sdk.ui.util

import android.app.role.RoleManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics

import androidx.core.os.ConfigurationCompat

import com.calldorado.sdk.AppResources
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.logging.CdoLogger
import com.calldorado.sdk.preferences.PreferenceStore
import com.calldorado.sdk.ui.ui.aftercall.CardType
import com.calldorado.sdk.ui.ui.aftercall.ExpandedAftercallCard

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.koin.core.component.inject

object AppUtils : KoinAccess{
    /**
     * Chinese entries use an underscore and a lowercase region, matching the form that
     * getChineseLocaleCode builds.
     */
    val SUPPORTED_LANGUAGES = listOf<String>(
        "ar",
        "id",
        "zh_tw",
        "zh_cn",
        "cs",
        "da",
        "nl",
        "en",
        "fil",
        "fi",
        "fr",
        "de",
        "el",
        "he",
        "hi",
        "hu",
        "it",
        "ja",
        "ko",
        "ms",
        "nb",
        "pl",
        "pt",
        "ro",
        "ru",
        "sk",
        "sl",
        "es",
        "sv",
        "th",
        "tr",
        "uk",
        "vi"
    )

    /**
     * Resolved through Koin on first access, and only isCallScreeningEnabled reads it.
     */
    val preferences by inject<PreferenceStore>()

    fun List<ExpandedAftercallCard>.mapToCardTypes() = map {
        it.cardType
    }

    fun Float.dpToPx(context: Context?): Float {
        // A null context falls back to the system Resources metrics.
        val displayMetrics = ((context?.resources ?: Resources.getSystem()).displayMetrics)
        val dpi = displayMetrics.densityDpi.toFloat()
        // For example, 10f at 480 dpi gives 10 * (480 / 160) = 30 px.
        return this * (dpi /  DisplayMetrics.DENSITY_DEFAULT)
    }

    fun Float.pxToDp(context: Context?): Float {
        val displayMetrics = ((context?.resources ?: Resources.getSystem()).displayMetrics)
        val dpi = displayMetrics.densityDpi.toFloat()
        // This is the inverse of dpToPx: 30 px at 480 dpi gives 10 dp.
        return this / (dpi /  DisplayMetrics.DENSITY_DEFAULT)
    }

    fun getAppIcon(context: Context): Drawable? {
        var icon: Drawable? = null
        try {
            // Any failure is printed and swallowed, so the caller gets null.
            icon = context.packageManager.getApplicationIcon(context.packageName)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return icon
    }

    fun getAppLabel(context: Context): String {
        var appLabel = "Unknown"

        var pm= context.packageManager

        var info: ApplicationInfo? = null

        try {
            // A missing package leaves info null, so "Unknown" is returned.
            info = pm.getApplicationInfo(context.applicationInfo.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        if (info != null) {
            appLabel = pm.getApplicationLabel(info) as String
        }

        return appLabel
    }

    fun getSupportedLanguage(context: Context):String {
        // Only the first, preferred locale is used, and a null locale counts as "en".
        val currentLocale = ConfigurationCompat.getLocales(context.resources.configuration)[0];
        val language = currentLocale?.language ?: "en"
        // "iw" and "in" are the legacy Java codes for Hebrew and Indonesian, remapped to the codes
        // in the list.
        val languageCode = when (language){
            "iw" -> "he"
            "in" -> "id"
            "zh" -> getChineseLocaleCode(context)
            else -> language
        }
        // Any code not in the list becomes "en". For example, "zh-HK" resolves to "zh_hk" and then
        // to "en".
        return if (SUPPORTED_LANGUAGES.contains(languageCode)) languageCode else "en"
    }

    fun getChineseLocaleCode(context: Context): String{
        // The last segment of the language tag picks the variant: "zh-TW" and "zh-Hant-TW" both
        // give "zh_tw", and a bare "zh" gives "zh_cn".
        val currentLocale = ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: return "zh_cn"
        val localeCode = currentLocale.toLanguageTag()
        val segments = localeCode.split("-")
        if (segments.size < 2) return "zh_cn"
        val specifier = segments.last()
        if (specifier.isBlank()) return "zh_cn"
        val chineseLocaleCode = "zh_${specifier.lowercase()}"
        return chineseLocaleCode
    }

    fun timeAgo(timestamp: Long): String {
        // Zero is treated as an unset timestamp.
        if (timestamp == 0L) return ""
        val now = Date().time
        // This is the elapsed time in whole seconds. A future timestamp gives a negative value and
        // shows "Just now". For example, 7200 gives "2 hours ago" and 3599 gives "59 minutes ago".
        val diff = (now - timestamp) / 1000

        return when {
            diff < 60 -> "Just now"
            diff < 3600 -> "${diff / 60} minute${if (diff / 60 > 1) "s" else ""} ago"
            diff < 86400 -> "${diff / 3600} hour${if (diff / 3600 > 1) "s" else ""} ago"
            else -> "${diff / 86400} day${if (diff / 86400 > 1) "s" else ""} ago"
        }
    }

    fun getOrdinalSuffix(number: Int): String {
        // Numbers ending in 11 to 13 take "th": 112 gives "th" while 22 gives "nd".
        return if (number % 100 in 11..13) {
            "th"
        } else {
            when (number % 10) {
                1 -> "st"
                2 -> "nd"
                3 -> "rd"
                else -> "th"
            }
        }
    }

    /**
     * Matching is exact and case-sensitive. Any other value maps to the general category.
     */
    fun getCategoryStringRes(category: String): Int {
        return when (category) {
            "technology" -> AppResources.Strings.categoryTechnology
            "health" -> AppResources.Strings.categoryHealth
            "business" -> AppResources.Strings.categoryBusiness
            "nation" -> AppResources.Strings.categoryNation
            "sports" -> AppResources.Strings.categorySports
            "world" -> AppResources.Strings.categoryWorld
            "breaking-news" -> AppResources.Strings.categoryBreakingNews
            "entertainment" -> AppResources.Strings.categoryEntertainment
            "science" -> AppResources.Strings.categoryScience
            else -> AppResources.Strings.categoryGeneral
        }
    }

    fun getAdCardLabel(cardTypes: List<CardType>, currentIndex: Int, label: String): String {
       // Collects the positions of every ad card. adCardIndex is the rank of currentIndex among
       // them, or -1 if that position is not an ad card.
       val adCardIndices = cardTypes.indices.filter { cardTypes[it] == CardType.AD_CARD }
        val adCardIndex = adCardIndices.indexOf(currentIndex)
        // The first ad card keeps the plain label. For [AD, X, AD] at index 2 the rank is 1,
        // giving "label_2".
        return if (adCardIndices.isNotEmpty() && adCardIndices.size > 1 && adCardIndex > 0) {
            "${label}_${adCardIndex + 1}"
        } else {
            label
        }
    }

    fun isCallScreeningEnabled(context: Context): Boolean {
        // Below API 29 the stored flag alone decides. From API 29 the app must also hold an
        // available call screening role.
        var b = preferences.getBoolean("pref_blocking_state", false)
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            val roleManager = context.getSystemService(RoleManager::class.java)
            b = roleManager.isRoleAvailable(RoleManager.ROLE_CALL_SCREENING)
                    && roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)
                    && b
        }
        return b
    }

    fun restartAppWithLocation(context: Context, location: String) {
        try {
            // If there is no launch intent, nothing happens. Exceptions from starting the activity
            // are printed and swallowed.
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            if (intent != null) {
                intent.putExtra("location", location)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getInitials(contactName: String): String {
       try {
        if (contactName.length == 0) return ""
           CdoLogger.debug("TAG", "printInitials: "+contactName)


           // Collapsing whitespace keeps split from producing empty tokens, so "Ann  Lee Smith"
           // gives "A.S". A whitespace-only name becomes "", indexing it throws, and the catch
           // returns "".
           val names = normalizeWhitespace(contactName).split(" ")
        CdoLogger.debug("TAG", "printInitials: "+names)


        if (names.size > 1) {
            return "${names[0][0]}.${names[names.size - 1][0]}"
        } else {
            return "${names[0][0]}"
        }}
       catch (e:Exception){
           CdoLogger.debug("TAG", "printInitials: "+contactName)

       }
        return ""
    }

    /**
     * Null or unparseable input yields 0. The pattern is parsed with US locale rules.
     */
    fun parseDateToMillis(date: String?) : Long {
        if (date == null) return 0L
        return try {
            val read = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date)
            return read?.time ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun getSanitizedAppName(context: Context): String {
        // Removes every '#' from the loaded label.
        return context.applicationInfo.loadLabel(context.packageManager).toString()
            .replace("#", "")
    }

    fun normalizeWhitespace(string:String):String{
        var normalized = ""

        try {
            // Tabs, newlines and space runs all become one space before trimming.
            normalized = string.replace(Regex("\\s+")," ").trim()
        }catch (e:Exception){

      }
        return normalized
    }
}
