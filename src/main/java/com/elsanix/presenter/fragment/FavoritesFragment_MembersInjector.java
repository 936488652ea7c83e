/*
 * Sets FavoritesFragment's repository field from an ArticleRepository provider; create wraps the
 * provider and injectMembers does the assignment, rejecting a null fragment.
 */
package com.elsanix.presenter.fragment;

import com.elsanix.data.ArticleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<ArticleRepository> repositoryProvider;

  public FavoritesFragment_MembersInjector(Provider<ArticleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<FavoritesFragment> create(
      Provider<ArticleRepository> repositoryProvider) {
    return new FavoritesFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(FavoritesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it must stay reachable from this package; a repeat
    // injection asks the provider again and overwrites the value.
    instance.repository = repositoryProvider.get();
  }
}
