/*
 * Gives a PhrasesActivity its billing and phrasebook interactor from two Dagger providers; create
 * or the constructor stores them, and each injectMembers call fetches one value from each into the
 * activity.
 */
package com.elsanix.activity;

import com.elsanix.data.PhrasebookInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.solovyev.android.checkout.Billing;

public final class PhrasesActivity_MembersInjector implements MembersInjector<PhrasesActivity> {
  private final Provider<Billing> billingProvider;

  private final Provider<PhrasebookInteractor> interactorProvider;

  public PhrasesActivity_MembersInjector(
      Provider<Billing> billingProvider, Provider<PhrasebookInteractor> interactorProvider) {
    this.billingProvider = billingProvider;
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<PhrasesActivity> create(
      Provider<Billing> billingProvider, Provider<PhrasebookInteractor> interactorProvider) {
    return new PhrasesActivity_MembersInjector(billingProvider, interactorProvider);
  }

  @Override
  public void injectMembers(PhrasesActivity instance) {
    // Null is refused up front, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Billing comes first, so a throwing billing provider leaves interactor unassigned on this
    // instance.
    instance.billing = billingProvider.get();
    instance.interactor = interactorProvider.get();
  }
}
