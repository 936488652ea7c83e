/*
 * Sets PhrasesFragment's repository field from a provider whose type is PhrasebookInteractor;
 * create wraps the provider and injectMembers does the assignment, rejecting a null fragment.
 */
package com.elsanix.presenter.fragment;

import com.elsanix.data.PhrasebookInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhrasesFragment_MembersInjector implements MembersInjector<PhrasesFragment> {
  private final Provider<PhrasebookInteractor> repositoryProvider;

  public PhrasesFragment_MembersInjector(Provider<PhrasebookInteractor> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<PhrasesFragment> create(
      Provider<PhrasebookInteractor> repositoryProvider) {
    return new PhrasesFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(PhrasesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field named repository receives a PhrasebookInteractor, so its declared type must accept
    // that object; each injection asks the provider again.
    instance.repository = repositoryProvider.get();
  }
}
