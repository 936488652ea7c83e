/*
 * Creates a new RatePreference from the current Context on each get(); the component wraps this in
 * DoubleCheck, so the app sees one cached instance.
 */
package com.elsanix.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatePreference_Factory implements Factory<RatePreference> {
  private final Provider<Context> contextProvider;

  public RatePreference_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RatePreference get() {
    return new RatePreference(contextProvider.get());
  }

  public static Factory<RatePreference> create(Provider<Context> contextProvider) {
    return new RatePreference_Factory(contextProvider);
  }
}
