/*
 * Builds ObbStorage for injection by taking a Context and AppPreferences from their providers and
 * passing both to FileModule.getObbStorage. The factory holds providers rather than values, so
 * every get() fetches its dependencies at call time.
 */
package com.elsanix.data.module;

import android.content.Context;

import com.elsanix.data.AppPreferences;
import com.elsanix.data.zip.ObbStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FileModule_GetObbStorageFactory implements Factory<ObbStorage> {
  private final FileModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public FileModule_GetObbStorageFactory(
      FileModule module,
      Provider<Context> contextProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  /**
   * The context is fetched before the preferences. A null from the module method throws
   * NullPointerException instead of being injected.
   */
  @Override
  public ObbStorage get() {  
    return Preconditions.checkNotNull(
        module.getObbStorage(contextProvider.get(), appPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor, with the same parameter order.
   */
  public static Factory<ObbStorage> create(
      FileModule module,
      Provider<Context> contextProvider,
      Provider<AppPreferences> appPreferencesProvider) {  
    return new FileModule_GetObbStorageFactory(module, contextProvider, appPreferencesProvider);
  }
}
