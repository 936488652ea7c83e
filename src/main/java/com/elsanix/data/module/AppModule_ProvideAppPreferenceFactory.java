/*
 * Factory that supplies SharedPreferences. On each get it calls the module's provideAppPreference
 * with a Context fetched from its provider.
 */
package com.elsanix.data.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppPreferenceFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideAppPreferenceFactory(
      AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {  
    // A null from the module throws NullPointerException with this message instead of being handed
    // out.
    return Preconditions.checkNotNull(
        module.provideAppPreference(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      AppModule module,
      Provider<Context> contextProvider) {  
    return new AppModule_ProvideAppPreferenceFactory(module, contextProvider);
  }
}
