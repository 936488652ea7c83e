/*
 * Fills three fields of an existing ArticleFragment (repository, obbStorage and pref) from their
 * providers. create wraps the providers, and injectMembers does the assignment, throwing
 * NullPointerException on a null fragment before any provider is touched.
 */
package com.elsanix.presenter.fragment;

import com.elsanix.data.AppPreferences;
import com.elsanix.data.ArticleRepository;
import com.elsanix.data.zip.ObbStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleFragment_MembersInjector implements MembersInjector<ArticleFragment> {
  private final Provider<ArticleRepository> repositoryProvider;

  private final Provider<ObbStorage> obbStorageProvider;

  private final Provider<AppPreferences> prefProvider;

  public ArticleFragment_MembersInjector(
      Provider<ArticleRepository> repositoryProvider,
      Provider<ObbStorage> obbStorageProvider,
      Provider<AppPreferences> prefProvider) {
    this.repositoryProvider = repositoryProvider;
    this.obbStorageProvider = obbStorageProvider;
    this.prefProvider = prefProvider;
  }

  public static MembersInjector<ArticleFragment> create(
      Provider<ArticleRepository> repositoryProvider,
      Provider<ObbStorage> obbStorageProvider,
      Provider<AppPreferences> prefProvider) {
    return new ArticleFragment_MembersInjector(repositoryProvider, obbStorageProvider, prefProvider);
  }

  @Override
  public void injectMembers(ArticleFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one at a time in this order. If a provider throws, the fields set before
    // it stay set and the later ones keep their previous values. Each field must be reachable from
    // this package for the direct assignment to compile.
    instance.repository = repositoryProvider.get();
    instance.obbStorage = obbStorageProvider.get();
    instance.pref = prefProvider.get();
  }
}
