/*
 * Dagger module wiring the data layer, where each binding is a component-wide singleton. A shared
 * Gson and Storage feed the repositories and interactors. Dependencies chain through the graph:
 * the bookmark interactor goes into the article repository. The note, places and cities
 * interactors go into the cards interactor. Consumers therefore receive the same instances.
 * Context comes from AppModule.
 */
package com.elsanix.data.module

import android.content.Context

import com.google.gson.Gson
import com.elsanix.data.AppPreferences
import com.elsanix.data.ArticleRepository
import com.elsanix.data.ArticleRepositoryImpl
import com.elsanix.data.BookmarkInteractor
import com.elsanix.data.BookmarkRealmInteractor
import com.elsanix.data.CardsInteractor
import com.elsanix.data.CardsInteractorImpl
import com.elsanix.data.CitiesInteractor
import com.elsanix.data.CitiesInteractorImpl
import com.elsanix.data.NoteInteractor
import com.elsanix.data.NoteRealmInteractor
import com.elsanix.data.PhrasebookInteractor
import com.elsanix.data.PhrasebookInteractorImpl
import com.elsanix.data.PlacesInteractor
import com.elsanix.data.PlacesInteractorImpl
import com.elsanix.data.Storage

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class RepositoryModule {

    /**
     * One Gson instance is shared by the cities and phrasebook interactors for JSON parsing.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    @Provides
    @Singleton
    fun provideStorage(context: Context): Storage = Storage.getInstance(context)

    /**
     * Bound to the Realm-backed implementation, which needs no constructor dependencies.
     */
    @Provides
    @Singleton
    fun provideBookmarkInteractor(): BookmarkInteractor = BookmarkRealmInteractor()

    @Provides
    @Singleton
    fun provideArticleRepository(bookmarkInteractor: BookmarkInteractor, storage: Storage): ArticleRepository =
            ArticleRepositoryImpl(bookmarkInteractor, storage)

    @Provides
    @Singleton
    fun provideNoteInteractor(context: Context): NoteInteractor = NoteRealmInteractor(context)

    @Provides
    @Singleton
    fun providePlacesInteractor(context: Context): PlacesInteractor = PlacesInteractorImpl(context)

    @Provides
    @Singleton
    fun provideCitiesInteractor(context: Context, gson: Gson): CitiesInteractor = CitiesInteractorImpl(context, gson)

    @Provides
    @Singleton
    fun providePhrasebookInteractor(context: Context, gson: Gson): PhrasebookInteractor = PhrasebookInteractorImpl(context, gson)

    /**
     * Takes the singleton note, places and cities interactors, so cards see the same instances
     * that the rest of the app uses.
     */
    @Provides
    @Singleton
    fun provideCardsInteractor(context: Context, appPreferences: AppPreferences, noteInteractor: NoteInteractor, placesInteractor: PlacesInteractor, citiesInteractor: CitiesInteractor): CardsInteractor =
            CardsInteractorImpl(context, appPreferences, noteInteractor, placesInteractor, citiesInteractor)
}
