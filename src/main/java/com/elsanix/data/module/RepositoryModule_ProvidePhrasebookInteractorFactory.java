/*
 * Supplies PhrasebookInteractor by resolving a Context and a Gson from their providers when get()
 * runs and handing both to RepositoryModule.providePhrasebookInteractor.
 */
package com.elsanix.data.module;

import android.content.Context;

import com.google.gson.Gson;
import com.elsanix.data.PhrasebookInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePhrasebookInteractorFactory implements Factory<PhrasebookInteractor> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  /**
   * Source of the Gson instance, fetched fresh on each get() after the context.
   */
  private final Provider<Gson> gsonProvider;

  public RepositoryModule_ProvidePhrasebookInteractorFactory(
      RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * The module method runs on every call with freshly resolved arguments. A null interactor throws
   * NullPointerException with the message below.
   */
  @Override
  public PhrasebookInteractor get() {  
    return Preconditions.checkNotNull(
        module.providePhrasebookInteractor(contextProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, with the same parameter order.
   */
  public static Factory<PhrasebookInteractor> create(
      RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {  
    return new RepositoryModule_ProvidePhrasebookInteractorFactory(module, contextProvider, gsonProvider);
  }
}
