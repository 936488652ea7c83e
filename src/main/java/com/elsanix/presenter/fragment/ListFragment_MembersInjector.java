/*
 * Sets ListFragment's repository field from an ArticleRepository provider; create wraps the
 * provider and injectMembers does the assignment, rejecting a null fragment.
 */
package com.elsanix.presenter.fragment;

import com.elsanix.data.ArticleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListFragment_MembersInjector implements MembersInjector<ListFragment> {
  private final Provider<ArticleRepository> repositoryProvider;

  public ListFragment_MembersInjector(Provider<ArticleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ListFragment> create(
      Provider<ArticleRepository> repositoryProvider) {
    return new ListFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(ListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, and the result overwrites any earlier value; the field
    // must stay reachable from this package.
    instance.repository = repositoryProvider.get();
  }
}
