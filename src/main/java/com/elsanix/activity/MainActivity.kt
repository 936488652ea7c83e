/*
 * Hosts the app's main screen: a toolbar with a navigation drawer whose entries either swap
 * content fragments, start other activities, or open external links for guide entries. onCreate
 * builds the drawer, appends a runtime submenu of guides and, on a fresh start only, selects the
 * first menu item. Fragments call back through MainControllerCallbacks to navigate, show popups,
 * pick settings and request permissions. Premium state decides whether the metro screen opens and
 * whether the header's unlock view is shown, and it is re-checked on every resume. The language
 * and font-size pickers map the tapped label back to a code by comparing it with resource strings,
 * then store the choice.
 */
package com.elsanix.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.GravityCompat
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AlertDialog
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.elsanix.App
import com.elsanix.EventTracker
import com.elsanix.R
import com.elsanix.data.AppPreferences
import com.elsanix.data.Flavor
import com.elsanix.data.Storage
import com.elsanix.data.entity.GuideMenuItem
import com.elsanix.data.extensions.check
import com.elsanix.data.model.Places
import com.elsanix.presenter.base.BaseActivity
import com.elsanix.presenter.controller.MainControllerCallbacks
import com.elsanix.presenter.fragment.CardsFragment
import com.elsanix.presenter.fragment.FavoritesFragment
import com.elsanix.presenter.fragment.ListFragment
import com.elsanix.presenter.fragment.MainFragment
import com.elsanix.presenter.fragment.PhrasesFragment
import com.elsanix.presenter.fragment.SettingsFragment
import com.elsanix.presenter.widget.dialog.LoadingLanguageDialog
import com.elsanix.presenter.widget.dialog.PopupChangeLanguageDialog
import com.elsanix.presenter.widget.dialog.PopupPrivacyPolicyDialog
import com.elsanix.presenter.widget.view.RateDialog
import com.elsanix.utils.appPreferences
import com.elsanix.utils.centerText
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_main.*

/**
 * Navigation activity
 */
class MainActivity (): BaseActivity(), NavigationView.OnNavigationItemSelectedListener, MainControllerCallbacks {

    // One instance shared by every withPermissionStorage call, created with the activity at
    // construction.
    private val rxPermissions = RxPermissions (this)

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate (savedInstanceState)
        setContentView (R.layout.activity_main)
        setSupportActionBar(toolbar)

        toolbar?.centerText()

        // Counts a launch on every onCreate, including recreation after a configuration change.
        App.appComponent.ratePreference().onLaunch()

        // custom hamburger icon in toolbar
        val toggle = ActionBarDrawerToggle(this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        // The default drawer arrow is switched off and the burger drawable used instead. The
        // toggle then no longer opens the drawer by itself, so the click listener below does it by
        // hand.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(false)
        toggle.setDrawerIndicatorEnabled(false)
        toggle.setHomeAsUpIndicator(R.drawable.ic_burger)
        toggle.setToolbarNavigationClickListener {
            // open/close navigation drawer
            if (drawer_layout.isDrawerOpen (GravityCompat.START)) {
                drawer_layout.closeDrawer (GravityCompat.START)
            } else {
                drawer_layout.openDrawer (GravityCompat.START)
            }
        }

        // The listener keeps the toggle in step with drawer slides, and syncState aligns the
        // indicator with the drawer's current state.
        drawer_layout.addDrawerListener (toggle)

        toggle.syncState()
        // A null tint list leaves menu icons in their own colors instead of tinting them.
        nav_view.itemIconTintList = null
        nav_view.setNavigationItemSelectedListener (this)

        // Guide entries come from GuideMenuItem.items, not the menu resource, and their ids are
        // matched later in the else branch of onNavigationItemSelected.
        setGuidesSubItem()

        // These items become visible only when the flavor supports them; otherwise they keep the
        // visibility set in the menu resource.
        if (Flavor.hasMetro()) {
            nav_view.menu.findItem(R.id.action_metro)?.isVisible = true
        }

        if (Flavor.hasPhrases(applicationContext)) {
            nav_view.menu.findItem(R.id.action_phrasebook)?.isVisible = true
        }

        // After recreation the system restores the fragment that was shown, so the default
        // selection is skipped.
        if (savedInstanceState == null) {
            // there is nothing to restore as new instance
            onNavigationItemSelected(nav_view.menu.getItem(0))
        }
    }

    private fun setGuidesSubItem () {
        val menu = nav_view?.menu

        val guidesTitle = SpannableString(resources.getString(R.string.more_offline_travel_guides))
        // The span covers the whole title, so the submenu header is drawn with the Guides text
        // appearance.
        guidesTitle.setSpan(TextAppearanceSpan(this, R.style.Guides_TextAppearance_Item), 0, guidesTitle.length, 0)
        val otgSubMenu = menu?.addSubMenu(guidesTitle)
        GuideMenuItem.items(resources).forEach {
            // Each guide keeps its own id so a tap can be mapped back to its link.
            val menuItem = otgSubMenu?.add(Menu.NONE, it.id, Menu.NONE, it.resName)
            menuItem?.icon = ContextCompat.getDrawable(applicationContext, it.iconRes)
        }
    }

    private fun showPremiumVersion () {
        val headerView = nav_view.getHeaderView(0)
        val actionUnlockView = headerView.findViewById<View>(R.id.action_unlock)

        // Premium users get the unlock view collapsed to zero height; it stays in the layout but
        // takes no space.
        if (App.appComponent.preferences().isPremium()) {
            with(actionUnlockView.layoutParams) {
                height = 0
                actionUnlockView.layoutParams = this
            }
        } else {
            actionUnlockView.setOnClickListener (fun (_: View?) {
                openInApp("premium_purchase_sidebar")
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a purchase made in InAppActivity shows up when the user
        // returns.
        showPremiumVersion()
    }

    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen (GravityCompat.START)) {
            drawer_layout.closeDrawer (GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    // Every tap closes the drawer and returns true, including taps that open an external link. An
    // id that matches no guide entry opens nothing.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_home -> openMain()
            R.id.action_lists -> openPlaces()
            R.id.action_favorites -> openFavorites()
            R.id.action_phrasebook -> openPhrasebook()
            R.id.action_metro -> openMetro()
            R.id.action_settings -> openSettings()
            else -> GuideMenuItem.items(resources).forEach {
                if (item.itemId == it.id) {
                    openLink(it.link)
                }
            }
        }

        drawer_layout.closeDrawer (GravityCompat.START)
        return true
    }

    override fun openLink(link: String) {
        startActivity (Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    override fun sendEmail() {
        // The subject carries the app name, a version string, the device name and the Android
        // version, and the body is left empty.
        val uri = Uri.parse("mailto:support@mail.example?subject=" + Uri.encode("${getString(R.string.app_name)}: 2.3.3, ${deviceName()}, ${androidVersion()}") + "&body=" + Uri.encode (""))
        val i = Intent (Intent.ACTION_SENDTO)
        i.data = uri
        // When no app can handle the mail intent, the exception is only logged and the user sees
        // nothing.
        try {
            startActivity (i)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    // For example, SDK 28 with release "9" gives "Android SDK: 28 (9)".
    private fun androidVersion (): String = "Android SDK: ${Build.VERSION.SDK_INT} (${Build.VERSION.RELEASE})"

    private fun deviceName (): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL

        // The match is case-sensitive. Manufacturer "samsung" with model "SM-G960F" gives "Samsung
        // SM-G960F", and model "samsung x" gives "Samsung x".
        return if (model.startsWith(manufacturer))
            capitalize (model)
        else
            "${capitalize (manufacturer)} $model"
    }

    // Null or empty input gives "". Only the first character is upper-cased and the rest is kept,
    // so "xiaomi" becomes "Xiaomi".
    private fun capitalize (s: String?) : String {
        if (s == null || s.isEmpty()) {
            return ""
        }

        val firstChar = s[0]
        var result = s
        if (!Character.isUpperCase (firstChar)) {
            result = "${Character.toUpperCase(firstChar)}${s.substring(1)}"
        }

        return result
    }

    override fun openMain() {
        // Screens inside the drawer replace the content fragment through replaceByClass, while
        // search, metro, articles and places start their own activities.
        replaceByClass(MainFragment::class.java)
    }

    override fun openArticles() {
        replaceByClass(ListFragment::class.java)
    }

    override fun openFavorites() {
        replaceByClass(FavoritesFragment::class.java)
    }

    override fun openPhrasebook() {
        replaceByClass(PhrasesFragment::class.java)
    }

    override fun openPlaces() {
        replaceByClass(CardsFragment::class.java)
    }

    override fun openSettings () {
        replaceByClass(SettingsFragment::class.java)
    }

    override fun openSearch() {
        startActivity(Intent(this, SearchActivity::class.java))
    }

    override fun openMetro () {
        // Non-premium users go to the purchase screen, tagged with the source so the entry point
        // can be told apart.
        if (appPreferences(this).isPremium()) {
            startActivity (Intent(this, MetroActivity::class.java))
        } else {
            openInApp ("premium_purchase_metro")
        }
    }

    override fun openInApp(source: String) {
        // The event is tracked before the purchase screen opens, and source is passed through
        // unchanged.
        EventTracker.trackFullVersionNavigation()
        InAppActivity.open(this, source)
    }

    override fun openArticle(id: Long) {
        val intent = Intent(this, ArticleActivity::class.java)
        // The article id travels under the "id" extra key.
        intent.putExtra("id", id)

        startActivity(intent)
    }

    override fun openTopPlaces(places: Places) {
        PlacesActivity.open (this, places)
    }

    override fun showPopupChangeLanguage () {
        if (appPreferences (this).needShowChangeLanguage()) {
            // Shown only when preferences ask for it; the dialog's simple class name is used as
            // its tag.
            val dialog: DialogFragment = PopupChangeLanguageDialog()
            showDialog(dialog, dialog::class.java.simpleName)
        }
    }

    override fun showPopupPrivacyPolicy() {
        // The privacy popup takes precedence. When it is shown, the rate dialog is not offered in
        // the same call.
        if (appPreferences (this).needShowPrivacyPolicy()) {
            val dialog: DialogFragment = PopupPrivacyPolicyDialog()
            showDialog(dialog, dialog::class.java.simpleName)
        } else if (!appPreferences (this).needShowChangeLanguage()) {
            // show the Rate dialog when no other popup is pending
            showRate()
        }
    }

    override fun withPermissionStorage(permissions: Array<String>, granted: () -> Unit) {
        // The first callback runs granted and the second builds a storage rationale. The last one
        // calls this method again with the same arguments, which repeats the request.
        rxPermissions.check(permissions
                , { granted() }
                , StorageRationaleAction(this, granted, permissions)
                , { withPermissionStorage(permissions, granted) })
    }

    override fun showRate() {
        RateDialog.showRate(this)
    }

    override fun showPrivacyPolicy() {
        startActivity(Intent (this, PrivacyPolicyActivity::class.java))
    }

    override fun showPopupListLanguage() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.container_guide_select_language)

        val selectedLanguage = appPreferences(this).getCurrentLanguage()
        val items = resources.getStringArray(R.array.languages)
        // checkedItem ends on the last entry equal to the stored language. If none matches it
        // stays 0, so the first entry is preselected.
        var checkedItem = 0
        items.forEachIndexed { index, item ->
            if (item == selectedLanguage) {
                checkedItem = index
            }
        }

        // FIXME: how to switch-cased a string resource???
        val enString = getString(R.string.container_guide_en)
        val ruString = getString(R.string.container_guide_ru)
        val esString = getString(R.string.container_guide_es)
        val frString = getString(R.string.container_guide_fr)
        val deString = getString(R.string.container_guide_de)
        val ptString = getString(R.string.container_guide_pt)
        val itString = getString(R.string.container_guide_it)
        val zhString = getString(R.string.container_guide_zh)

        builder.setSingleChoiceItems(items, checkedItem) { dialog, index ->
            dialog.dismiss()
            // The dialog closes on any tap, and tapping the entry already selected does nothing
            // more.
            if (items[index] != selectedLanguage) {
                // A label that matches none of the resource strings falls back to "en".
                val languageCode = when (items[index]) {
                    enString -> "en"
                    ruString -> "ru"
                    esString -> "es"
                    frString -> "fr"
                    deString -> "de"
                    ptString -> "pt"
                    itString -> "it"
                    zhString -> "zh"
                    else -> "en"
                }

                EventTracker.onSelectDownloadLanguage(languageCode)

                // English needs no download: the language is reset, storage is re-initialised and
                // the main screen reopened. Other languages go through the loading dialog.
                if (languageCode == "en") {
                    appPreferences(this).resetLanguage()
                    Storage.getInstance(this).reinit()
                    openMain()
                } else {
                    showPopupLoading(languageCode)
                }
            }
        }
        builder.create().show()
    }

    override fun showPopupListFontSizes(callback: (() -> Unit)?) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.choose_font_size)

        val prefs = App.appComponent.preferences()

        val selectedFontSizeValue = prefs.getCurrentFontSizeText()

        val items = resources.getStringArray(R.array.sizes)
        // The same preselection rule as the language picker applies: last match wins, and 0 is
        // used when the stored text is not in the array.
        var checkedItem = 0
        items.forEachIndexed { index, item ->
            if (item == selectedFontSizeValue) {
                checkedItem = index
            }
        }

        // FIXME: how to switch-cased a string resource???
        val smallString = getString(R.string.font_size_option_small)
        val regularString = getString(R.string.font_size_option_regular)
        val largeString = getString(R.string.font_size_option_large)
        val extraLargeString = getString(R.string.font_size_option_extralarge)

        builder.setSingleChoiceItems(items, checkedItem) { dialog, index ->
            dialog.dismiss()

            if (items[index] != selectedFontSizeValue) {
                // An unrecognised label falls back to SIZE_REGULAR.
                val code = when (items[index]) {
                    smallString -> AppPreferences.SIZE_SMALL
                    regularString -> AppPreferences.SIZE_REGULAR
                    largeString -> AppPreferences.SIZE_LARGE
                    extraLargeString -> AppPreferences.SIZE_EXTRA_LARGE
                    else -> AppPreferences.SIZE_REGULAR
                }

                prefs.setFontSizeCode(code)

                // The callback runs only when the size actually changed, so callers can refresh
                // text just then.
                callback?.invoke()
            }
        }

        builder.create().show()
    }

    override fun showPopupLoading(localeCode: String) {
        // The dialog is shown under the fixed tag "loading_language" with the chosen locale code.
        showDialog(LoadingLanguageDialog.newInstance(localeCode), "loading_language")
    }
}
