/*
 * Declares the Dagger graph built from the repository, app and file modules. It exposes a few
 * app-wide objects for direct lookup and fills the injected fields of the listed activities and
 * fragments. A component instance is created through Factory.create, and Singleton-scoped objects
 * are shared only within that instance.
 */
package com.elsanix.data

import android.app.Application
import android.content.Context
import com.elsanix.NoteActivity
import com.elsanix.TaskActivity
import com.elsanix.TasksActivity
import com.elsanix.activity.ImageActivity
import com.elsanix.activity.InAppActivity
import com.elsanix.activity.PhrasesActivity
import com.elsanix.data.module.AppModule
import com.elsanix.data.module.FileModule
import com.elsanix.data.module.RepositoryModule
import com.elsanix.presenter.base.BaseActivity
import com.elsanix.presenter.fragment.ArticleFragment
import com.elsanix.presenter.fragment.CardsFragment
import com.elsanix.presenter.fragment.FavoritesFragment
import com.elsanix.presenter.fragment.ListFragment
import com.elsanix.presenter.fragment.MainFragment
import com.elsanix.presenter.fragment.NotesFragment
import com.elsanix.presenter.fragment.PhrasesFragment
import com.elsanix.presenter.fragment.SearchFragment
import com.elsanix.presenter.fragment.SettingsFragment
import com.squareup.picasso.Picasso
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        RepositoryModule::class,
        AppModule::class,
        FileModule::class
    ]
)
interface AppComponent {

    /**
     * These provision methods let code without injected fields fetch these objects straight from
     * the component.
     */
    fun preferences(): AppPreferences
    fun ratePreference(): RatePreference
    fun context(): Context
    fun picasso(): Picasso

    fun inject(source: NoteActivity)
    fun inject(source: TaskActivity)
    fun inject(source: TasksActivity)
    fun inject(source: ImageActivity)
    fun inject(source: InAppActivity)
    fun inject(source: PhrasesActivity)

    /**
     * Dagger injects by the declared parameter type. An activity passed here gets only the fields
     * declared in BaseActivity and its supertypes, not the fields of its own subclass.
     */
    fun inject(source: BaseActivity)

    fun inject(source: ArticleFragment)
    fun inject(source: CardsFragment)
    fun inject(source: FavoritesFragment)
    fun inject(source: ListFragment)
    fun inject(source: MainFragment)
    fun inject(source: NotesFragment)
    fun inject(source: PhrasesFragment)
    fun inject(source: SearchFragment)
    fun inject(source: SettingsFragment)

    companion object Factory {
        // Calling create again yields a separate graph with its own singletons. AppModule is the
        // only module given the Application.
        fun create(app: Application): AppComponent = DaggerAppComponent.builder()
            .appModule(AppModule(app))
            .fileModule(FileModule())
            .repositoryModule(RepositoryModule())
            .build()
    }
}
