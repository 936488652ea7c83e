/*
 * Builds a new AppPreferences on each get() from whatever the Context and SharedPreferences
 * providers return at that moment. It keeps no instance of its own, so any sharing comes from
 * those providers; create() is the static entry a component uses to wire it.
 */
package com.elsanix.data;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferences_Factory implements Factory<AppPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public AppPreferences_Factory(
      Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AppPreferences get() {
    return new AppPreferences(contextProvider.get(), preferencesProvider.get());
  }

  public static Factory<AppPreferences> create(
      Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    return new AppPreferences_Factory(contextProvider, preferencesProvider);
  }
}
