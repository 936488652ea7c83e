/*
 * Supplies Storage by resolving a Context from its provider on each get() and passing it to
 * RepositoryModule.provideStorage.
 */
package com.elsanix.data.module;

import android.content.Context;

import com.elsanix.data.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideStorageFactory implements Factory<Storage> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideStorageFactory(
      RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Every call builds a result through the module again. A null Storage throws
   * NullPointerException with the message given.
   */
  @Override
  public Storage get() {  
    return Preconditions.checkNotNull(
        module.provideStorage(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<Storage> create(
      RepositoryModule module,
      Provider<Context> contextProvider) {  
    return new RepositoryModule_ProvideStorageFactory(module, contextProvider);
  }
}
