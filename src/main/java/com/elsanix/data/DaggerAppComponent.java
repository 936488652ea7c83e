/*
 * Wires the app's object graph by hand-built providers: the constructor runs initialize once,
 * which creates all providers and members injectors in dependency order. After that, the inject
 * methods fill a given screen's fields and the accessor methods hand out graph objects. Providers
 * wrapped in DoubleCheck cache their first result, so one instance of each is shared by all
 * screens and accessors that use it. The Builder collects the three modules, fills in defaults and
 * requires an AppModule before building.
 */
package com.elsanix.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.elsanix.NoteActivity;
import com.elsanix.NoteActivity_MembersInjector;
import com.elsanix.TaskActivity;
import com.elsanix.TaskActivity_MembersInjector;
import com.elsanix.TasksActivity;
import com.elsanix.TasksActivity_MembersInjector;
import com.elsanix.activity.ImageActivity;
import com.elsanix.activity.ImageActivity_MembersInjector;
import com.elsanix.activity.InAppActivity;
import com.elsanix.activity.InAppActivity_MembersInjector;
import com.elsanix.activity.PhrasesActivity;
import com.elsanix.activity.PhrasesActivity_MembersInjector;
import com.elsanix.data.module.AppModule;
import com.elsanix.data.module.AppModule_ProvideAppPreferenceFactory;
import com.elsanix.data.module.AppModule_ProvideApplicationContextFactory;
import com.elsanix.data.module.AppModule_ProvideBillingModelFactory;
import com.elsanix.data.module.FileModule;
import com.elsanix.data.module.FileModule_GetObbStorageFactory;
import com.elsanix.data.module.FileModule_GetPicassoFactory;
import com.elsanix.data.module.RepositoryModule;
import com.elsanix.data.module.RepositoryModule_ProvideArticleRepositoryFactory;
import com.elsanix.data.module.RepositoryModule_ProvideBookmarkInteractorFactory;
import com.elsanix.data.module.RepositoryModule_ProvideCardsInteractorFactory;
import com.elsanix.data.module.RepositoryModule_ProvideCitiesInteractorFactory;
import com.elsanix.data.module.RepositoryModule_ProvideGsonFactory;
import com.elsanix.data.module.RepositoryModule_ProvideNoteInteractorFactory;
import com.elsanix.data.module.RepositoryModule_ProvidePhrasebookInteractorFactory;
import com.elsanix.data.module.RepositoryModule_ProvidePlacesInteractorFactory;
import com.elsanix.data.module.RepositoryModule_ProvideStorageFactory;
import com.elsanix.data.picasso.ThumbHandler;
import com.elsanix.data.picasso.ThumbHandler_Factory;
import com.elsanix.data.zip.ObbStorage;
import com.elsanix.presenter.base.BaseActivity;
import com.elsanix.presenter.base.BaseActivity_MembersInjector;
import com.elsanix.presenter.fragment.ArticleFragment;
import com.elsanix.presenter.fragment.ArticleFragment_MembersInjector;
import com.elsanix.presenter.fragment.CardsFragment;
import com.elsanix.presenter.fragment.CardsFragment_MembersInjector;
import com.elsanix.presenter.fragment.FavoritesFragment;
import com.elsanix.presenter.fragment.FavoritesFragment_MembersInjector;
import com.elsanix.presenter.fragment.ListFragment;
import com.elsanix.presenter.fragment.ListFragment_MembersInjector;
import com.elsanix.presenter.fragment.MainFragment;
import com.elsanix.presenter.fragment.MainFragment_MembersInjector;
import com.elsanix.presenter.fragment.NotesFragment;
import com.elsanix.presenter.fragment.NotesFragment_MembersInjector;
import com.elsanix.presenter.fragment.PhrasesFragment;
import com.elsanix.presenter.fragment.PhrasesFragment_MembersInjector;
import com.elsanix.presenter.fragment.SearchFragment;
import com.elsanix.presenter.fragment.SearchFragment_MembersInjector;
import com.elsanix.presenter.fragment.SettingsFragment;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.solovyev.android.checkout.Billing;

public final class DaggerAppComponent implements AppComponent {
  /**
   * The provider and injector fields below are set only in initialize, which the constructor
   * calls, and are never reassigned; they hold null until then.
   */
  private Provider<BookmarkInteractor> provideBookmarkInteractorProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<Storage> provideStorageProvider;

  private Provider<ArticleRepository> provideArticleRepositoryProvider;

  private MembersInjector<SearchFragment> searchFragmentMembersInjector;

  private MembersInjector<MainFragment> mainFragmentMembersInjector;

  private MembersInjector<ListFragment> listFragmentMembersInjector;

  private MembersInjector<FavoritesFragment> favoritesFragmentMembersInjector;

  private Provider<Gson> provideGsonProvider;

  private Provider<PhrasebookInteractor> providePhrasebookInteractorProvider;

  private MembersInjector<PhrasesFragment> phrasesFragmentMembersInjector;

  private Provider<SharedPreferences> provideAppPreferenceProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<ObbStorage> getObbStorageProvider;

  private MembersInjector<ArticleFragment> articleFragmentMembersInjector;

  private Provider<NoteInteractor> provideNoteInteractorProvider;

  private Provider<PlacesInteractor> providePlacesInteractorProvider;

  private Provider<CitiesInteractor> provideCitiesInteractorProvider;

  private Provider<CardsInteractor> provideCardsInteractorProvider;

  private MembersInjector<CardsFragment> cardsFragmentMembersInjector;

  private MembersInjector<NotesFragment> notesFragmentMembersInjector;

  private Provider<Billing> provideBillingModelProvider;

  private MembersInjector<NoteActivity> noteActivityMembersInjector;

  private MembersInjector<ImageActivity> imageActivityMembersInjector;

  private MembersInjector<TaskActivity> taskActivityMembersInjector;

  private MembersInjector<TasksActivity> tasksActivityMembersInjector;

  private MembersInjector<InAppActivity> inAppActivityMembersInjector;

  private MembersInjector<PhrasesActivity> phrasesActivityMembersInjector;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private Provider<ThumbHandler> thumbHandlerProvider;

  private Provider<Picasso> getPicassoProvider;

  private Provider<RatePreference> ratePreferenceProvider;

  /**
   * Private, so instances come only through Builder.build, which has already supplied or checked
   * the modules.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck.provider wraps a factory so the first get() builds the object and later calls
    // return that cached instance; nothing is built here, only on first use.
    this.provideBookmarkInteractorProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideBookmarkInteractorFactory.create(
                builder.repositoryModule));

    this.provideApplicationContextProvider =
        DoubleCheck.provider(
            AppModule_ProvideApplicationContextFactory.create(builder.appModule));

    // Storage needs the application context provider assigned just above; both are cached, so all
    // consumers of this provider see one Storage.
    this.provideStorageProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideStorageFactory.create(
                builder.repositoryModule, provideApplicationContextProvider));

    // The repository is built from the cached bookmark interactor and Storage and is cached
    // itself.
    this.provideArticleRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideArticleRepositoryFactory.create(
                builder.repositoryModule, provideBookmarkInteractorProvider, provideStorageProvider));

    // This fragment and the three below all get the same cached repository provider, so they share
    // one ArticleRepository instance.
    this.searchFragmentMembersInjector =
        SearchFragment_MembersInjector.create(provideArticleRepositoryProvider);

    this.mainFragmentMembersInjector =
        MainFragment_MembersInjector.create(provideArticleRepositoryProvider);

    this.listFragmentMembersInjector =
        ListFragment_MembersInjector.create(provideArticleRepositoryProvider);

    this.favoritesFragmentMembersInjector =
        FavoritesFragment_MembersInjector.create(provideArticleRepositoryProvider);

    // One cached Gson is shared by the phrasebook and cities interactors.
    this.provideGsonProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideGsonFactory.create(builder.repositoryModule));

    this.providePhrasebookInteractorProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidePhrasebookInteractorFactory.create(
                builder.repositoryModule, provideApplicationContextProvider, provideGsonProvider));

    this.phrasesFragmentMembersInjector =
        PhrasesFragment_MembersInjector.create(providePhrasebookInteractorProvider);

    // The SharedPreferences come from AppModule using the cached context and are cached, so all
    // AppPreferences objects read the same SharedPreferences.
    this.provideAppPreferenceProvider =
        DoubleCheck.provider(
            AppModule_ProvideAppPreferenceFactory.create(
                builder.appModule, provideApplicationContextProvider));

    // Not wrapped in DoubleCheck: each get() builds a new AppPreferences, though each one wraps
    // the same cached context and SharedPreferences.
    this.appPreferencesProvider =
        AppPreferences_Factory.create(
            provideApplicationContextProvider, provideAppPreferenceProvider);

    // ObbStorage is cached and gets the uncached preferences provider, not a fixed AppPreferences
    // instance.
    this.getObbStorageProvider =
        DoubleCheck.provider(
            FileModule_GetObbStorageFactory.create(
                builder.fileModule, provideApplicationContextProvider, appPreferencesProvider));

    // ArticleFragment is the one fragment needing three dependencies: the repository, the OBB
    // storage and preferences.
    this.articleFragmentMembersInjector =
        ArticleFragment_MembersInjector.create(
            provideArticleRepositoryProvider, getObbStorageProvider, appPreferencesProvider);

    this.provideNoteInteractorProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideNoteInteractorFactory.create(
                builder.repositoryModule, provideApplicationContextProvider));

    this.providePlacesInteractorProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidePlacesInteractorFactory.create(
                builder.repositoryModule, provideApplicationContextProvider));

    this.provideCitiesInteractorProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideCitiesInteractorFactory.create(
                builder.repositoryModule, provideApplicationContextProvider, provideGsonProvider));

    // The cards interactor is the deepest node: it needs context, preferences and the note, places
    // and cities interactors, so all five must be assigned above this line.
    this.provideCardsInteractorProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideCardsInteractorFactory.create(
                builder.repositoryModule,
                provideApplicationContextProvider,
                appPreferencesProvider,
                provideNoteInteractorProvider,
                providePlacesInteractorProvider,
                provideCitiesInteractorProvider));

    this.cardsFragmentMembersInjector =
        CardsFragment_MembersInjector.create(provideCardsInteractorProvider);

    this.notesFragmentMembersInjector =
        NotesFragment_MembersInjector.create(provideNoteInteractorProvider);

    // Billing is built from AppModule alone and cached, so the activities injected below share one
    // Billing object.
    this.provideBillingModelProvider =
        DoubleCheck.provider(AppModule_ProvideBillingModelFactory.create(builder.appModule));

    this.noteActivityMembersInjector =
        NoteActivity_MembersInjector.create(provideBillingModelProvider, provideNoteInteractorProvider);

    this.imageActivityMembersInjector =
        ImageActivity_MembersInjector.create(provideBillingModelProvider, getObbStorageProvider);

    this.taskActivityMembersInjector =
        TaskActivity_MembersInjector.create(provideBillingModelProvider, provideNoteInteractorProvider);

    this.tasksActivityMembersInjector =
        TasksActivity_MembersInjector.create(provideBillingModelProvider, provideNoteInteractorProvider);

    this.inAppActivityMembersInjector =
        InAppActivity_MembersInjector.create(provideBillingModelProvider);

    this.phrasesActivityMembersInjector =
        PhrasesActivity_MembersInjector.create(
            provideBillingModelProvider, providePhrasebookInteractorProvider);

    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(provideBillingModelProvider);

    // The no-op members injector means ThumbHandler gets no member injection after construction.
    // The handler is not cached; how many get built depends on how often the Picasso factory calls
    // get.
    this.thumbHandlerProvider =
        ThumbHandler_Factory.create(
            MembersInjectors.<ThumbHandler>noOp(),
            provideApplicationContextProvider,
            getObbStorageProvider);

    // Picasso is cached, so its thumb handler is fixed by whatever the first build received.
    this.getPicassoProvider =
        DoubleCheck.provider(
            FileModule_GetPicassoFactory.create(
                builder.fileModule, provideApplicationContextProvider, thumbHandlerProvider));

    // RatePreference_Factory itself creates a new object each time; DoubleCheck turns it into a
    // single shared instance.
    this.ratePreferenceProvider =
        DoubleCheck.provider(
            RatePreference_Factory.create(provideApplicationContextProvider));
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    // SettingsFragment has no injected members, so a no-op injector is used and the call changes
    // nothing.
    MembersInjectors.<SettingsFragment>noOp().injectMembers(settingsFragment);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    // Injectors are built once in initialize and reused; each call sets the fragment's injected
    // members from the shared providers. Repeating it on the same fragment assigns the same cached
    // instances again.
    searchFragmentMembersInjector.injectMembers(searchFragment);
  }

  @Override
  public void inject(MainFragment mainFragment) {
    mainFragmentMembersInjector.injectMembers(mainFragment);
  }

  @Override
  public void inject(ListFragment listFragment) {
    listFragmentMembersInjector.injectMembers(listFragment);
  }

  @Override
  public void inject(FavoritesFragment favoritesFragment) {
    favoritesFragmentMembersInjector.injectMembers(favoritesFragment);
  }

  @Override
  public void inject(PhrasesFragment phrasesFragment) {
    phrasesFragmentMembersInjector.injectMembers(phrasesFragment);
  }

  @Override
  public void inject(ArticleFragment articleFragment) {
    // Only this fragment also receives ObbStorage and AppPreferences besides the repository.
    articleFragmentMembersInjector.injectMembers(articleFragment);
  }

  @Override
  public void inject(CardsFragment cardsFragment) {
    cardsFragmentMembersInjector.injectMembers(cardsFragment);
  }

  @Override
  public void inject(NotesFragment notesFragment) {
    notesFragmentMembersInjector.injectMembers(notesFragment);
  }

  @Override
  public void inject(NoteActivity noteActivity) {
    // NoteActivity, TaskActivity and TasksActivity all receive the shared Billing and the cached
    // note interactor.
    noteActivityMembersInjector.injectMembers(noteActivity);
  }

  @Override
  public void inject(ImageActivity imageActivity) {
    // ImageActivity pairs the shared Billing with the cached ObbStorage.
    imageActivityMembersInjector.injectMembers(imageActivity);
  }

  @Override
  public void inject(TaskActivity taskActivity) {
    taskActivityMembersInjector.injectMembers(taskActivity);
  }

  @Override
  public void inject(TasksActivity tasksActivity) {
    tasksActivityMembersInjector.injectMembers(tasksActivity);
  }

  @Override
  public void inject(InAppActivity inAppActivity) {
    inAppActivityMembersInjector.injectMembers(inAppActivity);
  }

  @Override
  public void inject(PhrasesActivity phrasesActivity) {
    phrasesActivityMembersInjector.injectMembers(phrasesActivity);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    // BaseActivity gets only Billing.
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public Picasso picasso() {
    // The first call builds Picasso, and with it a ThumbHandler; later calls return that same
    // object.
    return getPicassoProvider.get();
  }

  @Override
  public AppPreferences preferences() {
    // Builds a new AppPreferences on each call directly from the two cached providers, equivalent
    // to appPreferencesProvider.get(). Storage.init calls this through App.appComponent, so that
    // field must already hold this component when a Storage is first created.
    return new AppPreferences(provideApplicationContextProvider.get(), provideAppPreferenceProvider.get());
  }

  @Override
  public Context context() {
    // Returns the cached application context from AppModule.
    return provideApplicationContextProvider.get();
  }

  @Override
  public RatePreference ratePreference() {
    // Returns the cached RatePreference, so all callers share one instance.
    return ratePreferenceProvider.get();
  }

  public static final class Builder {
    private RepositoryModule repositoryModule;

    private AppModule appModule;

    private FileModule fileModule;

    private Builder() {}

    /**
     * repositoryModule and fileModule fall back to new default instances when unset, but AppModule
     * has no default, and build throws IllegalStateException naming its canonical class. Calling
     * build twice gives two components with separate caches, so each would hold its own Billing,
     * Storage and so on, sharing only the module objects.
     */
    public AppComponent build() {
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (fileModule == null) {
        this.fileModule = new FileModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      // checkNotNull throws NullPointerException right at this call, so a null never reaches
      // build's defaulting; a second call replaces the earlier module.
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      // Passing a non-null AppModule here before build is the only way to avoid build's
      // IllegalStateException.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder fileModule(FileModule fileModule) {
      this.fileModule = Preconditions.checkNotNull(fileModule);
      return this;
    }
  }
}
