/*
 * Factory that calls the module's provideGson on each get, so whether calls share one instance is
 * up to the module. A null result throws NullPointerException.
 */
package com.elsanix.data.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideGsonFactory implements Factory<Gson> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideGsonFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {  
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(RepositoryModule module) {  
    return new RepositoryModule_ProvideGsonFactory(module);
  }
}
