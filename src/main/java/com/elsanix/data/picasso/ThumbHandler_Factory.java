/*
 * Builds ThumbHandler instances for the dependency graph: each get call pulls a Context and an
 * ObbStorage from their providers, passes them to the ThumbHandler constructor, then runs the
 * members injector on the new object so its injectable fields are filled after construction. The
 * static create method wires the three providers into a new factory.
 */
package com.elsanix.data.picasso;

import android.content.Context;

import com.elsanix.data.zip.ObbStorage;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ThumbHandler_Factory implements Factory<ThumbHandler> {
  private final MembersInjector<ThumbHandler> thumbHandlerMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<ObbStorage> obbStorageProvider;

  public ThumbHandler_Factory(
      MembersInjector<ThumbHandler> thumbHandlerMembersInjector,
      Provider<Context> contextProvider,
      Provider<ObbStorage> obbStorageProvider) {
    this.thumbHandlerMembersInjector = thumbHandlerMembersInjector;
    this.contextProvider = contextProvider;
    this.obbStorageProvider = obbStorageProvider;
  }

  @Override
  public ThumbHandler get() {
    // Construction happens before field injection, so ThumbHandler's constructor cannot rely on
    // any injected field. Providers are asked again on every get, so whether two handlers share a
    // Context or ObbStorage depends on the providers' scoping.
    return MembersInjectors.injectMembers(
        thumbHandlerMembersInjector,
        new ThumbHandler(contextProvider.get(), obbStorageProvider.get()));
  }

  public static Factory<ThumbHandler> create(
      MembersInjector<ThumbHandler> thumbHandlerMembersInjector,
      Provider<Context> contextProvider,
      Provider<ObbStorage> obbStorageProvider) {
    return new ThumbHandler_Factory(thumbHandlerMembersInjector, contextProvider, obbStorageProvider);
  }
}
