/*
 * Sets an InAppActivity's billing field from a single Dagger provider, calling its get once each
 * time injectMembers runs.
 */
package com.elsanix.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.solovyev.android.checkout.Billing;

public final class InAppActivity_MembersInjector implements MembersInjector<InAppActivity> {
  private final Provider<Billing> billingProvider;

  public InAppActivity_MembersInjector(Provider<Billing> billingProvider) {
    this.billingProvider = billingProvider;
  }

  public static MembersInjector<InAppActivity> create(Provider<Billing> billingProvider) {
    return new InAppActivity_MembersInjector(billingProvider);
  }

  @Override
  public void injectMembers(InAppActivity instance) {
    // A null target throws before the provider is touched, so nothing is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.billing = billingProvider.get();
  }
}
