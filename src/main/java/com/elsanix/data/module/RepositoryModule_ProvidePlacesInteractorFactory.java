/*
 * Supplies PlacesInteractor by resolving a Context from its provider on each get() and passing it
 * to RepositoryModule.providePlacesInteractor.
 */
package com.elsanix.data.module;

import android.content.Context;

import com.elsanix.data.PlacesInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePlacesInteractorFactory implements Factory<PlacesInteractor> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvidePlacesInteractorFactory(
      RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached, so every call repeats the module method. A null return throws
   * NullPointerException instead of being injected.
   */
  @Override
  public PlacesInteractor get() {  
    return Preconditions.checkNotNull(
        module.providePlacesInteractor(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<PlacesInteractor> create(
      RepositoryModule module,
      Provider<Context> contextProvider) {  
    return new RepositoryModule_ProvidePlacesInteractorFactory(module, contextProvider);
  }
}
