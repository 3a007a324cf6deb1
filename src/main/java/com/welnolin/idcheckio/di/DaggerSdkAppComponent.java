/*
 * Builds and wires the SDK's object graph: a Builder collects the two modules, the private
 * constructor turns them into cached providers, and the inject methods push those shared objects
 * into a CisManager or a RepositoryManager. Every provider is wrapped by DoubleCheck.provider, so
 * each object is created once per component, on first request, and reused after that. The chain
 * runs from Context to RetrofitClient to ApiExecutor, and every repository is built on that single
 * ApiExecutor. Nothing is created at build time; the first get() call made by an inject method
 * triggers creation of the whole upstream chain.
 */
package com.welnolin.idcheckio.di;

import android.content.Context;

import com.welnolin.idcheckio.gateway.api.ApiExecutor;
import com.welnolin.idcheckio.gateway.network.RetrofitClient;
import com.welnolin.idcheckio.gateway.repository.AuthRepository;
import com.welnolin.idcheckio.gateway.repository.DocumentRepository;
import com.welnolin.idcheckio.gateway.repository.FileRepository;
import com.welnolin.idcheckio.gateway.repository.LivenessRepository;
import com.welnolin.idcheckio.gateway.repository.RepositoryManager;
import com.welnolin.idcheckio.gateway.repository.RepositoryManager_MembersInjector;
import com.welnolin.idcheckio.gateway.repository.TaskRepository;
import com.welnolin.idcheckio.sdk.component.Idcheckio;
import com.welnolin.idcheckio.sdk.manager.CisManager;
import com.welnolin.idcheckio.sdk.manager.CisManager_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSdkAppComponent implements SdkAppComponent {
  /**
   * Each provider field is assigned once in initialize and only read afterwards; all of them hold
   * DoubleCheck-wrapped factories.
   */
  private Provider<ApiExecutor> provideApiExecutorProvider;

  private Provider<AuthRepository> provideAuthRepositoryProvider;

  private Provider<Context> provideContextProvider;

  private Provider<DocumentRepository> provideDocumentRepositoryProvider;

  private Provider<FileRepository> provideFileRepositoryProvider;

  private Provider<LivenessRepository> provideLivenessRepositoryProvider;

  private Provider<RetrofitClient> provideRetrofitClientProvider;

  private Provider<TaskRepository> provideTaskRepositoryProvider;

  private DaggerSdkAppComponent(
      SdkAppModule sdkAppModuleParam,
      NetworkModule networkModuleParam) {
      initialize(sdkAppModuleParam, networkModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final SdkAppModule sdkAppModuleParam,
      final NetworkModule networkModuleParam) {
      // The nested assignments fill the Context, RetrofitClient and ApiExecutor fields from the
      // inside out while the AuthRepository provider is built, so AuthRepository and the later
      // repositories receive the same cached ApiExecutor provider.
      this.provideAuthRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideAuthRepositoryFactory
            .create(
                networkModuleParam,
          this.provideApiExecutorProvider = DoubleCheck.provider(NetworkModule_ProvideApiExecutorFactory.create(networkModuleParam,
          this.provideRetrofitClientProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitClientFactory.create(networkModuleParam,
          this.provideContextProvider = DoubleCheck.provider(SdkAppModule_ProvideContextFactory.create(sdkAppModuleParam)))))))) ;
      // These statements read provideApiExecutorProvider, so they must stay after the statement
      // above; if they were moved earlier, they would capture a null provider.
      this.provideFileRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideFileRepositoryFactory
            .create(
                networkModuleParam, provideApiExecutorProvider)) ;
      this.provideDocumentRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideDocumentRepositoryFactory
            .create(
                networkModuleParam, provideApiExecutorProvider)) ;
      this.provideLivenessRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideLivenessRepositoryFactory
            .create(
                networkModuleParam, provideApiExecutorProvider)) ;
      this.provideTaskRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideTaskRepositoryFactory
            .create(
                networkModuleParam, provideApiExecutorProvider)) ;
  }

  @Override
  public void inject(Idcheckio target) {
  }

  @Override
  public void inject(CisManager target) {
    injectCisManager(target);
  }

  @Override
  public void inject(RepositoryManager target) {
    injectRepositoryManager(target);
  }

  /**
   * If no earlier injection has built them, the first get() here creates the Context,
   * RetrofitClient, ApiExecutor and AuthRepository, in that order.
   */
  private CisManager injectCisManager(CisManager instance) {
    CisManager_MembersInjector.injectAuthRepository(instance, provideAuthRepositoryProvider.get());
    return instance;
  }

  /**
   * Context is set first. The four repositories that follow are separate objects, but they share
   * one ApiExecutor, and calling this on several RepositoryManager instances hands each of them
   * the same cached objects.
   */
  private RepositoryManager injectRepositoryManager(RepositoryManager instance) {
    RepositoryManager_MembersInjector.injectContext(instance, provideContextProvider.get());
    RepositoryManager_MembersInjector.injectFileRepository(instance, provideFileRepositoryProvider.get());
    RepositoryManager_MembersInjector.injectDocumentRepository(instance, provideDocumentRepositoryProvider.get());
    RepositoryManager_MembersInjector.injectLivenessRepository(instance, provideLivenessRepositoryProvider.get());
    RepositoryManager_MembersInjector.injectTaskRepository(instance, provideTaskRepositoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private SdkAppModule sdkAppModule;

    private Builder() {
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder sdkAppModule(SdkAppModule sdkAppModule) {
      this.sdkAppModule = Preconditions.checkNotNull(sdkAppModule);
      return this;
    }

    /**
     * A missing SdkAppModule makes checkBuilderRequirement throw IllegalStateException, while a
     * missing NetworkModule is replaced by a default instance; both setters reject null with a
     * NullPointerException.
     */
    public SdkAppComponent build() {
      Preconditions.checkBuilderRequirement(sdkAppModule, SdkAppModule.class);
      if (this.networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerSdkAppComponent(sdkAppModule, networkModule);
    }
  }
}
