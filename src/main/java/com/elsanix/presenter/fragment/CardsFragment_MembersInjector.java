/*
 * Sets CardsFragment's interactor field from a CardsInteractor provider; create wraps the provider
 * and injectMembers does the assignment, rejecting a null fragment.
 */
package com.elsanix.presenter.fragment;

import com.elsanix.data.CardsInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardsFragment_MembersInjector implements MembersInjector<CardsFragment> {
  private final Provider<CardsInteractor> interactorProvider;

  public CardsFragment_MembersInjector(Provider<CardsInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<CardsFragment> create(
      Provider<CardsInteractor> interactorProvider) {
    return new CardsFragment_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(CardsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so injecting the same fragment twice may swap in
    // a different interactor, depending on the provider's scoping.
    instance.interactor = interactorProvider.get();
  }
}
