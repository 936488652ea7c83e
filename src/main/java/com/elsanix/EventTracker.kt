/*
 * Turns user actions into analytics events sent to MyTracker. The nested classes hold the string
 * constants: event names, parameter keys, and the values for those keys. Each public method picks
 * one event and, where needed, a one-entry parameter map. It then calls one of the two private
 * track overloads, which are the only places that call MyTracker.trackEvent. MyTracker must
 * already be created and initialised, as App.onCreate does, before any of these methods run.
 */
package com.elsanix

import android.app.Activity
import com.elsanix.data.entity.NoteType
import com.elsanix.data.model.Action
import com.elsanix.data.model.Custom
import com.elsanix.data.model.Message
import com.elsanix.data.model.Places
import com.my.tracker.MyTracker

@Suppress("MemberVisibilityCanBePrivate")
object EventTracker {

    /**
     * Event names sent as the MyTracker event id. Several public methods reuse one name and tell
     * cases apart through a parameter.
     */
    class Event {
        companion object {

            const val RATING_POPUP_ACTIONS = "rating_popup_actions"
            const val TASK_EDIT_VIEW = "task_edit_view"
            const val TASK_DELETE = "task_delete"
            const val TASK_ADDED = "task_added"
            const val TASK_UPDATED = "task_updated"
            const val NOTE_EDIT_VIEW = "note_edit_view"
            const val NOTE_DELETE = "note_delete"
            const val NOTE_ADDED = "note_added"
            const val NOTE_UPDATED = "note_updated"

            const val TRACK_CARD = "track_card"
            const val VIEW_FULL_VERSION = "view_full_version"
            const val PURCHASE_PREMIUM = "purchase_premium"
            const val PACKING_CHECKLIST = "packing_checklist"
            const val FAVORITE = "favorite"

            const val RATING_POPUP_STARS = "rating_popup_stars"
            const val RATING_POPUP = "rating_popup"

            const val VIEW_MAPS_ME = "view_mapsme"
            const val VIEW_MAPS_ME_LANDING = "view_mapsme_landing"
            const val VIEW_MAPS_ME_DEEPLINK = "view_mapsme_deeplink"

            const val SETTING_CHANGE_CONTENT_LANGUAGE = "settings_change_content_language"
            const val CHANGE_LANGUAGE = "change_language"
            const val KEEP_ENGLISH = "keep_english"

            const val DOWNLOAD_ENGLISH = "download_english"
            const val DOWNLOAD_FRENCH = "download_french"
            const val DOWNLOAD_ITALIAN = "download_italian"
            const val DOWNLOAD_PORTUGUESE = "download_portuguese"
            const val DOWNLOAD_RUSSIAN = "download_russian"
            const val DOWNLOAD_CHINESE = "download_chinese"
            const val DOWNLOAD_SPANISH = "download_spanish"
            const val DOWNLOAD_GERMAN = "download_german"
        }
    }

    /**
     * Keys for the parameter map. Each method that sends parameters sends exactly one of these
     * keys.
     */
    class Params {
        companion object {
            const val STARS = "stars"
            const val ACTION = "action"
            const val SOURCE = "source"
            const val TYPE = "type"
        }
    }

    /**
     * Values for the parameter keys, grouped by feature: purchase sources, rating-popup answers,
     * full-version sources, card list types and the kind of edit.
     */
    class Values {
        companion object {
            const val PURCHASE_SOURCE_ARTICLE = "premium_purchase_article"
            const val PURCHASE_SOURCE_METRO = "premium_purchase_metro"
            const val PURCHASE_SOURCE_SIDEBAR = "premium_purchase_sidebar"
            const val PURCHASE_SOURCE_UNDEFINED = "premium_purchase_undefined"
            const val PURCHASE_SOURCE_SETTINGS = "premium_purchase_settings"
            const val PURCHASE_SOURCE_NOTEBOOK = "premium_purchase_notebook"
            const val PURCHASE_SOURCE_PHRASEBOOK = "premium_purchase_phrasebook"

            const val NO = "no"
            const val YES = "yes"
            const val LATER = "later"
            const val NAVIGATION_VIEW = "navigation"
            const val ARTICLE_VIEW = "article"

            const val LIST_TOP10 = "list_top10"
            const val LIST_PACK = "list_pack"
            const val LIST_CUSTOM = "list_custom"
            const val LIST_CREATE = "list_create"
            const val LIST_POPUP = "list_popup"
            const val LIST_POPUP_CLOSE = "list_popup_close"

            const val CHANGE_CHECKED = "change_checked"
            const val CHANGE_COLOR = "change_color"
            const val CHANGE_NAME = "change_name"
        }
    }

    /**
     * The map holds only strings, so the rating is sent as decimal text, for example 4 becomes
     * "4". No range check is made here.
     */
    fun onRate(stars: Int) {
        track(
                Event.RATING_POPUP_STARS, mapOf(
                Params.STARS to stars.toString()
        )
        )
    }

    /**
     * No, Yes and Later all send RATING_POPUP_ACTIONS. They differ only in the action value.
     */
    fun onRateNo() {
        track(
                Event.RATING_POPUP_ACTIONS, mapOf(
                Params.ACTION to Values.NO
        )
        )
    }

    fun onRateYes() {
        track(
                Event.RATING_POPUP_ACTIONS, mapOf(
                Params.ACTION to Values.YES
        )
        )
    }

    fun onRateLater() {
        track(
                Event.RATING_POPUP_ACTIONS, mapOf(
                Params.ACTION to Values.LATER
        )
        )
    }

    fun onShowRate() {
        track(Event.RATING_POPUP)
    }

    fun onFavorite() {
        track(Event.FAVORITE)
    }

    fun onPackingCheckList() {
        track(Event.PACKING_CHECKLIST)
    }

    /**
     * A null source is recorded as premium_purchase_undefined, so the source parameter is always
     * present.
     */
    fun onPurchasePremium(source: String?) {
        track(
                Event.PURCHASE_PREMIUM, mapOf(
                Params.SOURCE to (source ?: Values.PURCHASE_SOURCE_UNDEFINED)
        )
        )
    }

    /**
     * Both full-version methods send VIEW_FULL_VERSION, with source set to navigation here and to
     * article in the next method.
     */
    fun trackFullVersionNavigation() {
        track(
                Event.VIEW_FULL_VERSION, mapOf(
                Params.SOURCE to Values.NAVIGATION_VIEW
        )
        )
    }

    fun trackFullVersionArticle() {
        track(
                Event.VIEW_FULL_VERSION, mapOf(
                Params.SOURCE to Values.ARTICLE_VIEW
        )
        )
    }

    fun onViewMapsMe() {
        track(Event.VIEW_MAPS_ME)
    }

    fun onViewMapsMeLanding() {
        track(Event.VIEW_MAPS_ME_LANDING)
    }

    fun onViewMapsMeDeeplink() {
        track(Event.VIEW_MAPS_ME_DEEPLINK)
    }

    /**
     * Maps the card's model class to a list type. A Custom model is split by its type string: it
     * gives list_pack when that string equals the name of NoteType.Pack, and list_custom
     * otherwise.
     */
    fun trackCard(model: Any?) {
        val type: String? = when (model) {
            is Custom -> {
                if (model.type == NoteType.Pack.name) {
                    Values.LIST_PACK
                } else {
                    Values.LIST_CUSTOM
                }
            }
            is Places -> Values.LIST_TOP10
            is Action -> Values.LIST_CREATE
            is Message -> Values.LIST_POPUP
            else -> null
        }

        // A null model, or a model of any class not listed above, sends no event at all.
        type?.let {
            track(
                    Event.TRACK_CARD, mapOf(
                    Params.TYPE to it))
        }
    }

    fun trackTaskEdit() {
        track(Event.TASK_EDIT_VIEW)
    }

    fun trackTaskDelete() {
        track(Event.TASK_DELETE)
    }

    fun trackTaskAdded() {
        track(Event.TASK_ADDED)
    }

    /**
     * Task and note updates share one event per entity. The type parameter says what changed: the
     * name, the colour or the checked state.
     */
    fun trackTaskUpdatedName() {
        track(
                Event.TASK_UPDATED, mapOf(
                Params.TYPE to Values.CHANGE_NAME
        )
        )
    }

    fun trackNoteUpdatedName() {
        track(
                Event.NOTE_UPDATED, mapOf(
                Params.TYPE to Values.CHANGE_NAME
        )
        )
    }

    fun trackNoteUpdatedColor() {
        track(
                Event.NOTE_UPDATED, mapOf(
                Params.TYPE to Values.CHANGE_COLOR
        )
        )
    }

    fun trackTaskUpdatedChecked() {
        track(
                Event.TASK_UPDATED, mapOf(
                Params.TYPE to Values.CHANGE_CHECKED
        )
        )
    }

    fun trackNoteEdit() {
        track(Event.NOTE_EDIT_VIEW)
    }

    fun trackNoteDelete() {
        track(Event.NOTE_DELETE)
    }

    fun trackNoteAdded() {
        track(Event.NOTE_ADDED)
    }

    /**
     * Closing the popup reuses TRACK_CARD with list_popup_close, so card opens and popup closes
     * are counted under the same event name.
     */
    fun trackCardPopupClose() {
        track(
                Event.TRACK_CARD, mapOf(
                Params.TYPE to Values.LIST_POPUP_CLOSE
        )
        )
    }

    /**
     * onStart and onStop pass activity start and stop straight through to MyTracker, which uses
     * them to see when activities become visible and when they stop.
     */
    fun onStart(activity: Activity) {
        MyTracker.onStartActivity(activity)
    }

    fun onStop(activity: Activity) {
        MyTracker.onStopActivity(activity)
    }

    /**
     * Event without parameters.
     */
    private fun track(event: String) {
        MyTracker.trackEvent(event)
    }

    /**
     * Event with a parameter map, passed to MyTracker as it is.
     */
    private fun track(event: String, map: Map<String, String>) {
        MyTracker.trackEvent(event, map)
    }

    fun onSelectKeepEnglishFromPopup() {
        track(Event.KEEP_ENGLISH)
    }

    fun onSelectChangeLanguageFromPopup() {
        track(Event.CHANGE_LANGUAGE)
    }

    fun onSelectChangeLanguageFromSetting() {
        track(Event.SETTING_CHANGE_CONTENT_LANGUAGE)
    }

    /**
     * Maps a two-letter language code to a download event. Any other code falls through to
     * download_english, including "en", an uppercase "RU" and a region-qualified code such as
     * "pt-BR".
     */
    fun onSelectDownloadLanguage(codeLocale: String) {
        track(
                when (codeLocale) {
                    "ru" -> Event.DOWNLOAD_RUSSIAN
                    "es" -> Event.DOWNLOAD_SPANISH
                    "pt" -> Event.DOWNLOAD_PORTUGUESE
                    "it" -> Event.DOWNLOAD_ITALIAN
                    "zh" -> Event.DOWNLOAD_CHINESE
                    "fr" -> Event.DOWNLOAD_FRENCH
                    "de" -> Event.DOWNLOAD_GERMAN

                    else -> Event.DOWNLOAD_ENGLISH
                }
        )
    }
}
