/*
 * Supplies CitiesInteractor by passing a Context and a Gson instance to
 * RepositoryModule.provideCitiesInteractor. Both are resolved from their providers inside get().
 */
package com.elsanix.data.module;

import android.content.Context;

import com.google.gson.Gson;
import com.elsanix.data.CitiesInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCitiesInteractorFactory implements Factory<CitiesInteractor> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  /**
   * Source of the Gson instance, resolved on every get() together with the context.
   */
  private final Provider<Gson> gsonProvider;

  public RepositoryModule_ProvideCitiesInteractorFactory(
      RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * The context is fetched before Gson. A null interactor from the module raises
   * NullPointerException.
   */
  @Override
  public CitiesInteractor get() {  
    return Preconditions.checkNotNull(
        module.provideCitiesInteractor(contextProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<CitiesInteractor> create(
      RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {  
    return new RepositoryModule_ProvideCitiesInteractorFactory(module, contextProvider, gsonProvider);
  }
}
