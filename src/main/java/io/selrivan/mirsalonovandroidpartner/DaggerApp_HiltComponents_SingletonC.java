/*
 * Construction runs initialize once, and it sets each provider only after the providers it needs.
 * The context feeds the preferences manager, which with the network interceptor feeds the OkHttp
 * client and then the Retrofit provider; after that come the two API services, connectivity, the
 * repository and the two ViewModels. The injector methods then read these providers, and the
 * ViewModel map and factory hand the ViewModel providers to screens.
 */
package io.selrivan.mirsalonovandroidpartner;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.selrivan.bckg_services.notification.FbMsgService;
import io.selrivan.bckg_services.notification.FbMsgService_GeneratedInjector;
import io.selrivan.bckg_services.notification.FbMsgService_MembersInjector;
import io.selrivan.core.network.connectivity.Connectivity;
import io.selrivan.core.network.connectivity.ConnectivityProvider;
import io.selrivan.core.network.connectivity.Connectivity_Factory;
import io.selrivan.core.prefs.SharedPreferencesManager;
import io.selrivan.core.prefs.SharedPreferencesManager_Factory;
import io.selrivan.di.AppModule_ProvideAppVersionCodeFactory;
import io.selrivan.di.AppModule_ProvideConnectivityProviderFactory;
import io.selrivan.di.NetworkInterceptor;
import io.selrivan.di.NetworkInterceptor_Factory;
import io.selrivan.di.NetworkModule_ProvideGsonFactory;
import io.selrivan.di.NetworkModule_ProvideOkHttpClientFactory;
import io.selrivan.di.RetrofitModule_ProvideDeviceInfoServiceFactory;
import io.selrivan.di.RetrofitModule_ProvideNotificationsServiceFactory;
import io.selrivan.di.RetrofitServiceProvider;
import io.selrivan.di.RetrofitServiceProvider_Factory;
import io.selrivan.mirsalonovandroidpartner.main.DeviceInfoRepository;
import io.selrivan.mirsalonovandroidpartner.main.DeviceInfoRepository_Factory;
import io.selrivan.mirsalonovandroidpartner.main.DeviceInfoService;
import io.selrivan.notifications.NotificationsFragment;
import io.selrivan.notifications.NotificationsFragment_GeneratedInjector;
import io.selrivan.notifications.NotificationsService;
import io.selrivan.notifications.NotificationsViewModel;
import io.selrivan.notifications.NotificationsViewModel_Factory;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The application's singleton component (SingletonComponent with AppModule, NetworkModule and
 * RetrofitModule installed), built once by Hilt_App. @Singleton bindings are wrapped in
 * DoubleCheck, so each is created once, on first use; unscoped ones are built on every get().
 * There are no activity, fragment, service or ViewModel scoped bindings, so this one component
 * also injects services and screens: each implemented *_GeneratedInjector is one entry point, and
 * getHiltViewModelMap() holds the ViewModels that viewModelFactory() builds.
 */
public final class DaggerApp_HiltComponents_SingletonC implements GeneratedComponent,
    App_GeneratedInjector,
    MainActivity_GeneratedInjector,
    FbMsgService_GeneratedInjector,
    NotificationsFragment_GeneratedInjector,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {
  /**
   * The only module instance the component holds; it supplies the application context to
   * provideContextProvider.
   */
  private final ApplicationContextModule applicationContextModule;

  private Provider<Context> provideContextProvider;

  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<NetworkInterceptor> networkInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<RetrofitServiceProvider> retrofitServiceProvider;

  /**
   * Unscoped, so no service object is cached here; each get runs the module's method again.
   */
  private Provider<DeviceInfoService> provideDeviceInfoServiceProvider;

  private Provider<ConnectivityManager> connectivityManagerProvider;

  private Provider<ConnectivityProvider> provideConnectivityProvider;

  private Provider<Connectivity> connectivityProvider;

  private Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<NotificationsService> provideNotificationsServiceProvider;

  private Provider<NotificationsViewModel> notificationsViewModelProvider;

  private DaggerApp_HiltComponents_SingletonC(ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the providers it is given as arguments. A field that is
   * still null at that point would be passed in as null.
   */
  private void initialize() {
    this.provideContextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModule);
    // DoubleCheck caches the first SharedPreferencesManager, so every later get, from any
    // injector, ViewModel or the OkHttp client, returns that same object.
    this.sharedPreferencesManagerProvider = DoubleCheck.provider(SharedPreferencesManager_Factory.create(provideContextProvider));
    this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create());
    // The app version code provider is unscoped, but the interceptor that takes it is created
    // once.
    this.networkInterceptorProvider = DoubleCheck.provider(NetworkInterceptor_Factory.create(AppModule_ProvideAppVersionCodeFactory.create()));
    // The client needs both the preferences manager and the interceptor, so both are assigned
    // above; it is cached, and so is the Retrofit provider built on it next.
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(sharedPreferencesManagerProvider, networkInterceptorProvider));
    this.retrofitServiceProvider = DoubleCheck.provider(RetrofitServiceProvider_Factory.create(provideOkHttpClientProvider, provideGsonProvider));
    // Not wrapped in DoubleCheck: each DeviceInfoRepository creation calls the module method again
    // for its service.
    this.provideDeviceInfoServiceProvider = RetrofitModule_ProvideDeviceInfoServiceFactory.create(retrofitServiceProvider);
    // No module binds the ConnectivityManager AppModule asks for; it is the system service of
    // the application context.
    this.connectivityManagerProvider = new Provider<ConnectivityManager>() {
      @Override
      public ConnectivityManager get() {
        // Looked up on each get, but only the cached provideConnectivityProvider calls it, so in
        // practice it runs once.
        return (ConnectivityManager) provideContextProvider.get().getSystemService(Context.CONNECTIVITY_SERVICE);
      }
    };
    this.provideConnectivityProvider = DoubleCheck.provider(AppModule_ProvideConnectivityProviderFactory.create(provideContextProvider, connectivityManagerProvider));
    // Connectivity is unscoped, but every new Connectivity is built from the same cached
    // ConnectivityProvider.
    this.connectivityProvider = Connectivity_Factory.create(provideConnectivityProvider);
    this.deviceInfoRepositoryProvider = DeviceInfoRepository_Factory.create(provideDeviceInfoServiceProvider, connectivityProvider, provideGsonProvider);
    // Each MainViewModel creation gets the shared preferences manager and a newly built
    // repository; the ViewModelStore, not this provider, keeps one ViewModel per owner.
    this.mainViewModelProvider = MainViewModel_Factory.create(sharedPreferencesManagerProvider, deviceInfoRepositoryProvider);
    this.provideNotificationsServiceProvider = RetrofitModule_ProvideNotificationsServiceFactory.create(retrofitServiceProvider);
    // Comes last because it needs the notifications service provider assigned on the line before.
    this.notificationsViewModelProvider = NotificationsViewModel_Factory.create(provideNotificationsServiceProvider, sharedPreferencesManagerProvider);
  }

  @Override
  public void injectApp(App app) {
    // Each injector method reads the cached preferences manager, so App, MainActivity and
    // FbMsgService all hold the same instance.
    App_MembersInjector.injectSharedPreferencesManager(app, sharedPreferencesManagerProvider.get());
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    MainActivity_MembersInjector.injectSharedPreferencesManager(mainActivity, sharedPreferencesManagerProvider.get());
  }

  @Override
  public void injectFbMsgService(FbMsgService fbMsgService) {
    FbMsgService_MembersInjector.injectSharedPreferencesManager(fbMsgService, sharedPreferencesManagerProvider.get());
  }

  /**
   * Nothing is assigned here, so this call leaves NotificationsFragment's fields untouched.
   */
  @Override
  public void injectNotificationsFragment(NotificationsFragment notificationsFragment) {
  }

  /**
   * The @HiltViewModel classes by class name (the key of their _HiltModules), and MainViewModel,
   * which MainActivity takes by viewModels() with its @Inject constructor, each with the provider
   * of its _Factory.
   */
  @Override
  public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // A new map is built on every call, sized for its two entries. The raw Provider casts are
    // needed because, in Java generics, a Provider of a subclass is not a Provider<ViewModel>.
    return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(2)
        .put("io.selrivan.mirsalonovandroidpartner.MainViewModel", (Provider) mainViewModelProvider)
        .put("io.selrivan.notifications.NotificationsViewModel", (Provider) notificationsViewModelProvider)
        .build();
  }

  /**
   * The default ViewModel factory for a screen: classes in getHiltViewModelMap() come from the
   * component, any other from delegateFactory (the screen's own default factory).
   */
  public ViewModelProvider.Factory viewModelFactory(final ViewModelProvider.Factory delegateFactory) {
    return new ViewModelProvider.Factory() {
      @Override
      public <T extends ViewModel> T create(Class<T> modelClass) {
        // Lookup is by fully qualified class name. NotificationsViewModel.class gives the key
        // io.selrivan.notifications.NotificationsViewModel, which hits the map; a renamed or moved
        // class falls through unless its key changes too.
        Provider<ViewModel> provider = getHiltViewModelMap().get(modelClass.getName());
        if (provider == null) {
          // Any class not in the map goes to the screen's own default factory, and that factory's
          // rules then apply.
          return delegateFactory.create(modelClass);
        }
        // cast checks at runtime that the provided object is a modelClass instance, and it throws
        // ClassCastException if a key points at the wrong provider.
        return modelClass.cast(provider.get());
      }
    };
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull rejects a null module right away instead of at build.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public DaggerApp_HiltComponents_SingletonC build() {
      // Throws IllegalStateException if applicationContextModule was never set, since no Context
      // could be supplied without it.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerApp_HiltComponents_SingletonC(applicationContextModule);
    }
  }
}
