/*
 * Builds the app-wide object graph. initialize wires one Provider per dependency: the HTTP client,
 * JSON mapper and configuration feed the network services, the services feed repositories, and the
 * repositories feed ViewModel providers. Those ViewModel providers are gathered into a class-keyed
 * map behind a single view model factory. The service, repository and manager providers are
 * wrapped in DoubleCheck, so each object is created on the first get() and then shared for the
 * life of the component, while the ViewModel providers stay unwrapped. Public accessors hand out
 * the shared objects, and the inject methods push them into activity and fragment fields.
 */
package com.tormeria.interimaires.app.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.tormeria.interimaires.app.configuration.ConfigurationManager;
import com.tormeria.interimaires.app.configuration.ConfigurationManager_Factory;
import com.tormeria.interimaires.app.configuration.DeviceIdManager;
import com.tormeria.interimaires.app.configuration.DeviceIdManager_Factory;
import com.tormeria.interimaires.app.container.AbstractManpowerFragment;
import com.tormeria.interimaires.app.container.AbstractManpowerFragment_MembersInjector;
import com.tormeria.interimaires.app.container.BaseFragmentActivity;
import com.tormeria.interimaires.app.container.BaseFragmentActivity_MembersInjector;
import com.tormeria.interimaires.app.container.PushManager;
import com.tormeria.interimaires.app.container.PushManager_Factory;
import com.tormeria.interimaires.app.container.PushManager_MembersInjector;
import com.tormeria.interimaires.app.container.viewmodel.MainViewModel;
import com.tormeria.interimaires.app.container.viewmodel.MainViewModel_Factory;
import com.tormeria.interimaires.app.container.viewmodel.ManpoViewModelFactory;
import com.tormeria.interimaires.app.container.viewmodel.ManpoViewModelFactory_Factory;
import com.tormeria.interimaires.app.core.repository.UserRepository;
import com.tormeria.interimaires.app.data.db.DatabaseManager;
import com.tormeria.interimaires.app.data.db.DatabaseManager_Factory;
import com.tormeria.interimaires.app.data.db.ManpowerDB;
import com.tormeria.interimaires.app.data.db.dao.CfnPreferencesRoomDao;
import com.tormeria.interimaires.app.data.net.GeocoderService;
import com.tormeria.interimaires.app.data.net.GeocoderService_Factory;
import com.tormeria.interimaires.app.data.net.retrofit.DocumentsService;
import com.tormeria.interimaires.app.data.net.retrofit.ManpowerService;
import com.tormeria.interimaires.app.data.net.retrofit.OffersService;
import com.tormeria.interimaires.app.data.net.retrofit.UserService;
import com.tormeria.interimaires.app.data.source.CfnPreferencesDataSource;
import com.tormeria.interimaires.app.data.source.CfnPreferencesRepository;
import com.tormeria.interimaires.app.data.store.DataStoreManager;
import com.tormeria.interimaires.app.data.store.DataStoreManager_Factory;
import com.tormeria.interimaires.app.documents.viewmodel.DematerialisationViewModel;
import com.tormeria.interimaires.app.documents.viewmodel.DematerialisationViewModel_Factory;
import com.tormeria.interimaires.app.documents.viewmodel.DocumentsViewModel;
import com.tormeria.interimaires.app.documents.viewmodel.DocumentsViewModel_Factory;
import com.tormeria.interimaires.app.missions.ui.fragment.AbstractMissionsFragment;
import com.tormeria.interimaires.app.missions.ui.fragment.AbstractMissionsFragment_MembersInjector;
import com.tormeria.interimaires.app.offers.viewmodel.OffersAlertCreationViewModel;
import com.tormeria.interimaires.app.offers.viewmodel.OffersAlertCreationViewModel_Factory;
import com.tormeria.interimaires.app.offers.viewmodel.OffersAlertsResultsViewModel;
import com.tormeria.interimaires.app.offers.viewmodel.OffersAlertsResultsViewModel_Factory;
import com.tormeria.interimaires.app.offers.viewmodel.OffersAlertsViewModel;
import com.tormeria.interimaires.app.offers.viewmodel.OffersAlertsViewModel_Factory;
import com.tormeria.interimaires.app.offers.viewmodel.OffersApplicationsViewModel;
import com.tormeria.interimaires.app.offers.viewmodel.OffersApplicationsViewModel_Factory;
import com.tormeria.interimaires.app.offers.viewmodel.OffersDetailsViewModel;
import com.tormeria.interimaires.app.offers.viewmodel.OffersDetailsViewModel_Factory;
import com.tormeria.interimaires.app.offers.viewmodel.OffersFavoritesViewModel;
import com.tormeria.interimaires.app.offers.viewmodel.OffersFavoritesViewModel_Factory;
import com.tormeria.interimaires.app.offers.viewmodel.OffersLocalityViewModel;
import com.tormeria.interimaires.app.offers.viewmodel.OffersLocalityViewModel_Factory;
import com.tormeria.interimaires.app.offers.viewmodel.OffersViewModel;
import com.tormeria.interimaires.app.offers.viewmodel.OffersViewModel_Factory;
import com.tormeria.interimaires.app.profile.ui.fragment.AvailabilityDateFragment;
import com.tormeria.interimaires.app.profile.ui.fragment.AvailabilityDateFragment_MembersInjector;
import com.tormeria.interimaires.app.register.ui.fragment.TermsOfUseFragment;
import com.tormeria.interimaires.app.register.ui.fragment.TermsOfUseFragment_MembersInjector;
import com.tormeria.interimaires.app.repository.ManpowerRepository;
import com.tormeria.interimaires.app.repository.OffersPreferencesRepository;
import com.tormeria.interimaires.app.repository.OffersPreferencesRepository_Factory;
import com.tormeria.interimaires.app.repository.OffersRepository;
import com.tormeria.interimaires.app.repository.OffersRepository_Factory;
import com.tormeria.interimaires.app.repository.UserRepository_Factory;
import com.tormeria.interimaires.app.splashscreen.ui.SplashScreenActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<ManpowerService> manpowerServiceProvider;

  /**
   * Assigned inside the manpowerServiceProvider statement in initialize rather than on a line of
   * its own. The three network service providers, pushManager and several member injectors read it
   * afterwards, so it must be set before any of them.
   */
  private Provider<ConfigurationManager> configurationManagerProvider;

  /**
   * Holds the core.repository UserRepository supplied by ApplicationModule. It is a different type
   * from repositoryUserRepositoryProvider, which is built over the user network service.
   */
  private Provider<UserRepository> userRepositoryProvider;

  private Provider<Context> applicationContextProvider;

  private Provider<DeviceIdManager> deviceIdManagerProvider;

  private Provider<DatabaseManager> databaseManagerProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<ObjectMapper> provideConfigurationMapperProvider;

  private Provider<OffersService> provideOffersServiceProvider;

  private Provider<GeocoderService> geocoderServiceProvider;

  private Provider<OffersRepository> offersRepositoryProvider;

  private Provider<DataStoreManager> dataStoreManagerProvider;

  private Provider<OffersPreferencesRepository> offersPreferencesRepositoryProvider;

  private Provider<OffersViewModel> offersViewModelProvider;

  private Provider<OffersAlertsViewModel> offersAlertsViewModelProvider;

  private Provider<OffersAlertsResultsViewModel> offersAlertsResultsViewModelProvider;

  private Provider<OffersLocalityViewModel> offersLocalityViewModelProvider;

  private Provider<OffersFavoritesViewModel> offersFavoritesViewModelProvider;

  private Provider<UserService> provideUserServiceProvider;

  private Provider<com.tormeria.interimaires.app.repository.UserRepository> repositoryUserRepositoryProvider;

  private Provider<OffersDetailsViewModel> offersDetailsViewModelProvider;

  private Provider<OffersApplicationsViewModel> offersApplicationsViewModelProvider;

  private Provider<OffersAlertCreationViewModel> offersAlertCreationViewModelProvider;

  private Provider<DocumentsService> provideDocumentsServiceProvider;

  /**
   * This field and provideCfnPreferencesLocalDataSourceProvider share the type
   * CfnPreferencesDataSource. This one is backed by the documents network service and the local
   * one by the Room DAO, and the repository factory takes them in that order: remote first.
   */
  private Provider<CfnPreferencesDataSource> provideCfnPreferencesRemoteDataSourceProvider;

  private Provider<ManpowerDB> provideDatabaseProvider;

  private Provider<CfnPreferencesRoomDao> provideCfnPreferencesDaoProvider;

  private Provider<CfnPreferencesDataSource> provideCfnPreferencesLocalDataSourceProvider;

  private Provider<CfnPreferencesRepository> provideCfnPreferencesRepositoryProvider;

  private Provider<DematerialisationViewModel> dematerialisationViewModelProvider;

  private Provider<DocumentsViewModel> documentsViewModelProvider;

  private Provider<ManpowerRepository> manpowerRepositoryProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  /**
   * Maps each of the 11 ViewModel classes to its unscoped provider. It is the only input to the
   * view model factory.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ManpoViewModelFactory> manpoViewModelFactoryProvider;

  private final DaggerApplicationComponent applicationComponent = this;

  /**
   * Private, so only Builder.build creates the component. initialize runs here, so every provider
   * field is set before any accessor or inject method can be called.
   */
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam,
      NetworkModule networkModuleParam) {

    initialize(applicationModuleParam, networkModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new PushManager on each call from the shared application Context, then fills its
   * configuration manager field. The result is not cached, so each injected BaseFragmentActivity
   * receives its own PushManager.
   */
  @SuppressWarnings("unchecked")
  private PushManager pushManager() {
    return injectPushManager(PushManager_Factory.newInstance(applicationContextProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam,
      final NetworkModule networkModuleParam) {
    // The inner assignment to configurationManagerProvider is evaluated before
    // ApplicationModule_ManpowerServiceFactory.create runs, so the shared configuration provider
    // exists both for this service and for the statements below that reuse it. Nothing is
    // constructed here: DoubleCheck only records the factory, builds the object on the first
    // get(), and returns that same object on later calls.
    this.manpowerServiceProvider = DoubleCheck.provider(ApplicationModule_ManpowerServiceFactory.create(applicationModuleParam, configurationManagerProvider = DoubleCheck.provider(ConfigurationManager_Factory.create())));
    this.userRepositoryProvider = DoubleCheck.provider(ApplicationModule_UserRepositoryFactory.create(applicationModuleParam));
    this.applicationContextProvider = DoubleCheck.provider(ApplicationModule_ApplicationContextFactory.create(applicationModuleParam));
    this.deviceIdManagerProvider = DoubleCheck.provider(DeviceIdManager_Factory.create());
    this.databaseManagerProvider = DoubleCheck.provider(DatabaseManager_Factory.create());
    // The HTTP client and JSON mapper providers are shared by the offers, user and documents
    // service providers below. All three services are therefore built over one client and one
    // mapper.
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam));
    this.provideConfigurationMapperProvider = DoubleCheck.provider(NetworkModule_ProvideConfigurationMapperFactory.create(networkModuleParam));
    // Reads three providers assigned above. Moving this statement above them would hand the
    // factory fields that are still null.
    this.provideOffersServiceProvider = DoubleCheck.provider(NetworkModule_ProvideOffersServiceFactory.create(networkModuleParam, configurationManagerProvider, provideOkHttpClientProvider, provideConfigurationMapperProvider));
    this.geocoderServiceProvider = DoubleCheck.provider(GeocoderService_Factory.create());
    // Combines the offers network service with the geocoder. Every offers-related ViewModel below
    // receives this one repository instance.
    this.offersRepositoryProvider = DoubleCheck.provider(OffersRepository_Factory.create(provideOffersServiceProvider, geocoderServiceProvider));
    // Needs applicationContextProvider, which is why that provider is assigned earlier in this
    // method.
    this.dataStoreManagerProvider = DoubleCheck.provider(DataStoreManager_Factory.create(applicationContextProvider));
    this.offersPreferencesRepositoryProvider = DoubleCheck.provider(OffersPreferencesRepository_Factory.create(dataStoreManagerProvider));
    // Left unscoped: every get() goes back to OffersViewModel_Factory instead of reusing a cached
    // ViewModel. The repositories it receives are still the shared DoubleCheck instances.
    this.offersViewModelProvider = OffersViewModel_Factory.create(offersRepositoryProvider, offersPreferencesRepositoryProvider);
    this.offersAlertsViewModelProvider = OffersAlertsViewModel_Factory.create(offersRepositoryProvider);
    this.offersAlertsResultsViewModelProvider = OffersAlertsResultsViewModel_Factory.create(offersRepositoryProvider);
    this.offersLocalityViewModelProvider = OffersLocalityViewModel_Factory.create(offersRepositoryProvider);
    this.offersFavoritesViewModelProvider = OffersFavoritesViewModel_Factory.create(offersRepositoryProvider);
    this.provideUserServiceProvider = DoubleCheck.provider(NetworkModule_ProvideUserServiceFactory.create(networkModuleParam, configurationManagerProvider, provideOkHttpClientProvider, provideConfigurationMapperProvider));
    // This UserRepository from the app.repository package wraps the user network service. Among
    // the ViewModels here, only OffersDetailsViewModel uses it.
    this.repositoryUserRepositoryProvider = DoubleCheck.provider(UserRepository_Factory.create(provideUserServiceProvider));
    this.offersDetailsViewModelProvider = OffersDetailsViewModel_Factory.create(offersRepositoryProvider, repositoryUserRepositoryProvider);
    this.offersApplicationsViewModelProvider = OffersApplicationsViewModel_Factory.create(offersRepositoryProvider);
    this.offersAlertCreationViewModelProvider = OffersAlertCreationViewModel_Factory.create(offersRepositoryProvider);
    this.provideDocumentsServiceProvider = DoubleCheck.provider(NetworkModule_ProvideDocumentsServiceFactory.create(networkModuleParam, configurationManagerProvider, provideOkHttpClientProvider, provideConfigurationMapperProvider));
    // The remote preferences source is built over the documents service created just above.
    this.provideCfnPreferencesRemoteDataSourceProvider = DoubleCheck.provider(DataSourceModule_ProvideCfnPreferencesRemoteDataSourceFactory.create(provideDocumentsServiceProvider));
    this.provideDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseFactory.create());
    // The DAO is taken from the single database instance held by provideDatabaseProvider, so the
    // DAO and the database share one lifetime.
    this.provideCfnPreferencesDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideCfnPreferencesDaoFactory.create(provideDatabaseProvider));
    // CoroutinesModule_ProvidesIODispatcherFactory.create() is called here and again for the
    // repository below. Each call yields its own unscoped dispatcher provider.
    this.provideCfnPreferencesLocalDataSourceProvider = DoubleCheck.provider(DataSourceModule_ProvideCfnPreferencesLocalDataSourceFactory.create(provideCfnPreferencesDaoProvider, CoroutinesModule_ProvidesIODispatcherFactory.create()));
    // The arguments are passed in the order remote source, local source, dispatcher. Swapping the
    // two data source providers still compiles because they have the same type, but it would
    // reverse their roles.
    this.provideCfnPreferencesRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideCfnPreferencesRepositoryFactory.create(provideCfnPreferencesRemoteDataSourceProvider, provideCfnPreferencesLocalDataSourceProvider, CoroutinesModule_ProvidesIODispatcherFactory.create()));
    // DematerialisationViewModel and DocumentsViewModel both read the same shared preferences
    // repository.
    this.dematerialisationViewModelProvider = DematerialisationViewModel_Factory.create(provideCfnPreferencesRepositoryProvider);
    this.documentsViewModelProvider = DocumentsViewModel_Factory.create(provideCfnPreferencesRepositoryProvider);
    this.manpowerRepositoryProvider = DoubleCheck.provider(ApplicationModule_ManpowerRepositoryFactory.create(applicationModuleParam));
    // MainViewModel pairs the manpower repository with the same offers preferences repository that
    // OffersViewModel uses.
    this.mainViewModelProvider = MainViewModel_Factory.create(manpowerRepositoryProvider, offersPreferencesRepositoryProvider);
    // The capacity 11 matches the 11 put calls. Each provider is cast to a raw Provider because a
    // Provider<OffersViewModel> is not a Provider<ViewModel> under Java generics, and the
    // unchecked warning this raises is what the method's annotation covers. Adding a ViewModel
    // takes a field, its assignment above and a put here; otherwise its class is missing from the
    // map.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(11).put(OffersViewModel.class, (Provider) offersViewModelProvider).put(OffersAlertsViewModel.class, (Provider) offersAlertsViewModelProvider).put(OffersAlertsResultsViewModel.class, (Provider) offersAlertsResultsViewModelProvider).put(OffersLocalityViewModel.class, (Provider) offersLocalityViewModelProvider).put(OffersFavoritesViewModel.class, (Provider) offersFavoritesViewModelProvider).put(OffersDetailsViewModel.class, (Provider) offersDetailsViewModelProvider).put(OffersApplicationsViewModel.class, (Provider) offersApplicationsViewModelProvider).put(OffersAlertCreationViewModel.class, (Provider) offersAlertCreationViewModelProvider).put(DematerialisationViewModel.class, (Provider) dematerialisationViewModelProvider).put(DocumentsViewModel.class, (Provider) documentsViewModelProvider).put(MainViewModel.class, (Provider) mainViewModelProvider).build();
    // DoubleCheck keeps one view model factory for the whole component. The map inside it holds
    // providers rather than ViewModels, so the cached factory does not make the ViewModels
    // themselves shared.
    this.manpoViewModelFactoryProvider = DoubleCheck.provider(ManpoViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public void inject(SplashScreenActivity splashScreenActivity) {
  }

  /**
   * Repeated calls return the same service object, because its provider is wrapped in DoubleCheck.
   */
  @Override
  public ManpowerService service() {
    return manpowerServiceProvider.get();
  }

  @Override
  public UserRepository userRepository() {
    return userRepositoryProvider.get();
  }

  @Override
  public Context context() {
    return applicationContextProvider.get();
  }

  @Override
  public DeviceIdManager deviceIdManager() {
    return deviceIdManagerProvider.get();
  }

  /**
   * Returns the same configuration manager that push managers, activities and fragments receive
   * through injection.
   */
  @Override
  public ConfigurationManager configurationManager() {
    return configurationManagerProvider.get();
  }

  @Override
  public DatabaseManager databaseManager() {
    return databaseManagerProvider.get();
  }

  @Override
  public void inject(BaseFragmentActivity activity) {
    injectBaseFragmentActivity(activity);
  }

  /**
   * Accepts the fragment typed with ViewBinding itself. Under Java generics, a reference declared
   * with a concrete binding subtype does not match this parameter type.
   */
  @Override
  public void inject(AbstractManpowerFragment<ViewBinding> fragment) {
    injectAbstractManpowerFragment(fragment);
  }

  @Override
  public void inject(AbstractMissionsFragment fragment) {
    injectAbstractMissionsFragment(fragment);
  }

  @Override
  public void inject(TermsOfUseFragment fragment) {
    injectTermsOfUseFragment(fragment);
  }

  @Override
  public void inject(AvailabilityDateFragment fragment) {
    injectAvailabilityDateFragment(fragment);
  }

  private PushManager injectPushManager(PushManager instance) {
    PushManager_MembersInjector.injectConfigurationManager(instance, configurationManagerProvider.get());
    return instance;
  }

  private BaseFragmentActivity injectBaseFragmentActivity(BaseFragmentActivity instance) {
    // pushManager() is called once per injection, so each activity gets a new PushManager. The
    // configuration manager and view model factory passed next are the component-wide instances.
    BaseFragmentActivity_MembersInjector.injectPushManager(instance, pushManager());
    BaseFragmentActivity_MembersInjector.injectConfigurationManager(instance, configurationManagerProvider.get());
    BaseFragmentActivity_MembersInjector.injectViewModelFactory(instance, manpoViewModelFactoryProvider.get());
    return instance;
  }

  private AbstractManpowerFragment<ViewBinding> injectAbstractManpowerFragment(
      AbstractManpowerFragment<ViewBinding> instance) {
    // Fragments of this base type share the configuration manager and view model factory with
    // BaseFragmentActivity.
    AbstractManpowerFragment_MembersInjector.injectConfigurationManager(instance, configurationManagerProvider.get());
    AbstractManpowerFragment_MembersInjector.injectViewModelFactory(instance, manpoViewModelFactoryProvider.get());
    return instance;
  }

  private AbstractMissionsFragment injectAbstractMissionsFragment(AbstractMissionsFragment instance) {
    // Only the view model factory is injected here. No configuration manager is set on this
    // fragment type.
    AbstractMissionsFragment_MembersInjector.injectViewModelFactory(instance, manpoViewModelFactoryProvider.get());
    return instance;
  }

  private TermsOfUseFragment injectTermsOfUseFragment(TermsOfUseFragment instance) {
    // Only the configuration manager is injected here, without a view model factory.
    TermsOfUseFragment_MembersInjector.injectConfigurationManager(instance, configurationManagerProvider.get());
    return instance;
  }

  private AvailabilityDateFragment injectAvailabilityDateFragment(AvailabilityDateFragment instance) {
    AvailabilityDateFragment_MembersInjector.injectViewModelFactory(instance, manpoViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Collects the modules before build. Each setter rejects null immediately through
   * Preconditions.checkNotNull, so a bad argument fails where it is passed rather than inside
   * initialize.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * This and the three setters below only null-check the argument and keep nothing. initialize
     * calls the DatabaseModule, CoroutinesModule, RepositoryModule and DataSourceModule factories
     * without a module instance, so passing one has no effect on the graph.
     */
    @Deprecated
    public Builder databaseModule(DatabaseModule databaseModule) {
      Preconditions.checkNotNull(databaseModule);
      return this;
    }

    @Deprecated
    public Builder coroutinesModule(CoroutinesModule coroutinesModule) {
      Preconditions.checkNotNull(coroutinesModule);
      return this;
    }

    @Deprecated
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    @Deprecated
    public Builder dataSourceModule(DataSourceModule dataSourceModule) {
      Preconditions.checkNotNull(dataSourceModule);
      return this;
    }

    public ApplicationComponent build() {
      // checkBuilderRequirement throws IllegalStateException when applicationModule was never set.
      // The check is needed because initialize hands that module to several factories.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // NetworkModule is optional: when networkModule(...) was not called, a default instance is
      // made with its no-argument constructor.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerApplicationComponent(applicationModule, networkModule);
    }
  }
}
