/*
 * Builds CardsInteractor from five dependencies: Context, AppPreferences, NoteInteractor,
 * PlacesInteractor and CitiesInteractor. Each one is drawn from its own provider and passed to
 * RepositoryModule.provideCardsInteractor. Every get() resolves all five providers before calling
 * the module, so asking for cards also asks for the note, places and cities interactors.
 */
package com.elsanix.data.module;

import android.content.Context;

import com.elsanix.data.AppPreferences;
import com.elsanix.data.CardsInteractor;
import com.elsanix.data.CitiesInteractor;
import com.elsanix.data.NoteInteractor;
import com.elsanix.data.PlacesInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCardsInteractorFactory implements Factory<CardsInteractor> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<NoteInteractor> noteInteractorProvider;

  private final Provider<PlacesInteractor> placesInteractorProvider;

  private final Provider<CitiesInteractor> citiesInteractorProvider;

  /**
   * Only stores the module and providers without calling any of them, so building the factory
   * creates no interactors.
   */
  public RepositoryModule_ProvideCardsInteractorFactory(
      RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<NoteInteractor> noteInteractorProvider,
      Provider<PlacesInteractor> placesInteractorProvider,
      Provider<CitiesInteractor> citiesInteractorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.noteInteractorProvider = noteInteractorProvider;
    this.placesInteractorProvider = placesInteractorProvider;
    this.citiesInteractorProvider = citiesInteractorProvider;
  }

  /**
   * Providers are called left to right in the argument order of provideCardsInteractor: context,
   * preferences, notes, places, cities. A null result throws NullPointerException rather than
   * reaching the caller.
   */
  @Override
  public CardsInteractor get() {  
    return Preconditions.checkNotNull(
        module.provideCardsInteractor(contextProvider.get(), appPreferencesProvider.get(), noteInteractorProvider.get(), placesInteractorProvider.get(), citiesInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equal to the constructor, with the same parameter order.
   */
  public static Factory<CardsInteractor> create(
      RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<NoteInteractor> noteInteractorProvider,
      Provider<PlacesInteractor> placesInteractorProvider,
      Provider<CitiesInteractor> citiesInteractorProvider) {  
    return new RepositoryModule_ProvideCardsInteractorFactory(module, contextProvider, appPreferencesProvider, noteInteractorProvider, placesInteractorProvider, citiesInteractorProvider);
  }
}
