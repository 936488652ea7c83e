/*
 * Injects a billing object and an ObbStorage into an ImageActivity; the injector keeps both
 * providers and, per injectMembers call, takes one value from each into the activity's fields.
 */
package com.elsanix.activity;

import com.elsanix.data.zip.ObbStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.solovyev.android.checkout.Billing;

public final class ImageActivity_MembersInjector implements MembersInjector<ImageActivity> {
  private final Provider<Billing> billingProvider;

  private final Provider<ObbStorage> obbStorageProvider;

  public ImageActivity_MembersInjector(
      Provider<Billing> billingProvider, Provider<ObbStorage> obbStorageProvider) {
    this.billingProvider = billingProvider;
    this.obbStorageProvider = obbStorageProvider;
  }

  public static MembersInjector<ImageActivity> create(
      Provider<Billing> billingProvider, Provider<ObbStorage> obbStorageProvider) {
    return new ImageActivity_MembersInjector(billingProvider, obbStorageProvider);
  }

  @Override
  public void injectMembers(ImageActivity instance) {
    // Null is rejected before either provider's get runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled billing first; if that provider throws, obbStorage is left as it was.
    instance.billing = billingProvider.get();
    instance.obbStorage = obbStorageProvider.get();
  }
}
