/*
 * Sets MainFragment's repository field from an ArticleRepository provider; create wraps the
 * provider and injectMembers does the assignment, rejecting a null fragment.
 */
package com.elsanix.presenter.fragment;

import com.elsanix.data.ArticleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<ArticleRepository> repositoryProvider;

  public MainFragment_MembersInjector(Provider<ArticleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MainFragment> create(
      Provider<ArticleRepository> repositoryProvider) {
    return new MainFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh provider call happens per injection, replacing any previous repository; the field
    // must stay reachable from this package.
    instance.repository = repositoryProvider.get();
  }
}
