/*
 * Supplies a TasksActivity with its billing and interactor by calling each stored provider's get
 * once per injectMembers call and writing the results straight into the activity's fields.
 */
package com.elsanix;

import com.elsanix.data.NoteInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.solovyev.android.checkout.Billing;

public final class TasksActivity_MembersInjector implements MembersInjector<TasksActivity> {
  private final Provider<Billing> billingProvider;

  private final Provider<NoteInteractor> interactorProvider;

  public TasksActivity_MembersInjector(
      Provider<Billing> billingProvider, Provider<NoteInteractor> interactorProvider) {
    this.billingProvider = billingProvider;
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<TasksActivity> create(
      Provider<Billing> billingProvider, Provider<NoteInteractor> interactorProvider) {
    return new TasksActivity_MembersInjector(billingProvider, interactorProvider);
  }

  @Override
  public void injectMembers(TasksActivity instance) {
    // Fails fast on null before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Billing is written before interactor, so an exception from the first provider leaves the
    // second field untouched.
    instance.billing = billingProvider.get();
    instance.interactor = interactorProvider.get();
  }
}
