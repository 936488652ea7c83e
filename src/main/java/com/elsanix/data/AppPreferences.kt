/*
 * Keeps the app's small persistent settings in one SharedPreferences: flags for premium, privacy
 * consent, the dismissed card message and the one-time language prompt, plus the chosen locale
 * with its two data paths, the font size code and a like-toast counter. Readers fall back to
 * defaults when a key is absent, so a fresh install reads as English, regular font, not premium,
 * with the policy not yet accepted. Every write uses apply(), which updates memory at once and
 * saves to disk in the background.
 */
package com.elsanix.data

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import com.elsanix.R
import java.util.Locale
import javax.inject.Inject

class AppPreferences @Inject constructor(private val context: Context, private val preferences: SharedPreferences) {

    /**
     * These are keys in the preferences file. The SIZE_ constants are not keys but the values
     * stored under CURRENT_FONT_SIZE_CODE.
     */
    companion object {
        const val LIKE_TOAST_COUNT = "like_toast_count"
        const val FIRST = "first"
        const val PREMIUM = "premium"
        const val CARD_MESSAGE_CLOSED = "card_message_closed"
        const val CURRENT_LOCALE_CODE = "current_locale_code"
        const val PRIVACY_POLICY_ACCEPTED = "privacy_policy_accepted"
        const val SHOWED_CHANGE_LANGUAGE = "show_change_language"
        const val CURRENT_FONT_SIZE_CODE = "current_font_size_code"
        const val SIZE_EXTRA_LARGE = "extra_large"
        const val SIZE_REGULAR = "regular"
        const val SIZE_SMALL = "small"
        const val SIZE_LARGE = "large"
        const val CURRENT_LOCALE_PATH_DATA = "current_locale_path_data"
        const val CURRENT_LOCALE_PATH_INDEX_DATA = "current_locale_path_index_data"
    }

    /**
     * Flags are only ever set to true. No method in this class clears FIRST, PREMIUM or
     * CARD_MESSAGE_CLOSED.
     */
    fun saveFirst() {
        preferences.edit()
            .putBoolean(FIRST, true)
            .apply()
    }

    fun savePremium() {
        preferences.edit()
            .putBoolean(PREMIUM, true)
            .apply()
    }

    fun onCardMessageClose() {
        preferences.edit()
            .putBoolean(CARD_MESSAGE_CLOSED, true)
            .apply()
    }

    fun isCardMessageClosed(): Boolean {
        return preferences.getBoolean(CARD_MESSAGE_CLOSED, false)
    }

    fun isPremium(): Boolean {
        return preferences.getBoolean(PREMIUM, false)
    }

    private fun wasFirst(): Boolean {
        return preferences.getBoolean(FIRST, false)
    }


    fun haveLanguages(): Boolean {
        val languages = context.resources.getStringArray(R.array.languages)
        return languages.size > 1
    }

    /**
     * Reads the device configuration from Resources.getSystem(), so any locale the app has chosen
     * is ignored. From API 24 the first entry of the locale list is used.
     */
    private fun systemLocale(): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Resources.getSystem().configuration.locales[0]
        else
            Resources.getSystem().configuration.locale
    }

    fun needShowPrivacyPolicy(): Boolean {
        return preferences.getBoolean(PRIVACY_POLICY_ACCEPTED, false).not()
    }

    fun acceptPrivacyPolicy() {
        preferences.edit()
            .putBoolean(PRIVACY_POLICY_ACCEPTED, true)
            .apply()
    }

    /**
     * This has a side effect: when it returns true it records SHOWED_CHANGE_LANGUAGE, so it
     * returns true at most once. For example, with system language fr, more than one entry in
     * R.array.languages and the flag unset, it returns true, and every later call returns false.
     */
    fun needShowChangeLanguage(): Boolean {
        val have = haveLanguages()
        val languageCode = systemLocale().language
        val supported = languageCode == "ru" || languageCode == "it" || languageCode == "pt" || languageCode == "es" || languageCode == "fr" || languageCode == "zh"
        val showedAlertDialog = preferences.getBoolean(SHOWED_CHANGE_LANGUAGE, false)
        val needShow = showedAlertDialog.not() && have && supported
        if (needShow) {
            preferences.edit().putBoolean(SHOWED_CHANGE_LANGUAGE, true).apply()
        }
        return needShow
    }

    private fun getCurrentLocaleCode(): String {
        return preferences.getString(CURRENT_LOCALE_CODE, "en")
    }

    fun getCurrentFontSizeCode(): String {
        return preferences.getString(CURRENT_FONT_SIZE_CODE, SIZE_REGULAR)
    }

    fun getCurrentLanguage(): String {
        // Unknown or absent codes, including en, map to the English guide string.
        return when (getCurrentLocaleCode()) {
            "it" -> context.getString(R.string.container_guide_it)
            "pt" -> context.getString(R.string.container_guide_pt)
            "ru" -> context.getString(R.string.container_guide_ru)
            "de" -> context.getString(R.string.container_guide_de)
            "es" -> context.getString(R.string.container_guide_es)
            "fr" -> context.getString(R.string.container_guide_fr)
            "zh" -> context.getString(R.string.container_guide_zh)
            else -> context.getString(R.string.container_guide_en)
        }
    }

    /**
     * An unknown stored code shows the small label here but uses the regular value in
     * getCurrentFontSizeValue.
     */
    fun getCurrentFontSizeText(): String {
        return when (getCurrentFontSizeCode()) {
            SIZE_SMALL -> context.getString(R.string.font_size_option_small)
            SIZE_LARGE -> context.getString(R.string.font_size_option_large)
            SIZE_REGULAR -> context.getString(R.string.font_size_option_regular)
            SIZE_EXTRA_LARGE -> context.getString(R.string.font_size_option_extralarge)
            else -> context.getString(R.string.font_size_option_small)
        }
    }

    fun getCurrentFontSizeValue(): String {
        return when (getCurrentFontSizeCode()) {
            SIZE_SMALL -> context.getString(R.string.font_size_small_value)
            SIZE_LARGE -> context.getString(R.string.font_size_large_value)
            SIZE_REGULAR -> context.getString(R.string.font_size_regular_value)
            SIZE_EXTRA_LARGE -> context.getString(R.string.font_size_xlarge_value)
            else -> context.getString(R.string.font_size_regular_value)
        }
    }

    /**
     * The code is stored unchecked. The getters' else branches cover codes outside the four SIZE_
     * values.
     */
    fun setFontSizeCode(code: String) {
        preferences.edit().putString(CURRENT_FONT_SIZE_CODE, code).apply()
    }

    fun isDefaultLanguage(): Boolean {
        return getCurrentLocaleCode() == "en"
    }

    /**
     * All three keys are written in one editor, so they are applied together. resetLanguage
     * removes the same three keys.
     */
    fun setLocaleCode(code: String, pathData: String, pathIndex: String) {
        preferences.edit().putString(CURRENT_LOCALE_CODE, code)
            .putString(CURRENT_LOCALE_PATH_DATA, pathData)
            .putString(CURRENT_LOCALE_PATH_INDEX_DATA, pathIndex)
            .apply()
    }

    fun getPathLocale(): String? {
        return preferences.getString(CURRENT_LOCALE_PATH_DATA, null)
    }

    fun createPathPage(url: String): String {
        return when {
            (isDefaultLanguage().not()) -> url.removePrefix("file:///${getPathLocale()}/")
            else -> url.replace("file:///", "data/")
        }
    }

    fun getPathLocaleIndex(): String? {
        return preferences.getString(CURRENT_LOCALE_PATH_INDEX_DATA, null)
    }

    fun resetLanguage() {
        preferences.edit()
            .remove(CURRENT_LOCALE_CODE)
            .remove(CURRENT_LOCALE_PATH_DATA)
            .remove(CURRENT_LOCALE_PATH_INDEX_DATA)
            .apply()
    }

    /**
     * Grants premium only if saveFirst ran earlier, possibly in a previous launch.
     */
    fun checkFirst() {
        if (wasFirst()) {
            savePremium()
        }
    }

    /**
     * Runs the callback on the first three calls only. The stored counter goes 0, 1, 2, then stays
     * at 3.
     */
    fun showLikeToast(callback: () -> Unit) {
        val counter = preferences.getInt(LIKE_TOAST_COUNT, 0)
        if (counter < 3) {
            preferences.edit().putInt(LIKE_TOAST_COUNT, counter + 1).apply()
            callback()
        }
    }
}
