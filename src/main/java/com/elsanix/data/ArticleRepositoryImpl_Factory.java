/*
 * Builds a new ArticleRepositoryImpl on each get() by pulling a BookmarkInteractor and a Storage
 * from the providers handed to it. No result is kept here, so two calls give two repositories
 * unless a caller wraps this factory in a caching provider; create() is the static wiring entry.
 */
package com.elsanix.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArticleRepositoryImpl_Factory implements Factory<ArticleRepositoryImpl> {
  private final Provider<BookmarkInteractor> bookmarkInteractorProvider;

  private final Provider<Storage> storageProvider;

  public ArticleRepositoryImpl_Factory(
      Provider<BookmarkInteractor> bookmarkInteractorProvider, Provider<Storage> storageProvider) {
    this.bookmarkInteractorProvider = bookmarkInteractorProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public ArticleRepositoryImpl get() {
    return new ArticleRepositoryImpl(
        bookmarkInteractorProvider.get(), storageProvider.get());
  }

  public static Factory<ArticleRepositoryImpl> create(
      Provider<BookmarkInteractor> bookmarkInteractorProvider,
      Provider<Storage> storageProvider) {
    return new ArticleRepositoryImpl_Factory(bookmarkInteractorProvider, storageProvider);
  }
}
