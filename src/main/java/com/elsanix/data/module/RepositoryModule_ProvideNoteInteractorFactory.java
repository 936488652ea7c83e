/*
 * Supplies NoteInteractor by resolving a Context from its provider on each get() and passing it to
 * RepositoryModule.provideNoteInteractor.
 */
package com.elsanix.data.module;

import android.content.Context;

import com.elsanix.data.NoteInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideNoteInteractorFactory implements Factory<NoteInteractor> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideNoteInteractorFactory(
      RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * No result is cached, so every call repeats the module method. A null return throws
   * NullPointerException with the message given.
   */
  @Override
  public NoteInteractor get() {  
    return Preconditions.checkNotNull(
        module.provideNoteInteractor(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<NoteInteractor> create(
      RepositoryModule module,
      Provider<Context> contextProvider) {  
    return new RepositoryModule_ProvideNoteInteractorFactory(module, contextProvider);
  }
}
