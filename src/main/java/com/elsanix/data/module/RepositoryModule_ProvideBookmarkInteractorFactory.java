/*
 * Supplies BookmarkInteractor by calling RepositoryModule.provideBookmarkInteractor, which takes
 * no arguments, so the factory holds only the module.
 */
package com.elsanix.data.module;

import com.elsanix.data.BookmarkInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideBookmarkInteractorFactory implements Factory<BookmarkInteractor> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideBookmarkInteractorFactory(RepositoryModule module) {
    this.module = module;
  }

  /**
   * Every get() repeats the module call. A null result triggers NullPointerException with the
   * message below.
   */
  @Override
  public BookmarkInteractor get() {  
    return Preconditions.checkNotNull(
        module.provideBookmarkInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BookmarkInteractor> create(RepositoryModule module) {  
    return new RepositoryModule_ProvideBookmarkInteractorFactory(module);
  }
}
