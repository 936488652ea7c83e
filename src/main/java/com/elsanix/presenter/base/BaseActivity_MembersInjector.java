/*
 * Sets BaseActivity's billing field from a Billing provider when injectMembers is called on an
 * existing activity; create only wraps the provider.
 */
package com.elsanix.presenter.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.solovyev.android.checkout.Billing;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Billing> billingProvider;

  public BaseActivity_MembersInjector(Provider<Billing> billingProvider) {
    this.billingProvider = billingProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<Billing> billingProvider) {
    return new BaseActivity_MembersInjector(billingProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null target fails fast, before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment needs billing to be reachable from this package, so making the field
    // private would break this line.
    instance.billing = billingProvider.get();
  }
}
