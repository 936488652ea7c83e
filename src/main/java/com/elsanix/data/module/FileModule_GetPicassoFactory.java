/*
 * Produces the Picasso instance for injection by handing a Context and a ThumbHandler, each taken
 * from its provider, to FileModule.getPicasso. Nothing is cached here: each get() calls the module
 * method again.
 */
package com.elsanix.data.module;

import android.content.Context;

import com.elsanix.data.picasso.ThumbHandler;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FileModule_GetPicassoFactory implements Factory<Picasso> {
  private final FileModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the ThumbHandler passed as the second argument of getPicasso.
   */
  private final Provider<ThumbHandler> obbUriHandlerProvider;

  public FileModule_GetPicassoFactory(
      FileModule module,
      Provider<Context> contextProvider,
      Provider<ThumbHandler> obbUriHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.obbUriHandlerProvider = obbUriHandlerProvider;
  }

  /**
   * Both providers are resolved before the module call. A null Picasso throws NullPointerException
   * with the message given.
   */
  @Override
  public Picasso get() {  
    return Preconditions.checkNotNull(
        module.getPicasso(contextProvider.get(), obbUriHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Picasso> create(
      FileModule module,
      Provider<Context> contextProvider,
      Provider<ThumbHandler> obbUriHandlerProvider) {  
    return new FileModule_GetPicassoFactory(module, contextProvider, obbUriHandlerProvider);
  }
}
