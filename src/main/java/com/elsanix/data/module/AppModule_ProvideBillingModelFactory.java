/*
 * Supplies a Billing object to injection by passing each get() call on to
 * AppModule.provideBillingModel.
 */
package com.elsanix.data.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.solovyev.android.checkout.Billing;

public final class AppModule_ProvideBillingModelFactory implements Factory<Billing> {
  private final AppModule module;

  public AppModule_ProvideBillingModelFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached, so every call runs the module method again. A null return throws
   * NullPointerException with the message below.
   */
  @Override
  public Billing get() {  
    return Preconditions.checkNotNull(
        module.provideBillingModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Billing> create(AppModule module) {  
    return new AppModule_ProvideBillingModelFactory(module);
  }
}
