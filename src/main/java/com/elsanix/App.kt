/*
 * Sets up app-wide services once when the process starts, in a fixed order: vector drawable
 * support on old API levels, the default Realm configuration, the shared AppComponent, a check on
 * downloaded locale files, and the tracker. The AppComponent is kept in a static companion field
 * so other code can reach it without a Context. checkFiles reads that field, so initComponent must
 * run before it. Reading appComponent before onCreate has assigned it throws, because the field is
 * lateinit.
 */
package com.elsanix

import android.os.Build
import android.support.multidex.MultiDexApplication
import android.support.v7.app.AppCompatDelegate
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.elsanix.data.AppComponent
import com.elsanix.data.initial.InitialData
import com.my.tracker.MyTracker
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File

class App : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        initVector()
        initRealm()
        initComponent()
        checkFiles()
        initMyTracker()
    }

    private fun initVector() {
        // Vector drawables loaded from resources need the compat switch only on API 21 and below;
        // newer versions handle them natively.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    // Falls back to the default language when the downloaded locale files are missing
    private fun checkFiles() {
        val preferences = appComponent.preferences()
        if (preferences.isDefaultLanguage()) {
            return
        }

        val path = preferences.getPathLocale()
        val pathIndex = preferences.getPathLocaleIndex()

        // Both paths must be non-null and point to files that exist. For example, a valid locale
        // path with a deleted index file still resets the language.
        if (path == null || !File(path).exists() ||
                pathIndex == null || !File(pathIndex).exists()) {
            preferences.resetLanguage()
        }
    }

    private fun initRealm() {
        Realm.init(this)
        // Realm runs initialData only when it creates the guides.realm file. An existing file with
        // schema version 1 is opened as it is.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder()
                .name("guides.realm")
                .schemaVersion(1)
                .initialData(InitialData(this))
                .build())
    }

    @Suppress("unused")
    private fun initDownloadManager() {
        val config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .build()
        PRDownloader.initialize(applicationContext, config)
    }

    private fun initMyTracker() {
        MyTracker.createTracker(getString(R.string.tracker_id), this)
        MyTracker.initTracker()
    }

    private fun initComponent() {
        appComponent = AppComponent.create(this)
        appComponent.preferences().checkFirst()
    }

    override fun onTerminate() {
        Realm.getDefaultInstance().close()
        super.onTerminate()
    }

    companion object {
        /**
         * Exposes appComponent to Java callers as a static accessor on App.
         */
        @JvmStatic
        lateinit var appComponent: AppComponent
    }
}
