/*
 * Lists the actions the main screen's views can ask their host to perform. Every method has an
 * empty default body, so an implementer overrides only what it handles and any other call does
 * nothing.
 */
package com.elsanix.presenter.controller

import com.elsanix.data.model.Places

interface MainControllerCallbacks{
    fun openInApp(source: String) {}
    fun openLink(link: String) {}

    fun openArticle(id: Long) {}

    fun openMetro() {}

    fun openArticles() {}

    fun openPlaces() {}

    fun openTopPlaces(places: Places) {}

    fun openPhrasebook() {}

    fun openMain() {}

    fun openSearch() {}

    fun openFavorites() {}

    fun openSettings() {}

    fun removeBookmark(id: Long) {}

    fun addBookmark(id: Long) {}

    fun sendEmail() {}

    fun showPopupChangeLanguage() {}

    fun showPopupPrivacyPolicy() {}

    fun showPopupListLanguage() {}

    fun showPopupListFontSizes(callback: (() -> Unit)?) {}

    fun showPopupLoading(localeCode: String) {}

    fun showPrivacyPolicy() {}

    fun showRate() {}

    /**
     * The default body ignores granted, so that block never runs unless an implementer calls it.
     */
    fun withPermissionStorage(permissions: Array<String>, granted: () -> Unit){}
}
