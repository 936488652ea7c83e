/*
 * Sets SearchFragment's repository field from an ArticleRepository provider; create wraps the
 * provider and injectMembers does the assignment, rejecting a null fragment.
 */
package com.elsanix.presenter.fragment;

import com.elsanix.data.ArticleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<ArticleRepository> repositoryProvider;

  public SearchFragment_MembersInjector(Provider<ArticleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<ArticleRepository> repositoryProvider) {
    return new SearchFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every injection and overwrites any earlier repository; the field
    // must stay reachable from this package.
    instance.repository = repositoryProvider.get();
  }
}
