/*
 * Injects billing and interactor into a TaskActivity: create wraps the two providers once, then
 * injectMembers pulls one value from each per activity instance.
 */
package com.elsanix;

import com.elsanix.data.NoteInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.solovyev.android.checkout.Billing;

public final class TaskActivity_MembersInjector implements MembersInjector<TaskActivity> {
  private final Provider<Billing> billingProvider;

  private final Provider<NoteInteractor> interactorProvider;

  public TaskActivity_MembersInjector(
      Provider<Billing> billingProvider, Provider<NoteInteractor> interactorProvider) {
    this.billingProvider = billingProvider;
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<TaskActivity> create(
      Provider<Billing> billingProvider, Provider<NoteInteractor> interactorProvider) {
    return new TaskActivity_MembersInjector(billingProvider, interactorProvider);
  }

  @Override
  public void injectMembers(TaskActivity instance) {
    // The null check runs first, so no provider's get is invoked for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order matters on failure: a throwing billing provider leaves interactor
    // unassigned.
    instance.billing = billingProvider.get();
    instance.interactor = interactorProvider.get();
  }
}
