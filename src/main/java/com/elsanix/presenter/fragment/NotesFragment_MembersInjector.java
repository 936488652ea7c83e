/*
 * Sets NotesFragment's interactor field from a NoteInteractor provider; create wraps the provider
 * and injectMembers does the assignment, rejecting a null fragment.
 */
package com.elsanix.presenter.fragment;

import com.elsanix.data.NoteInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotesFragment_MembersInjector implements MembersInjector<NotesFragment> {
  private final Provider<NoteInteractor> interactorProvider;

  public NotesFragment_MembersInjector(Provider<NoteInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<NotesFragment> create(
      Provider<NoteInteractor> interactorProvider) {
    return new NotesFragment_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(NotesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each injection, and the result overwrites any earlier interactor;
    // the field must stay reachable from this package.
    instance.interactor = interactorProvider.get();
  }
}
