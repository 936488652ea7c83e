/*
 * Supplies ArticleRepository by resolving a BookmarkInteractor and a Storage through providers and
 * passing both to RepositoryModule.provideArticleRepository. The providers are resolved only
 * inside get(), so the repository's dependencies are requested only when a repository is asked
 * for.
 */
package com.elsanix.data.module;

import com.elsanix.data.ArticleRepository;
import com.elsanix.data.BookmarkInteractor;
import com.elsanix.data.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideArticleRepositoryFactory implements Factory<ArticleRepository> {
  private final RepositoryModule module;

  private final Provider<BookmarkInteractor> bookmarkInteractorProvider;

  private final Provider<Storage> storageProvider;

  public RepositoryModule_ProvideArticleRepositoryFactory(
      RepositoryModule module,
      Provider<BookmarkInteractor> bookmarkInteractorProvider,
      Provider<Storage> storageProvider) {
    this.module = module;
    this.bookmarkInteractorProvider = bookmarkInteractorProvider;
    this.storageProvider = storageProvider;
  }

  /**
   * The bookmark interactor is resolved before the storage. A null repository from the module
   * fails at once with NullPointerException.
   */
  @Override
  public ArticleRepository get() {  
    return Preconditions.checkNotNull(
        module.provideArticleRepository(bookmarkInteractorProvider.get(), storageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point matching the constructor's parameter order.
   */
  public static Factory<ArticleRepository> create(
      RepositoryModule module,
      Provider<BookmarkInteractor> bookmarkInteractorProvider,
      Provider<Storage> storageProvider) {  
    return new RepositoryModule_ProvideArticleRepositoryFactory(module, bookmarkInteractorProvider, storageProvider);
  }
}
