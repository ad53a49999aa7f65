/*
 * Builds the app's object graph for Hilt. One root component holds lazily built providers for the
 * two databases, the NDEcogenieHandler and its services, and the repositories that sit on them. It
 * also hands out builders for the retained-activity, activity, fragment, view-model and service
 * components, and each of those reaches back into the root. Every binding goes through a
 * SwitchingProvider whose numeric id picks a branch of one switch, and DoubleCheck wraps the
 * bindings that must yield one instance per component. Requests reach the view-model branches
 * through getHiltViewModelMap, whose string keys must match the key set built in
 * getHiltInternalFactoryFactory.
 */
package app.injection;

import app.ble.BleBrandsRepository;
import app.ble.BleRepository;
import app.ble.BleRepositoryImpl;
import app.cache.dao.SearchPostDao;
import app.database.DatabaseHolder;
import app.device.dao.AccessoryDao;
import app.device.dao.EventDao;
import app.device.dao.GalbeRoDao;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import app.hilt.modules.ModuleParams;
import app.hilt.modules.ProvideApplicationFactory;
import app.hilt.modules.ProvideContextFactory;
import app.location.GeocodeSearchCoroutine;
import app.location.HemsRepositoryHolder;
import app.manager.ManagerHolder;
import app.modbus.ModbusBrandsRepository;
import app.notification.NotificationObserver;
import app.post.PostDataSource;
import app.post.PostDataSourceImpl;
import bratelin.GalbeRoRepository;
import app.storage.ReportTask;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.ViewModelLifecycle;
import android.app.Service;
import dagger.internal.DoubleCheck;

import data.hems.AccessoryInfoSource;
import data.hems.DeviceErrorHandler;
import data.hems.GeneratedElectricityDataSource;

import device.gateway.DeviceGatewayApi;
import device.gateway.DeviceGatewayApiImpl;

import io.mirilin.ecogenie.EcogenieApplication;
import io.mirilin.ecogenie.data.agent.UserAgent;
import io.mirilin.ecogenie.data.appsetting.AppAttrRepository;
import io.mirilin.ecogenie.data.appsetting.AppSettingRepository;
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository;
import io.mirilin.ecogenie.data.post.PostRepository;
import io.mirilin.ecogenie.data.post.PostSearchRepository;
import io.mirilin.ecogenie.data.repository.NotificationRepository;
import io.mirilin.ecogenie.fcm.FCMService;
import io.mirilin.ecogenie.fcm.NotificationHelper;
import io.mirilin.ecogenie.storage.cache.CachedDatabase;
import io.mirilin.ecogenie.storage.cache.dao.HomePostDao;
import io.mirilin.ecogenie.storage.cache.dao.VideoDao;
import io.mirilin.ecogenie.storage.db.EcogenieDatabase;
import io.mirilin.ecogenie.storage.db.dao.DeviceDao;
import io.mirilin.ecogenie.ui.devicesettings.apmode.APModeViewModel;
import io.mirilin.ecogenie.ui.devicesettings.base.DeviceSettingsViewModel;
import io.mirilin.ecogenie.ui.devicesettings.brouteId.BRouteIdViewModel;
import io.mirilin.ecogenie.ui.devicesettings.ecnsetting.general.GeneralSettingsViewModel;
import io.mirilin.ecogenie.ui.devicesettings.ecnsetting.pvlinkagemode.PvLinkageModeViewModel;
import io.mirilin.ecogenie.ui.devicesettings.general.NorvoLiaViewModel;
import io.mirilin.ecogenie.ui.devicesettings.general.beep.BeepSettingsViewModel;
import io.mirilin.ecogenie.ui.devicesettings.general.cam.CamSettingsViewModel;
import io.mirilin.ecogenie.ui.devicesettings.general.hvsm.HVSMSettingsViewModel;
import io.mirilin.ecogenie.ui.devicesettings.general.modbus.ModbusSettingsViewModel;
import io.mirilin.ecogenie.ui.devicesettings.general.motion.MotionSettingsViewModel;
import io.mirilin.ecogenie.ui.devicesettings.general.omronenv.EnvBL01SettingViewModel;
import io.mirilin.ecogenie.ui.devicesettings.general.smartmeter.SmartMeterSettingsViewModel;
import io.mirilin.ecogenie.ui.devicesettings.general.t2msm.T2MSMSettingsViewModel;
import io.mirilin.ecogenie.ui.devicesettings.general.taipowermeter.TPMeterSettingsViewModel;
import io.mirilin.ecogenie.ui.devicesettings.general.thermo.ThermoSettingsViewModel;
import io.mirilin.ecogenie.ui.devicesettings.linkdevice.CamLinkDeviceSettingViewModel;
import io.mirilin.ecogenie.ui.devicesettings.location.usecase.GetPostalCodeLocationUseCase;
import io.mirilin.ecogenie.ui.devicesettings.location.usecase.SetLocationUseCase;
import io.mirilin.ecogenie.ui.devicesettings.location.view.DeviceLocationViewModel;
import io.mirilin.ecogenie.ui.devicesettings.location.view.SetLocationViewModel;
import io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.DeviceNetworkViewModel;
import io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.GatewayNetworkViewModel;
import io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.NetworkSettingViewModel;
import io.mirilin.ecogenie.ui.devicesettings.bratelin.data.GalbeRoRepositoryImpl;
import io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.GalbeRoListViewModel;
import io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.GalbeRoViewModel;
import io.mirilin.ecogenie.ui.devicesetup.bledevice.ScanBleDeviceViewModel;
import io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.data.BleBrandsRepositoryImpl;
import io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.brandlist.BrandListViewModel;
import io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.modellist.ModelListViewModel;
import io.mirilin.ecogenie.ui.devicesetup.bledevice.general.scandevice.presentation.GDPScanBleViewModel;
import io.mirilin.ecogenie.ui.devicesetup.choosegateway.ChooseGatewayViewModel;
import io.mirilin.ecogenie.ui.devicesetup.ecn.ScanECNViewModel;
import io.mirilin.ecogenie.ui.devicesetup.general.AppAttrViewModel;
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel;
import io.mirilin.ecogenie.ui.devicesetup.modbus.brands.data.ModbusBrandsRepositoryImpl;
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.ModbusParamsViewModel;
import io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist.PwdWhiteListViewModel;
import io.mirilin.ecogenie.ui.devicesetup.usecase.GetAppAttrUseCase;
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.WiFiScanViewModel;
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.WiFiSettingCloudViewModel;
import io.mirilin.ecogenie.ui.main.MainActivityViewModel;
import io.mirilin.ecogenie.ui.main.account.biometrics.SetBiometricViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.battery.viewmodel.RenbeNoViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.cam.viewmodel.CameraDetailViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.FenravioDetailViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.FenravioBatteryViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.pv.FenravioPvViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.t2ms.FenravioT2msViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.selrero.viewmodel.SelreRoDetailViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.fuelcell.viewmodel.FuelCellNowViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.fuelcell.viewmodel.FuelCellTodayViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.hvsm.demand.HVSMDemandDetailViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.hvsm.today.HVSMTodayDetailViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.motion.viewmodel.LordeRioViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.pv.viewmodel.SolarPowerViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment.PWDBoardDetailViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment.GalbeRoDetailViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.viewmodel.PowerConsumptionViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.viewmodel.RealTimeViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.thermo.viewmodel.ThermoDetailViewModel;
import io.mirilin.ecogenie.ui.main.device.entry.DeviceEntryViewModel;
import io.mirilin.ecogenie.ui.main.device.entry.usecase.FetchDevicesUseCase;
import io.mirilin.ecogenie.ui.main.home.entry.HomeEntryViewModel;
import io.mirilin.ecogenie.ui.main.home.search.PostSearchResultViewModel;
import io.mirilin.ecogenie.ui.signin.entry.SigninEntryViewModel;
import io.mirilin.ecogenie.ui.signin.forgetpassword.ForgetPasswordViewModel;
import io.mirilin.ecogenie.ui.signin.signup.SignUpViewModel;
import io.mirilin.ecogenie.ui.splash.SplashViewModel;
import io.mirilin.ecogenie.usecase.brands.BleBrandsUseCase;
import io.mirilin.ecogenie.usecase.brands.BleModelsUseCase;
import io.mirilin.ecogenie.usecase.brands.ModbusBrandsUseCase;
import io.mirilin.ecogenie.usecase.brands.ModbusModelsUseCase;
import io.mirilin.product.ecogenie.NDEcogenie;
import io.mirilin.product.ecogenie.NDEcogenieConfig;
import io.mirilin.product.ecogenie.NDEcogenieHandler;
import io.mirilin.product.ecogenie.services.appsetting.AppSettingService;
import io.mirilin.product.ecogenie.services.device.DeviceService;
import io.mirilin.product.ecogenie.services.device.association.AssociationService;
import io.mirilin.product.ecogenie.services.device.generalble.BleDBService;
import io.mirilin.product.ecogenie.services.device.modbus.ModbusDBService;
import io.mirilin.product.ecogenie.services.device.bratelin.GalbeRoService;
import io.mirilin.product.ecogenie.services.notification.NotificationService;
import io.mirilin.product.ecogenie.services.post.PostService;

import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

/**
 * Root of the graph, meant to live as long as the application. The nested components keep a
 * reference to it and read its provider fields directly, which is why those fields are public. All
 * of them must be assigned before any nested provider calls get(), and the constructor guarantees
 * this because it builds nothing.
 */
public final class ApplicationComponent extends ApplicationComponentBase {
  /**
   * Self-reference passed to builders and nested components, so every scope below points at this
   * one root and sees the same memoized providers.
   */
  public final ApplicationComponent applicationComponent = this;

  /**
   * Module parameters from which ProvideContextFactory and ProvideApplicationFactory derive the
   * Context and Application passed to several branches and view models.
   */
  public final ModuleParams appModule;

  /**
   * Memoized through DoubleCheck like every provider field of the root. The first get() runs the
   * matching branch, and later gets return that same object for the life of this root.
   */
  public Provider<NotificationHelper> notificationHelperProvider;

  /**
   * Single EcogenieDatabase for the root. eventDao(), galbeRoDao() and id 2 all reach it through
   * this field, so every DAO they return comes from one database object.
   */
  public Provider<EcogenieDatabase> databaseProvider;

  public Provider<CachedDatabase> cachedDatabaseProvider;

  /**
   * Built before the handler, because id 5 reads it first; the application also receives this same
   * instance in injectEcogenieApplication.
   */
  public Provider<NDEcogenieConfig> ecogenieConfigProvider;

  /**
   * Memoized handler from id 5. Every service these branches take (app setting, device,
   * association, notification, post, BLE DB, Modbus DB, GalbeRo) is read from it, and
   * DeviceGatewayApiImpl is built on it directly.
   */
  public Provider<NDEcogenieHandler> ecogenieHandlerProvider;

  /**
   * The HemsDeviceRepository that most view models receive. Its first get() builds the whole chain
   * of DAOs, databases, the handler and its config in one pass.
   */
  public Provider<HemsDeviceRepository> hemsDeviceRepositoryProvider;

  public Provider<AppSettingRepository> appSettingRepositoryProvider;

  public Provider<NotificationObserver> notificationObserverProvider;

  public Provider<AppAttrRepository> appAttrRepositoryProvider;

  public Provider<GetAppAttrUseCase> getAppAttrUseCaseProvider;

  /**
   * DatabaseHolder is held here once per root, and the view-model component reads it for
   * CameraDetailViewModel.
   */
  public Provider<DatabaseHolder> databaseHolderProvider;

  public Provider<NotificationRepository> notificationRepositoryProvider;

  /**
   * Raw provider for PostDataSourceImpl, kept beside its memoized wrapper. A get() on this raw
   * field would build a separate data source, whereas the wrapper shares one between
   * PostRepository and PostSearchRepository.
   */
  public SwitchingProvider postDataSourceImplProvider;

  public Provider<PostDataSource> postDataSourceProvider;

  public Provider<PostRepository> postRepositoryProvider;

  public Provider<PostSearchRepository> postSearchRepositoryProvider;

  /**
   * The constructor only creates providers. The ids do not follow declaration order, because an id
   * just selects a switch branch, and get() runs lazily, so a branch may read a field assigned
   * later in this constructor. A get() issued before the constructor returned would find later
   * fields still null.
   */
  public ApplicationComponent(ModuleParams appModule) {
    this.appModule = appModule;
    this.notificationHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 1));
    this.databaseProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 3));
    this.cachedDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 4));
    this.ecogenieConfigProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 6));
    this.ecogenieHandlerProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 5));
    this.hemsDeviceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 2));
    this.appSettingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 7));
    this.notificationObserverProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 0));
    this.appAttrRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 9));
    this.getAppAttrUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 8));
    this.databaseHolderProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 10));
    this.notificationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 11));
    // The raw provider is stored and wrapped in the same expression, so both fields describe the
    // same construction path, but only postDataSourceProvider memoizes.
    this.postDataSourceProvider = DoubleCheck.provider(this.postDataSourceImplProvider = new SwitchingProvider<>(this, 13));
    this.postRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 12));
    this.postSearchRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 14));
  }

  @Override
  public final void injectEcogenieApplication(EcogenieApplication application) {
    // Getting the observer forces ids 0 to 7 in one pass. The observer needs the helper,
    // HemsDeviceRepository and AppSettingRepository; those open both databases and create the
    // handler, which first builds its config. The config get() on the next line therefore returns
    // the instance already memoized.
    application.notificationObserver = notificationObserverProvider.get();
    application.ecogenieConfig = ecogenieConfigProvider.get();
  }

  /**
   * Not memoized itself. Each call asks the memoized handler for its service and, if that returns
   * null, throws NullPointerException with the message shown. Ids 7 and 9 both go through here, so
   * AppSettingRepository and AppAttrRepository take the service from the same handler.
   */
  public final AppSettingService appSettingService() {
    NDEcogenieHandler handler = ecogenieHandlerProvider.get();
    AppSettingService appSettingService = handler.getAppSettingService();
    Objects.requireNonNull(appSettingService, "Cannot return null from a non-@Nullable @Provides method");
    return appSettingService;
  }

  /**
   * Same pattern over the memoized database. Ids 2 and 11 call it, so HemsDeviceRepository and
   * NotificationRepository both get their EventDao from one EcogenieDatabase.
   */
  public final EventDao eventDao() {
    EcogenieDatabase database = databaseProvider.get();
    EventDao eventDao = database.eventDao();
    Objects.requireNonNull(eventDao, "Cannot return null from a non-@Nullable @Provides method");
    return eventDao;
  }

  /**
   * Called by id 2 here and by id 45 of ViewModelComponentImpl. A null DAO throws before any
   * repository that needs it is built.
   */
  public final GalbeRoDao galbeRoDao() {
    EcogenieDatabase database = databaseProvider.get();
    GalbeRoDao galbeRoDao = database.galbeRoDao();
    Objects.requireNonNull(galbeRoDao, "Cannot return null from a non-@Nullable @Provides method");
    return galbeRoDao;
  }

  @Override
  public final ActivityRetainedComponentBuilder activityRetainedComponentBuilder() {
    return new ActivityRetainedComponentBuilderImpl(applicationComponent);
  }

  @Override
  public final ServiceComponentBuilder serviceComponentBuilder() {
    // Each call returns a new builder; the service components it produces only inject FCMService.
    return new ServiceComponentBuilderImpl(applicationComponent);
  }

  /**
   * One class serves every root binding: id picks the branch in get(), and the class itself caches
   * nothing. Every instance made in the root constructor is wrapped in DoubleCheck, which is what
   * makes each binding one object per root.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final ApplicationComponent applicationComponent;

    /**
     * Must match a case label below. Any other value reaches the default branch, which throws
     * AssertionError carrying the id, e.g. an id of 15 would fail on its first get().
     */
    public final int id;

    public SwitchingProvider(ApplicationComponent applicationComponent, int id) {
      this.applicationComponent = applicationComponent;
      this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T get() {
      // Each branch reads its dependencies through the root's memoized providers. Repeat lookups
      // inside a branch, such as two handler gets, return one object and build nothing new.
      switch (id) {
        case 0: // app.notification.NotificationObserver
        {
          ApplicationComponent component = applicationComponent;
          Context context = ProvideContextFactory.provideContext(component.appModule);
          NotificationHelper helper = component.notificationHelperProvider.get();
          HemsDeviceRepository repository = component.hemsDeviceRepositoryProvider.get();
          AppSettingRepository appSettingRepository = component.appSettingRepositoryProvider.get();
          // DeviceErrorHandler is created here rather than bound, so the observer gets its own
          // handler built over the shared device and app-setting repositories. Because the
          // observer's provider is memoized, this happens once per root.
          DeviceErrorHandler errorHandler = new DeviceErrorHandler(repository, appSettingRepository);
          return (T) new NotificationObserver(context, helper, errorHandler);
        }

        case 1: // io.mirilin.ecogenie.fcm.NotificationHelper
        {
          Context context = ProvideContextFactory.provideContext(applicationComponent.appModule);
          // Whatever NotificationHelper.Companion.getInstance yields for the application context;
          // the wrapper in the constructor ensures this branch runs at most once per root.
          return (T) NotificationHelper.Companion.getInstance(context);
        }

        case 2: // io.mirilin.ecogenie.data.devices.HemsDeviceRepository
        {
          // Gathers seven collaborators before calling the companion factory. From
          // EcogenieDatabase come the device, event, GalbeRo and accessory DAOs, the last returned
          // by gatewayDao(). The video DAO comes from CachedDatabase, and two services come from
          // the handler. Each null check runs before the repository exists, so a missing one
          // throws and nothing reaches the companion.
          ApplicationComponent component = applicationComponent;
          EcogenieDatabase database = component.databaseProvider.get();
          DeviceDao deviceDao = database.deviceDao();
          Objects.requireNonNull(deviceDao, "Cannot return null from a non-@Nullable @Provides method");
          EventDao eventDao = component.eventDao();
          GalbeRoDao galbeRoDao = component.galbeRoDao();
          CachedDatabase cachedDatabase = component.cachedDatabaseProvider.get();
          VideoDao videoDao = cachedDatabase.videoDao();
          Objects.requireNonNull(videoDao, "Cannot return null from a non-@Nullable @Provides method");
          // A second get() on the memoized provider, so database2 is the same object as database.
          EcogenieDatabase database2 = component.databaseProvider.get();
          AccessoryDao accessoryDao = database2.gatewayDao();
          Objects.requireNonNull(accessoryDao, "Cannot return null from a non-@Nullable @Provides method");
          NDEcogenieHandler handler = component.ecogenieHandlerProvider.get();
          DeviceService deviceService = handler.getDeviceService();
          Objects.requireNonNull(deviceService,
              "Cannot return null from a non-@Nullable @Provides method");
          // handler2 is the instance already obtained above. Asking again only reads the memoized
          // field, so the device and association services come from one handler.
          NDEcogenieHandler handler2 = component.ecogenieHandlerProvider.get();
          AssociationService associationService = handler2.getAssociationService();
          Objects.requireNonNull(associationService,
              "Cannot return null from a non-@Nullable @Provides method");
          return (T) HemsDeviceRepository.Companion.getInstance(deviceDao, eventDao, galbeRoDao, videoDao, accessoryDao, deviceService, associationService);
        }

        case 3: // io.mirilin.ecogenie.storage.db.EcogenieDatabase
        {
          Context context = ProvideContextFactory.provideContext(applicationComponent.appModule);
          // The database comes from the companion's provider for the application context. The
          // constructor's wrapper makes sure this branch is entered once per root.
          return (T) EcogenieDatabase.Companion.getProvider().getInstance(context);
        }

        case 4: // io.mirilin.ecogenie.storage.cache.CachedDatabase
        {
          Context context = ProvideContextFactory.provideContext(applicationComponent.appModule);
          return (T) CachedDatabase.Companion.getInstance(context);
        }

        case 5: // io.mirilin.product.ecogenie.NDEcogenieHandler
        {
          // Reading the config first forces id 6 when it has not been built yet. getOrCreate
          // receives that memoized config, and its handler is checked for null before being
          // returned.
          NDEcogenieConfig config = applicationComponent.ecogenieConfigProvider.get();
          NDEcogenieHandler handler = NDEcogenie.Companion.getOrCreate(config).getHandler();
          Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
          return (T) handler;
        }

        case 6: // io.mirilin.product.ecogenie.NDEcogenieConfig
        {
          UserAgent userAgent = UserAgent.instance;
          // The config combines the shared UserAgent instance with API and WebSocket endpoints
          // taken from the build configuration.
          return (T) new NDEcogenieConfig("", io.mirilin.ecogenie.feneecohome.BuildConfig.API_ENDPOINT,
              io.mirilin.ecogenie.feneecohome.BuildConfig.WS_ENDPOINT, userAgent);
        }

        case 7: // io.mirilin.ecogenie.data.appsetting.AppSettingRepository
        {
          // Going through appSettingService() builds the handler first if nothing has done so yet;
          // the companion factory then supplies the repository.
          AppSettingService service = applicationComponent.appSettingService();
          return (T) AppSettingRepository.Companion.getInstance(service);
        }

        case 8: // io.mirilin.ecogenie.ui.devicesetup.usecase.GetAppAttrUseCase
        {
          // The use case wraps the memoized AppAttrRepository, and its own provider is memoized
          // too. Every AppAttrViewModel built anywhere under this root therefore shares one use
          // case and one repository.
          AppAttrRepository repository = applicationComponent.appAttrRepositoryProvider.get();
          return (T) new GetAppAttrUseCase(repository);
        }

        case 9: // io.mirilin.ecogenie.data.appsetting.AppAttrRepository
        {
          ApplicationComponent component = applicationComponent;
          Context context = ProvideContextFactory.provideContext(component.appModule);
          // Unlike AppSettingRepository, this repository is built with a plain constructor and
          // also receives the application context.
          AppSettingService service = component.appSettingService();
          return (T) new AppAttrRepository(context, service);
        }

        case 10: // app.database.DatabaseHolder
        {
          // The handler is fetched before the check below. When a static instance already exists,
          // the handler argument is never used and the holder keeps whichever handler it was first
          // built with.
          NDEcogenieHandler handler = applicationComponent.ecogenieHandlerProvider.get();
          DatabaseHolder.Companion companion = DatabaseHolder.Companion;
          DatabaseHolder instance = DatabaseHolder.instance;
          // Double-checked lock on the static DatabaseHolder.instance, synchronized on the
          // companion object. The unlocked read returns at once after the first creation, and the
          // re-read under the lock lets only the first thread that enters construct.
          if (instance == null) {
            synchronized (companion) {
              instance = DatabaseHolder.instance;
              if (instance == null) {
                instance = new DatabaseHolder(handler);
                DatabaseHolder.instance = instance;
              }
            }
          }
          return (T) instance;
        }

        case 11: // io.mirilin.ecogenie.data.repository.NotificationRepository
        {
          ApplicationComponent component = applicationComponent;
          // The notification service, device repository and event DAO are all resolved before the
          // lock. Even when a static instance already exists, these lookups still run, and the
          // null check can still throw, before the existing instance is returned.
          NDEcogenieHandler handler = component.ecogenieHandlerProvider.get();
          NotificationService notificationService = handler.getNotificationService();
          Objects.requireNonNull(notificationService,
              "Cannot return null from a non-@Nullable @Provides method");
          HemsDeviceRepository repository = component.hemsDeviceRepositoryProvider.get();
          EventDao eventDao = component.eventDao();
          NotificationRepository.Companion companion = NotificationRepository.Companion;
          NotificationRepository instance = NotificationRepository.instance;
          // Same double-checked pattern as DatabaseHolder. Only the first construction uses the
          // three arguments; later calls return the static instance unchanged.
          if (instance == null) {
            synchronized (companion) {
              instance = NotificationRepository.instance;
              if (instance == null) {
                instance = new NotificationRepository(notificationService, repository, eventDao);
                NotificationRepository.instance = instance;
              }
            }
          }
          return (T) instance;
        }

        case 12: // io.mirilin.ecogenie.data.post.PostRepository
        {
          ApplicationComponent component = applicationComponent;
          // HomePostDao comes from the cache database, not from EcogenieDatabase, while the data
          // source comes from the memoized wrapper that PostSearchRepository also uses.
          CachedDatabase database = component.cachedDatabaseProvider.get();
          HomePostDao homePostDao = database.homePostDao();
          Objects.requireNonNull(homePostDao, "Cannot return null from a non-@Nullable @Provides method");
          PostDataSource postDataSource = component.postDataSourceProvider.get();
          PostRepository.Companion companion = PostRepository.Companion;
          PostRepository instance = PostRepository.instance;
          // If PostRepository.instance is already set, the freshly read DAO and data source are
          // dropped and the existing object is returned, so its dependencies stay those of its
          // first construction.
          if (instance == null) {
            synchronized (companion) {
              instance = PostRepository.instance;
              if (instance == null) {
                instance = new PostRepository(homePostDao, postDataSource);
                PostRepository.instance = instance;
              }
            }
          }
          return (T) instance;
        }

        case 13: // app.post.PostDataSourceImpl
        {
          // The post service is taken from the handler and checked for null. The branch uses a
          // plain constructor, so without the wrapper in postDataSourceProvider each get() here
          // would produce a new data source.
          NDEcogenieHandler handler = applicationComponent.ecogenieHandlerProvider.get();
          PostService postService = handler.getPostService();
          Objects.requireNonNull(postService, "Cannot return null from a non-@Nullable @Provides method");
          return (T) new PostDataSourceImpl(postService);
        }

        case 14: // io.mirilin.ecogenie.data.post.PostSearchRepository
        {
          ApplicationComponent component = applicationComponent;
          // Mirrors id 12 but reads SearchPostDao from the cache database. It receives the same
          // memoized PostDataSource, so search and home post repositories share one data source.
          CachedDatabase database = component.cachedDatabaseProvider.get();
          SearchPostDao searchPostDao = database.searchPostDao();
          Objects.requireNonNull(searchPostDao, "Cannot return null from a non-@Nullable @Provides method");
          PostDataSource postDataSource = component.postDataSourceProvider.get();
          PostSearchRepository.Companion companion = PostSearchRepository.Companion;
          PostSearchRepository instance = PostSearchRepository.instance;
          if (instance == null) {
            synchronized (companion) {
              instance = PostSearchRepository.instance;
              if (instance == null) {
                instance = new PostSearchRepository(searchPostDao, postDataSource);
                PostSearchRepository.instance = instance;
              }
            }
          }
          return (T) instance;
        }

        // Reached only by an id no case handles; it throws instead of returning null, so a bad id
        // surfaces on the first get().
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Service-level component with no providers of its own; everything it injects comes from the
   * root.
   */
  public static final class ServiceComponentImpl extends ServiceComponentBase {
    public final ApplicationComponent applicationComponent;

    public ServiceComponentImpl(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public final void injectFCMService(FCMService service) {
      // Assigns the root's memoized NotificationRepository, the same object HomeEntryViewModel
      // receives, so the service and the home view model work on one repository.
      service.notificationRepository = applicationComponent.notificationRepositoryProvider.get();
    }
  }

  /**
   * Holds one memoized ActivityRetainedLifecycle per instance and passes itself to the activity
   * components and view-model builders created beneath it.
   */
  public static final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final ActivityRetainedComponentImpl activityRetainedComponent = this;

    public final ApplicationComponent applicationComponent;

    public Provider lifecycleProvider;

    public ActivityRetainedComponentImpl(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
      // DoubleCheck makes the lifecycle one per retained component. Each
      // ActivityRetainedComponentImpl gets its own, and repeated getActivityRetainedLifecycle
      // calls on one component return the same object.
      this.lifecycleProvider = DoubleCheck.provider(new LifecycleProvider<>());
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // lifecycleProvider is a raw Provider, so this cast is what fixes the type.
      // LifecycleProvider only ever returns Hilt's retained lifecycle.
      return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
      // Activity components built here hold both the root and this retained component. The latter
      // is what they later hand to ViewModelComponentBuilderImpl.
      return new ActivityComponentBuilderImpl(applicationComponent, activityRetainedComponent);
    }

    /**
     * Stateless: each get() calls Hilt's factory again, and only the DoubleCheck wrapper in the
     * enclosing constructor keeps the first result.
     */
    public static final class LifecycleProvider<T> implements Provider<T> {
      @Override
      @SuppressWarnings("unchecked")
      public final T get() {
        return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * A new instance is created by each build() of ViewModelComponentBuilderImpl. The view-model
   * providers here are not memoized, so each get() builds a new view model. Five providers are
   * memoized for the life of one instance: BLE, BLE brands, Modbus brands, GalbeRo and device
   * gateway API.
   */
  public static final class ViewModelComponentImpl extends ViewModelComponentBase {
    public final ApplicationComponent applicationComponent;

    public SwitchingProvider aPModeViewModelProvider;

    public SwitchingProvider appAttrViewModelProvider;

    public SwitchingProvider bRouteIdViewModelProvider;

    public SwitchingProvider renbeNoViewModelProvider;

    public SwitchingProvider beepSettingsViewModelProvider;

    /**
     * Raw BleRepositoryImpl provider, kept beside the memoized interface view below. Branches read
     * bleRepositoryProvider, since a get() on this raw field would build a separate repository.
     */
    public SwitchingProvider bleRepositoryImplProvider;

    public Provider<BleRepository> bleRepositoryProvider;

    /**
     * Raw provider for BleBrandsRepositoryImpl; both BLE list view models read the memoized
     * bleBrandsRepositoryProvider instead.
     */
    public SwitchingProvider bleBrandsRepositoryImplProvider;

    public Provider<BleBrandsRepository> bleBrandsRepositoryProvider;

    public SwitchingProvider brandListViewModelProvider;

    public SwitchingProvider modbusBrandsRepositoryImplProvider;

    public Provider<ModbusBrandsRepository> modbusBrandsRepositoryProvider;

    /**
     * Provider for the Modbus BrandListViewModel. Its map key differs from the BLE one only by
     * package, which keeps the two keys distinct.
     */
    public SwitchingProvider brandListViewModelProvider2;

    public SwitchingProvider camLinkDeviceSettingViewModelProvider;

    public SwitchingProvider camSettingsViewModelProvider;

    public SwitchingProvider cameraDetailViewModelProvider;

    public SwitchingProvider chooseGatewayViewModelProvider;

    public SwitchingProvider fenravioBatteryViewModelProvider;

    public SwitchingProvider fenravioDetailViewModelProvider;

    public SwitchingProvider fenravioPvViewModelProvider;

    public SwitchingProvider fenravioT2msViewModelProvider;

    public SwitchingProvider deviceEntryViewModelProvider;

    public SwitchingProvider deviceLocationViewModelProvider;

    public SwitchingProvider deviceNetworkViewModelProvider;

    public SwitchingProvider deviceSettingsViewModelProvider;

    public SwitchingProvider deviceSetupViewModelProvider;

    public SwitchingProvider selreRoDetailViewModelProvider;

    public SwitchingProvider envBL01SettingViewModelProvider;

    public SwitchingProvider forgetPasswordViewModelProvider;

    public SwitchingProvider fuelCellNowViewModelProvider;

    public SwitchingProvider fuelCellTodayViewModelProvider;

    public SwitchingProvider gDPScanBleViewModelProvider;

    public SwitchingProvider gatewayNetworkViewModelProvider;

    public SwitchingProvider norvoLiaViewModelProvider;

    public SwitchingProvider generalSettingsViewModelProvider;

    public SwitchingProvider hVSMDemandDetailViewModelProvider;

    public SwitchingProvider hVSMSettingsViewModelProvider;

    public SwitchingProvider hVSMTodayDetailViewModelProvider;

    public SwitchingProvider homeEntryViewModelProvider;

    public SwitchingProvider mainActivityViewModelProvider;

    public SwitchingProvider modbusParamsViewModelProvider;

    public SwitchingProvider modbusSettingsViewModelProvider;

    public SwitchingProvider modelListViewModelProvider;

    /**
     * Provider for the Modbus ModelListViewModel, paired with modelListViewModelProvider for the
     * BLE one in the same way as the two brand lists.
     */
    public SwitchingProvider modelListViewModelProvider2;

    public SwitchingProvider lordeRioViewModelProvider;

    public SwitchingProvider motionSettingsViewModelProvider;

    public SwitchingProvider networkSettingViewModelProvider;

    /**
     * Raw GalbeRoRepositoryImpl provider; the view models read the memoized
     * galbeRoRepositoryProvider so that they share one repository.
     */
    public SwitchingProvider galbeRoRepositoryImplProvider;

    public Provider<GalbeRoRepository> galbeRoRepositoryProvider;

    public SwitchingProvider pWDBoardDetailViewModelProvider;

    public SwitchingProvider postSearchResultViewModelProvider;

    public SwitchingProvider powerConsumptionViewModelProvider;

    public SwitchingProvider pvLinkageModeViewModelProvider;

    public SwitchingProvider galbeRoDetailViewModelProvider;

    public SwitchingProvider galbeRoListViewModelProvider;

    public SwitchingProvider galbeRoViewModelProvider;

    public SwitchingProvider pwdWhiteListViewModelProvider;

    public SwitchingProvider realTimeViewModelProvider;

    public SwitchingProvider scanBleDeviceViewModelProvider;

    public SwitchingProvider scanECNViewModelProvider;

    public SwitchingProvider setBiometricViewModelProvider;

    /**
     * Raw DeviceGatewayApiImpl provider; SetLocationViewModel's use cases read the memoized
     * wrapper instead.
     */
    public SwitchingProvider deviceGatewayApiImplProvider;

    public Provider<DeviceGatewayApi> deviceGatewayApiProvider;

    public SwitchingProvider setLocationViewModelProvider;

    public SwitchingProvider signUpViewModelProvider;

    public SwitchingProvider signinEntryViewModelProvider;

    public SwitchingProvider smartMeterSettingsViewModelProvider;

    public SwitchingProvider solarPowerViewModelProvider;

    public SwitchingProvider splashViewModelProvider;

    public SwitchingProvider t2MSMSettingsViewModelProvider;

    public SwitchingProvider tPMeterSettingsViewModelProvider;

    public SwitchingProvider thermoDetailViewModelProvider;

    public SwitchingProvider thermoSettingsViewModelProvider;

    public SwitchingProvider wiFiScanViewModelProvider;

    public SwitchingProvider wiFiSettingCloudViewModelProvider;

    /**
     * The constructor only creates providers. Memoized repository providers are assigned before
     * the view-model providers that read them, although laziness would allow any order.
     */
    public ViewModelComponentImpl(ApplicationComponent applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.applicationComponent = applicationComponent;
      this.aPModeViewModelProvider = new SwitchingProvider<>(this, 0);
      this.appAttrViewModelProvider = new SwitchingProvider<>(this, 1);
      this.bRouteIdViewModelProvider = new SwitchingProvider<>(this, 2);
      this.renbeNoViewModelProvider = new SwitchingProvider<>(this, 3);
      this.beepSettingsViewModelProvider = new SwitchingProvider<>(this, 4);
      // The raw id 7 provider stays in bleRepositoryImplProvider and the memoized wrapper goes in
      // bleRepositoryProvider. Id 6 (BleBrandsRepositoryImpl) reads the wrapper, so both
      // brand-level repositories sit on one BleRepository per component.
      this.bleRepositoryProvider = DoubleCheck.provider(this.bleRepositoryImplProvider = new SwitchingProvider<>(this, 7));
      this.bleBrandsRepositoryProvider = DoubleCheck.provider(this.bleBrandsRepositoryImplProvider = new SwitchingProvider<>(this, 6));
      this.brandListViewModelProvider = new SwitchingProvider<>(this, 5);
      // Same wrap-and-store for Modbus. Ids 8 and 40 both read the wrapper, so the Modbus brand
      // and model lists built by one component share one repository.
      this.modbusBrandsRepositoryProvider = DoubleCheck.provider(this.modbusBrandsRepositoryImplProvider = new SwitchingProvider<>(this, 9));
      this.brandListViewModelProvider2 = new SwitchingProvider<>(this, 8);
      this.camLinkDeviceSettingViewModelProvider = new SwitchingProvider<>(this, 10);
      this.camSettingsViewModelProvider = new SwitchingProvider<>(this, 11);
      this.cameraDetailViewModelProvider = new SwitchingProvider<>(this, 12);
      this.chooseGatewayViewModelProvider = new SwitchingProvider<>(this, 13);
      this.fenravioBatteryViewModelProvider = new SwitchingProvider<>(this, 14);
      this.fenravioDetailViewModelProvider = new SwitchingProvider<>(this, 15);
      this.fenravioPvViewModelProvider = new SwitchingProvider<>(this, 16);
      this.fenravioT2msViewModelProvider = new SwitchingProvider<>(this, 17);
      this.deviceEntryViewModelProvider = new SwitchingProvider<>(this, 18);
      this.deviceLocationViewModelProvider = new SwitchingProvider<>(this, 19);
      this.deviceNetworkViewModelProvider = new SwitchingProvider<>(this, 20);
      this.deviceSettingsViewModelProvider = new SwitchingProvider<>(this, 21);
      this.deviceSetupViewModelProvider = new SwitchingProvider<>(this, 22);
      this.selreRoDetailViewModelProvider = new SwitchingProvider<>(this, 23);
      this.envBL01SettingViewModelProvider = new SwitchingProvider<>(this, 24);
      this.forgetPasswordViewModelProvider = new SwitchingProvider<>(this, 25);
      this.fuelCellNowViewModelProvider = new SwitchingProvider<>(this, 26);
      this.fuelCellTodayViewModelProvider = new SwitchingProvider<>(this, 27);
      this.gDPScanBleViewModelProvider = new SwitchingProvider<>(this, 28);
      this.gatewayNetworkViewModelProvider = new SwitchingProvider<>(this, 29);
      this.norvoLiaViewModelProvider = new SwitchingProvider<>(this, 30);
      this.generalSettingsViewModelProvider = new SwitchingProvider<>(this, 31);
      this.hVSMDemandDetailViewModelProvider = new SwitchingProvider<>(this, 32);
      this.hVSMSettingsViewModelProvider = new SwitchingProvider<>(this, 33);
      this.hVSMTodayDetailViewModelProvider = new SwitchingProvider<>(this, 34);
      this.homeEntryViewModelProvider = new SwitchingProvider<>(this, 35);
      this.mainActivityViewModelProvider = new SwitchingProvider<>(this, 36);
      this.modbusParamsViewModelProvider = new SwitchingProvider<>(this, 37);
      this.modbusSettingsViewModelProvider = new SwitchingProvider<>(this, 38);
      this.modelListViewModelProvider = new SwitchingProvider<>(this, 39);
      this.modelListViewModelProvider2 = new SwitchingProvider<>(this, 40);
      this.lordeRioViewModelProvider = new SwitchingProvider<>(this, 41);
      this.motionSettingsViewModelProvider = new SwitchingProvider<>(this, 42);
      this.networkSettingViewModelProvider = new SwitchingProvider<>(this, 43);
      // PWDBoardDetail, GalbeRoDetail, GalbeRoList, GalbeRo, PwdWhiteList and ScanECN
      // view models made by this component all share this one repository.
      this.galbeRoRepositoryProvider = DoubleCheck.provider(this.galbeRoRepositoryImplProvider = new SwitchingProvider<>(this, 45));
      this.pWDBoardDetailViewModelProvider = new SwitchingProvider<>(this, 44);
      this.postSearchResultViewModelProvider = new SwitchingProvider<>(this, 46);
      this.powerConsumptionViewModelProvider = new SwitchingProvider<>(this, 47);
      this.pvLinkageModeViewModelProvider = new SwitchingProvider<>(this, 48);
      this.galbeRoDetailViewModelProvider = new SwitchingProvider<>(this, 49);
      this.galbeRoListViewModelProvider = new SwitchingProvider<>(this, 50);
      this.galbeRoViewModelProvider = new SwitchingProvider<>(this, 51);
      this.pwdWhiteListViewModelProvider = new SwitchingProvider<>(this, 52);
      this.realTimeViewModelProvider = new SwitchingProvider<>(this, 53);
      this.scanBleDeviceViewModelProvider = new SwitchingProvider<>(this, 54);
      this.scanECNViewModelProvider = new SwitchingProvider<>(this, 55);
      this.setBiometricViewModelProvider = new SwitchingProvider<>(this, 56);
      // Both use cases that SetLocationViewModel receives draw from this wrapper, so within one
      // component they share one DeviceGatewayApiImpl.
      this.deviceGatewayApiProvider = DoubleCheck.provider(this.deviceGatewayApiImplProvider = new SwitchingProvider<>(this, 58));
      this.setLocationViewModelProvider = new SwitchingProvider<>(this, 57);
      this.signUpViewModelProvider = new SwitchingProvider<>(this, 59);
      this.signinEntryViewModelProvider = new SwitchingProvider<>(this, 60);
      this.smartMeterSettingsViewModelProvider = new SwitchingProvider<>(this, 61);
      this.solarPowerViewModelProvider = new SwitchingProvider<>(this, 62);
      this.splashViewModelProvider = new SwitchingProvider<>(this, 63);
      this.t2MSMSettingsViewModelProvider = new SwitchingProvider<>(this, 64);
      this.tPMeterSettingsViewModelProvider = new SwitchingProvider<>(this, 65);
      this.thermoDetailViewModelProvider = new SwitchingProvider<>(this, 66);
      this.thermoSettingsViewModelProvider = new SwitchingProvider<>(this, 67);
      this.wiFiScanViewModelProvider = new SwitchingProvider<>(this, 68);
      this.wiFiSettingCloudViewModelProvider = new SwitchingProvider<>(this, 69);
    }

    @Override
    public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Expected size 65 equals the number of put calls below, e.g. five simple ones, two brand
      // lists and so on up to the final WiFiSettingCloudViewModel. Adding a view model means
      // another put here, a key in ActivityComponentImpl's set, and a new id in SwitchingProvider.
      ImmutableMap.Builder<String, Provider<ViewModel>> builder = ImmutableMap.builderWithExpectedSize(65);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.apmode.APModeViewModel", aPModeViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesetup.general.AppAttrViewModel", appAttrViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.brouteId.BRouteIdViewModel", bRouteIdViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.device.detail.battery.viewmodel.RenbeNoViewModel", renbeNoViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.general.beep.BeepSettingsViewModel", beepSettingsViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.brandlist.BrandListViewModel",
          brandListViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view.BrandListViewModel", brandListViewModelProvider2);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.linkdevice.CamLinkDeviceSettingViewModel", camLinkDeviceSettingViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.general.cam.CamSettingsViewModel", camSettingsViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.device.detail.cam.viewmodel.CameraDetailViewModel", cameraDetailViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesetup.choosegateway.ChooseGatewayViewModel", chooseGatewayViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.FenravioBatteryViewModel", fenravioBatteryViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.device.detail.obrevel.FenravioDetailViewModel", fenravioDetailViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.device.detail.obrevel.pv.FenravioPvViewModel", fenravioPvViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.device.detail.obrevel.t2ms.FenravioT2msViewModel", fenravioT2msViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.device.entry.DeviceEntryViewModel", deviceEntryViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.location.view.DeviceLocationViewModel", deviceLocationViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.DeviceNetworkViewModel", deviceNetworkViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.base.DeviceSettingsViewModel", deviceSettingsViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel", deviceSetupViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.device.detail.selrero.viewmodel.SelreRoDetailViewModel", selreRoDetailViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.general.omronenv.EnvBL01SettingViewModel", envBL01SettingViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.signin.forgetpassword.ForgetPasswordViewModel", forgetPasswordViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.device.detail.fuelcell.viewmodel.FuelCellNowViewModel", fuelCellNowViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.device.detail.fuelcell.viewmodel.FuelCellTodayViewModel", fuelCellTodayViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesetup.bledevice.general.scandevice.presentation.GDPScanBleViewModel",
          gDPScanBleViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.GatewayNetworkViewModel", gatewayNetworkViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.general.NorvoLiaViewModel", norvoLiaViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.ecnsetting.general.GeneralSettingsViewModel", generalSettingsViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.device.detail.hvsm.demand.HVSMDemandDetailViewModel", hVSMDemandDetailViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.general.hvsm.HVSMSettingsViewModel", hVSMSettingsViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.device.detail.hvsm.today.HVSMTodayDetailViewModel", hVSMTodayDetailViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.home.entry.HomeEntryViewModel", homeEntryViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.MainActivityViewModel", mainActivityViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.ModbusParamsViewModel", modbusParamsViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.general.modbus.ModbusSettingsViewModel", modbusSettingsViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.modellist.ModelListViewModel",
          modelListViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view.ModelListViewModel", modelListViewModelProvider2);
      builder.put("io.mirilin.ecogenie.ui.main.device.detail.motion.viewmodel.LordeRioViewModel", lordeRioViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.general.motion.MotionSettingsViewModel", motionSettingsViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.NetworkSettingViewModel", networkSettingViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment.PWDBoardDetailViewModel", pWDBoardDetailViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.home.search.PostSearchResultViewModel", postSearchResultViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.device.detail.smartmeter.viewmodel.PowerConsumptionViewModel", powerConsumptionViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.ecnsetting.pvlinkagemode.PvLinkageModeViewModel", pvLinkageModeViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment.GalbeRoDetailViewModel", galbeRoDetailViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.GalbeRoListViewModel", galbeRoListViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.GalbeRoViewModel", galbeRoViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist.PwdWhiteListViewModel", pwdWhiteListViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.device.detail.smartmeter.viewmodel.RealTimeViewModel", realTimeViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesetup.bledevice.ScanBleDeviceViewModel", scanBleDeviceViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesetup.ecn.ScanECNViewModel", scanECNViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.account.biometrics.SetBiometricViewModel", setBiometricViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.location.view.SetLocationViewModel", setLocationViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.signin.signup.SignUpViewModel", signUpViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.signin.entry.SigninEntryViewModel", signinEntryViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.general.smartmeter.SmartMeterSettingsViewModel", smartMeterSettingsViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.device.detail.pv.viewmodel.SolarPowerViewModel", solarPowerViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.splash.SplashViewModel", splashViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.general.t2msm.T2MSMSettingsViewModel", t2MSMSettingsViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.general.taipowermeter.TPMeterSettingsViewModel", tPMeterSettingsViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.main.device.detail.thermo.viewmodel.ThermoDetailViewModel", thermoDetailViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesettings.general.thermo.ThermoSettingsViewModel", thermoSettingsViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesetup.wifiscan.WiFiScanViewModel", wiFiScanViewModelProvider);
      builder.put("io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.WiFiSettingCloudViewModel", wiFiSettingCloudViewModelProvider);
      return builder.build();
    }

    /**
     * Separate from the root's SwitchingProvider despite the same name. Its ids 0 to 69 form their
     * own numbering and resolve against this component first, then the root.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final ViewModelComponentImpl viewModelComponent;

      public final int id;

      public SwitchingProvider(ViewModelComponentImpl viewModelComponent, int id) {
        this.viewModelComponent = viewModelComponent;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public final T get() {
        // Read once per call. Application-scope dependencies come through component, and
        // component-scoped repositories through viewModelComponent.
        ApplicationComponent component = viewModelComponent.applicationComponent;
        switch (id) {
          case 0: // io.mirilin.ecogenie.ui.devicesettings.apmode.APModeViewModel
          // Constructor injection of the shared HemsDeviceRepository. Ids 2, 4, 10, 11, 20, 24,
          // 28, 30, 31, 33, 36, 37, 38, 42, 61, 64, 65, 67 and 69 follow exactly this pattern.
          return (T) new APModeViewModel(component.hemsDeviceRepositoryProvider.get());

          case 1: // io.mirilin.ecogenie.ui.devicesetup.general.AppAttrViewModel
          {
            // The Application comes from the module parameters; the use case is the root's
            // memoized instance, shared across all AppAttrViewModel objects.
            Application application = ProvideApplicationFactory.provideApplication(component.appModule);
            GetAppAttrUseCase useCase = component.getAppAttrUseCaseProvider.get();
            return (T) new AppAttrViewModel(application, useCase);
          }

          case 2: // io.mirilin.ecogenie.ui.devicesettings.brouteId.BRouteIdViewModel
          return (T) new BRouteIdViewModel(component.hemsDeviceRepositoryProvider.get());

          case 3: // io.mirilin.ecogenie.ui.main.device.detail.battery.viewmodel.RenbeNoViewModel
          {
            // Field injection: hemsDeviceRepository is assigned only after the no-argument
            // constructor returns, so the view model's construction runs before the field is set.
            // Ids 14, 16, 17, 23, 27, 32, 34, 41, 47, 62 and 66 take the same steps.
            BaseDetailViewModel model = new RenbeNoViewModel();
            model.hemsDeviceRepository = component.hemsDeviceRepositoryProvider.get();
            return (T) model;
          }

          case 4: // io.mirilin.ecogenie.ui.devicesettings.general.beep.BeepSettingsViewModel
          return (T) new BeepSettingsViewModel(component.hemsDeviceRepositoryProvider.get());

          case 5: // io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.brandlist.BrandListViewModel
          {
            // Memoized per component, so this BrandListViewModel and a ModelListViewModel (id 39)
            // from the same component share one BleBrandsRepository; the use case is new every
            // time.
            BleBrandsRepository repository = viewModelComponent.bleBrandsRepositoryProvider.get();
            BleBrandsUseCase useCase = new BleBrandsUseCase(repository);
            return (T) new BrandListViewModel(useCase);
          }

          case 6: // io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.data.BleBrandsRepositoryImpl
          {
            // Reads the memoized BleRepository of this component. Id 6 itself runs once per
            // component, because its field wrapper is DoubleCheck.
            BleRepository bleRepository = viewModelComponent.bleRepositoryProvider.get();
            return (T) new BleBrandsRepositoryImpl(bleRepository);
          }

          case 7: // app.ble.BleRepositoryImpl
          {
            NDEcogenieHandler handler = component.ecogenieHandlerProvider.get();
            // The BLE DB service comes from the application-wide handler. A null service throws
            // before any repository is built, and the memoized provider then stays unfilled.
            BleDBService bleDBService = handler.getBleDBService();
            Objects.requireNonNull(bleDBService,
                "Cannot return null from a non-@Nullable @Provides method");
            return (T) new BleRepositoryImpl(bleDBService);
          }

          case 8: // io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view.BrandListViewModel
          {
            // Same shape as id 5 but over the Modbus repository, and with the Modbus
            // BrandListViewModel named by its full package to tell it apart from the BLE class.
            ModbusBrandsRepository repository = viewModelComponent.modbusBrandsRepositoryProvider.get();
            ModbusBrandsUseCase useCase = new ModbusBrandsUseCase(repository);
            return (T) new io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view.BrandListViewModel(useCase);
          }

          case 9: // io.mirilin.ecogenie.ui.devicesetup.modbus.brands.data.ModbusBrandsRepositoryImpl
          {
            NDEcogenieHandler handler = component.ecogenieHandlerProvider.get();
            // The Modbus DB service comes from the shared handler and is checked for null like the
            // other handler services.
            ModbusDBService modbusDBService = handler.getModbusDBService();
            Objects.requireNonNull(modbusDBService,
                "Cannot return null from a non-@Nullable @Provides method");
            return (T) new ModbusBrandsRepositoryImpl(modbusDBService);
          }

          case 10: // io.mirilin.ecogenie.ui.devicesettings.linkdevice.CamLinkDeviceSettingViewModel
          return (T) new CamLinkDeviceSettingViewModel(component.hemsDeviceRepositoryProvider.get());

          case 11: // io.mirilin.ecogenie.ui.devicesettings.general.cam.CamSettingsViewModel
          return (T) new CamSettingsViewModel(component.hemsDeviceRepositoryProvider.get());

          case 12: // io.mirilin.ecogenie.ui.main.device.detail.cam.viewmodel.CameraDetailViewModel
          {
            // Built with the application, then given two fields. ReportTask here is built from the
            // shared DatabaseHolder, whereas ids 18 and 48 build it from the handler.
            // AccessoryInfoSource is new per model over the shared repository.
            Application application = ProvideApplicationFactory.provideApplication(component.appModule);
            CameraDetailViewModel model = new CameraDetailViewModel(application);
            DatabaseHolder databaseHolder = component.databaseHolderProvider.get();
            model.reportTask = new ReportTask(databaseHolder);
            HemsDeviceRepository repository = component.hemsDeviceRepositoryProvider.get();
            model.accessoryInfoSource = new AccessoryInfoSource(repository);
            return (T) model;
          }

          case 13: // io.mirilin.ecogenie.ui.devicesetup.choosegateway.ChooseGatewayViewModel
          {
            Application application = ProvideApplicationFactory.provideApplication(component.appModule);
            // Only the application goes through the constructor; the repository is assigned
            // afterwards, so it is unset while the constructor runs.
            ChooseGatewayViewModel model = new ChooseGatewayViewModel(application);
            model.hemsDeviceRepository = component.hemsDeviceRepositoryProvider.get();
            return (T) model;
          }

          case 14: // io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.FenravioBatteryViewModel
          {
            BaseDetailViewModel model = new FenravioBatteryViewModel();
            model.hemsDeviceRepository = component.hemsDeviceRepositoryProvider.get();
            return (T) model;
          }

          case 15: // io.mirilin.ecogenie.ui.main.device.detail.obrevel.FenravioDetailViewModel
          {
            // Unlike the other Fenravio models, this one receives its repository through the
            // constructor, and it takes a Context rather than the Application.
            Context context = ProvideContextFactory.provideContext(component.appModule);
            HemsDeviceRepository repository = component.hemsDeviceRepositoryProvider.get();
            return (T) new FenravioDetailViewModel(context, repository);
          }

          case 16: // io.mirilin.ecogenie.ui.main.device.detail.obrevel.pv.FenravioPvViewModel
          {
            BaseDetailViewModel model = new FenravioPvViewModel();
            model.hemsDeviceRepository = component.hemsDeviceRepositoryProvider.get();
            return (T) model;
          }

          case 17: // io.mirilin.ecogenie.ui.main.device.detail.obrevel.t2ms.FenravioT2msViewModel
          {
            BaseDetailViewModel model = new FenravioT2msViewModel();
            model.hemsDeviceRepository = component.hemsDeviceRepositoryProvider.get();
            return (T) model;
          }

          // Every hemsDeviceRepositoryProvider.get() returns the same memoized repository, so
          // repository through repository2 are one object. ManagerHolder, HemsRepositoryHolder,
          // FetchDevicesUseCase and ReportTask are new for each view model and are set only after
          // construction.
          case 18: // io.mirilin.ecogenie.ui.main.device.entry.DeviceEntryViewModel
          {
            Application application = ProvideApplicationFactory.provideApplication(component.appModule);
            DeviceEntryViewModel model = new DeviceEntryViewModel(application);
            HemsDeviceRepository repository = component.hemsDeviceRepositoryProvider.get();
            DatabaseHolder databaseHolder = component.databaseHolderProvider.get();
            model.setManagerHolder(new ManagerHolder(repository, databaseHolder));
            HemsDeviceRepository repository1 = component.hemsDeviceRepositoryProvider.get();
            // The holder's second argument is 1 here, 0 for DeviceLocationViewModel and 2 for
            // DeviceSetupViewModel and GatewayNetworkViewModel. The repository inside is the same
            // shared object in every case.
            model.setHemsRepositoryHolder(new HemsRepositoryHolder(repository1, 1));
            HemsDeviceRepository repository2 = component.hemsDeviceRepositoryProvider.get();
            model.fetchDevicesUseCase = new FetchDevicesUseCase(repository2);
            NDEcogenieHandler handler = component.ecogenieHandlerProvider.get();
            // A new ReportTask per view model, wrapping the shared handler rather than
            // DatabaseHolder.
            model.reportTask = new ReportTask(handler);
            return (T) model;
          }

          case 19: // io.mirilin.ecogenie.ui.devicesettings.location.view.DeviceLocationViewModel
          {
            DeviceLocationViewModel model = new DeviceLocationViewModel();
            HemsDeviceRepository repository = component.hemsDeviceRepositoryProvider.get();
            // The holder goes in through setGetDeviceSettingUseCase after the no-argument
            // constructor, with 0 as its second argument.
            model.setGetDeviceSettingUseCase(new HemsRepositoryHolder(repository, 0));
            return (T) model;
          }

          case 20: // io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.DeviceNetworkViewModel
          return (T) new DeviceNetworkViewModel(component.hemsDeviceRepositoryProvider.get());

          case 21: // io.mirilin.ecogenie.ui.devicesettings.base.DeviceSettingsViewModel
          // No dependencies at all; NetworkSettingViewModel (id 43) and SplashViewModel (id 63)
          // are also built bare.
          return (T) new DeviceSettingsViewModel();

          case 22: // io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
          {
            // Both gets return the memoized repository, so the view model and its holder refer to
            // one object. GatewayNetworkViewModel (id 29) is built the same way.
            HemsDeviceRepository repository = component.hemsDeviceRepositoryProvider.get();
            HemsDeviceRepository repository1 = component.hemsDeviceRepositoryProvider.get();
            HemsRepositoryHolder holder = new HemsRepositoryHolder(repository1, 2);
            return (T) new DeviceSetupViewModel(repository, holder);
          }

          case 23: // io.mirilin.ecogenie.ui.main.device.detail.selrero.viewmodel.SelreRoDetailViewModel
          {
            BaseDetailViewModel model = new SelreRoDetailViewModel();
            model.hemsDeviceRepository = component.hemsDeviceRepositoryProvider.get();
            return (T) model;
          }

          case 24: // io.mirilin.ecogenie.ui.devicesettings.general.omronenv.EnvBL01SettingViewModel
          return (T) new EnvBL01SettingViewModel(component.hemsDeviceRepositoryProvider.get());

          case 25: // io.mirilin.ecogenie.ui.signin.forgetpassword.ForgetPasswordViewModel
          {
            Application application = ProvideApplicationFactory.provideApplication(component.appModule);
            ForgetPasswordViewModel model = new ForgetPasswordViewModel(application);
            // The locale string is read from resources once, when this view model is built, and
            // this provider sets it only then. SignUpViewModel (id 59) does the same with the same
            // resource.
            String language = ProvideContextFactory.provideContext(component.appModule)
                .getString(io.mirilin.ecogenie.feneecohome.R.string.current_locale_language);
            model.setCurrentLocaleLang(language);
            return (T) model;
          }

          case 26: // io.mirilin.ecogenie.ui.main.device.detail.fuelcell.viewmodel.FuelCellNowViewModel
          // Only the application goes in; unlike FuelCellTodayViewModel, this provider gives it no
          // repository.
          return (T) new FuelCellNowViewModel(ProvideApplicationFactory.provideApplication(component.appModule));

          case 27: // io.mirilin.ecogenie.ui.main.device.detail.fuelcell.viewmodel.FuelCellTodayViewModel
          {
            BaseDetailViewModel model = new FuelCellTodayViewModel();
            model.hemsDeviceRepository = component.hemsDeviceRepositoryProvider.get();
            return (T) model;
          }

          case 28: // io.mirilin.ecogenie.ui.devicesetup.bledevice.general.scandevice.presentation.GDPScanBleViewModel
          return (T) new GDPScanBleViewModel(component.hemsDeviceRepositoryProvider.get());

          case 29: // io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.GatewayNetworkViewModel
          {
            HemsDeviceRepository repository = component.hemsDeviceRepositoryProvider.get();
            HemsDeviceRepository repository1 = component.hemsDeviceRepositoryProvider.get();
            HemsRepositoryHolder holder = new HemsRepositoryHolder(repository1, 2);
            return (T) new GatewayNetworkViewModel(repository, holder);
          }

          case 30: // io.mirilin.ecogenie.ui.devicesettings.general.NorvoLiaViewModel
          return (T) new NorvoLiaViewModel(component.hemsDeviceRepositoryProvider.get());

          case 31: // io.mirilin.ecogenie.ui.devicesettings.ecnsetting.general.GeneralSettingsViewModel
          return (T) new GeneralSettingsViewModel(component.hemsDeviceRepositoryProvider.get());

          case 32: // io.mirilin.ecogenie.ui.main.device.detail.hvsm.demand.HVSMDemandDetailViewModel
          {
            BaseDetailViewModel model = new HVSMDemandDetailViewModel();
            model.hemsDeviceRepository = component.hemsDeviceRepositoryProvider.get();
            return (T) model;
          }

          case 33: // io.mirilin.ecogenie.ui.devicesettings.general.hvsm.HVSMSettingsViewModel
          return (T) new HVSMSettingsViewModel(component.hemsDeviceRepositoryProvider.get());

          case 34: // io.mirilin.ecogenie.ui.main.device.detail.hvsm.today.HVSMTodayDetailViewModel
          {
            BaseDetailViewModel model = new HVSMTodayDetailViewModel();
            model.hemsDeviceRepository = component.hemsDeviceRepositoryProvider.get();
            return (T) model;
          }

          case 35: // io.mirilin.ecogenie.ui.main.home.entry.HomeEntryViewModel
          {
            // Both repositories are root singletons, so every HomeEntryViewModel shares the
            // NotificationRepository that FCMService receives and the PostRepository whose data
            // source it shares with search.
            NotificationRepository repository = component.notificationRepositoryProvider.get();
            PostRepository repository1 = component.postRepositoryProvider.get();
            return (T) new HomeEntryViewModel(repository, repository1);
          }

          case 36: // io.mirilin.ecogenie.ui.main.MainActivityViewModel
          return (T) new MainActivityViewModel(component.hemsDeviceRepositoryProvider.get());

          case 37: // io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.ModbusParamsViewModel
          return (T) new ModbusParamsViewModel(component.hemsDeviceRepositoryProvider.get());

          case 38: // io.mirilin.ecogenie.ui.devicesettings.general.modbus.ModbusSettingsViewModel
          return (T) new ModbusSettingsViewModel(component.hemsDeviceRepositoryProvider.get());

          case 39: // io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.modellist.ModelListViewModel
          {
            // Same memoized BleBrandsRepository as id 5 within one component, wrapped in a
            // BleModelsUseCase this time.
            BleBrandsRepository repository = viewModelComponent.bleBrandsRepositoryProvider.get();
            BleModelsUseCase useCase = new BleModelsUseCase(repository);
            return (T) new ModelListViewModel(useCase);
          }

          case 40: // io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view.ModelListViewModel
          {
            // Same memoized Modbus repository as id 8 within one component, wrapped in
            // ModbusModelsUseCase.
            ModbusBrandsRepository repository = viewModelComponent.modbusBrandsRepositoryProvider.get();
            ModbusModelsUseCase useCase = new ModbusModelsUseCase(repository);
            return (T) new io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view.ModelListViewModel(useCase);
          }

          case 41: // io.mirilin.ecogenie.ui.main.device.detail.motion.viewmodel.LordeRioViewModel
          {
            BaseDetailViewModel model = new LordeRioViewModel();
            model.hemsDeviceRepository = component.hemsDeviceRepositoryProvider.get();
            return (T) model;
          }

          case 42: // io.mirilin.ecogenie.ui.devicesettings.general.motion.MotionSettingsViewModel
          return (T) new MotionSettingsViewModel(component.hemsDeviceRepositoryProvider.get());

          case 43: // io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.NetworkSettingViewModel
          return (T) new NetworkSettingViewModel();

          case 44: // io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment.PWDBoardDetailViewModel
          {
            // The GalbeRo repository goes through the constructor, while the HemsDeviceRepository
            // is assigned to the inherited field afterwards, as with the other detail models.
            GalbeRoRepository channelRepository = viewModelComponent.galbeRoRepositoryProvider.get();
            BaseDetailViewModel model = new PWDBoardDetailViewModel(channelRepository);
            model.hemsDeviceRepository = component.hemsDeviceRepositoryProvider.get();
            return (T) model;
          }

          case 45: // io.mirilin.ecogenie.ui.devicesettings.bratelin.data.GalbeRoRepositoryImpl
          {
            // The GalbeRo service is taken from the shared handler and checked for null before the
            // DAO is read.
            NDEcogenieHandler handler = component.ecogenieHandlerProvider.get();
            GalbeRoService galbeRoService = handler.getGalbeRoService();
            Objects.requireNonNull(galbeRoService,
                "Cannot return null from a non-@Nullable @Provides method");
            // GalbeRoDao comes from the application database, so this component-scoped
            // repository and the application-wide HemsDeviceRepository read the same database.
            GalbeRoDao galbeRoDao = component.galbeRoDao();
            // Runs once per component because of the DoubleCheck wrapper, so ids 44, 49, 50, 51,
            // 52 and 55 built by one component see the same repository.
            return (T) new GalbeRoRepositoryImpl(galbeRoService, galbeRoDao);
          }

          case 46: // io.mirilin.ecogenie.ui.main.home.search.PostSearchResultViewModel
          // PostSearchRepository is the root's memoized singleton, so every search result view
          // model reads the same repository.
          return (T) new PostSearchResultViewModel(component.postSearchRepositoryProvider.get());

          case 47: // io.mirilin.ecogenie.ui.main.device.detail.smartmeter.viewmodel.PowerConsumptionViewModel
          {
            BaseDetailViewModel model = new PowerConsumptionViewModel();
            model.hemsDeviceRepository = component.hemsDeviceRepositoryProvider.get();
            return (T) model;
          }

          case 48: // io.mirilin.ecogenie.ui.devicesettings.ecnsetting.pvlinkagemode.PvLinkageModeViewModel
          {
            NDEcogenieHandler handler = component.ecogenieHandlerProvider.get();
            // A new ReportTask per view model, wrapping the shared handler; it goes to the
            // constructor together with the repository.
            ReportTask reportTask = new ReportTask(handler);
            HemsDeviceRepository repository = component.hemsDeviceRepositoryProvider.get();
            return (T) new PvLinkageModeViewModel(reportTask, repository);
          }

          case 49: // io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment.GalbeRoDetailViewModel
          {
            // The HemsDeviceRepository reaches this model twice, through the constructor and
            // through the hemsDeviceRepository field, and both are the same memoized object.
            GalbeRoRepository channelRepository = viewModelComponent.galbeRoRepositoryProvider.get();
            HemsDeviceRepository repository = component.hemsDeviceRepositoryProvider.get();
            BaseDetailViewModel model = new GalbeRoDetailViewModel(channelRepository, repository);
            model.hemsDeviceRepository = component.hemsDeviceRepositoryProvider.get();
            return (T) model;
          }

          case 50: // io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.GalbeRoListViewModel
          return (T) new GalbeRoListViewModel(viewModelComponent.galbeRoRepositoryProvider.get());

          case 51: // io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.GalbeRoViewModel
          return (T) new GalbeRoViewModel(viewModelComponent.galbeRoRepositoryProvider.get());

          case 52: // io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist.PwdWhiteListViewModel
          {
            // Constructor injection of the shared device repository and of this component's
            // memoized GalbeRo repository; ScanECNViewModel (id 55) takes the same pair.
            HemsDeviceRepository repository = component.hemsDeviceRepositoryProvider.get();
            GalbeRoRepository channelRepository = viewModelComponent.galbeRoRepositoryProvider.get();
            return (T) new PwdWhiteListViewModel(repository, channelRepository);
          }

          case 53: // io.mirilin.ecogenie.ui.main.device.detail.smartmeter.viewmodel.RealTimeViewModel
          {
            Application application = ProvideApplicationFactory.provideApplication(component.appModule);
            RealTimeViewModel model = new RealTimeViewModel(application);
            // GeneratedElectricityDataSource is constructed fresh for each model, without
            // dependencies, and assigned after construction.
            model.generatedElectricityDataSource = new GeneratedElectricityDataSource();
            return (T) model;
          }

          case 54: // io.mirilin.ecogenie.ui.devicesetup.bledevice.ScanBleDeviceViewModel
          {
            // The application and the shared repository both go through the constructor;
            // WiFiScanViewModel (id 68) is built the same way.
            Application application = ProvideApplicationFactory.provideApplication(component.appModule);
            HemsDeviceRepository repository = component.hemsDeviceRepositoryProvider.get();
            return (T) new ScanBleDeviceViewModel(application, repository);
          }

          case 55: // io.mirilin.ecogenie.ui.devicesetup.ecn.ScanECNViewModel
          {
            HemsDeviceRepository repository = component.hemsDeviceRepositoryProvider.get();
            GalbeRoRepository channelRepository = viewModelComponent.galbeRoRepositoryProvider.get();
            return (T) new ScanECNViewModel(repository, channelRepository);
          }

          case 56: // io.mirilin.ecogenie.ui.main.account.biometrics.SetBiometricViewModel
          return (T) new SetBiometricViewModel(ProvideApplicationFactory.provideApplication(component.appModule));

          case 57: // io.mirilin.ecogenie.ui.devicesettings.location.view.SetLocationViewModel
          {
            // Three fields are set after the no-argument constructor. Both use cases share this
            // component's memoized DeviceGatewayApi, GeocodeSearchCoroutine is new per model, and
            // only SetLocationUseCase also gets the device repository.
            SetLocationViewModel model = new SetLocationViewModel();
            DeviceGatewayApi gatewayApi = viewModelComponent.deviceGatewayApiProvider.get();
            model.getPostalCodeLocationUseCase = new GetPostalCodeLocationUseCase(gatewayApi);
            model.geocodeSearchCoroutine = new GeocodeSearchCoroutine();
            DeviceGatewayApi gatewayApi1 = viewModelComponent.deviceGatewayApiProvider.get();
            HemsDeviceRepository repository = component.hemsDeviceRepositoryProvider.get();
            model.setLocationUseCase = new SetLocationUseCase(gatewayApi1, repository);
            return (T) model;
          }

          case 58: // device.gateway.DeviceGatewayApiImpl
          // Built from the handler itself rather than from one of its services, and only once per
          // component because of the wrapper set in the constructor.
          return (T) new DeviceGatewayApiImpl(component.ecogenieHandlerProvider.get());

          case 59: // io.mirilin.ecogenie.ui.signin.signup.SignUpViewModel
          {
            SignUpViewModel model = new SignUpViewModel();
            // Locale read once from resources at creation, as for ForgetPasswordViewModel, but
            // this model is built without the application.
            String language = ProvideContextFactory.provideContext(component.appModule)
                .getString(io.mirilin.ecogenie.feneecohome.R.string.current_locale_language);
            model.setCurrentLocaleLang(language);
            return (T) model;
          }

          case 60: // io.mirilin.ecogenie.ui.signin.entry.SigninEntryViewModel
          // Only the application goes in; SetBiometricViewModel (id 56) is built the same way.
          return (T) new SigninEntryViewModel(ProvideApplicationFactory.provideApplication(component.appModule));

          case 61: // io.mirilin.ecogenie.ui.devicesettings.general.smartmeter.SmartMeterSettingsViewModel
          return (T) new SmartMeterSettingsViewModel(component.hemsDeviceRepositoryProvider.get());

          case 62: // io.mirilin.ecogenie.ui.main.device.detail.pv.viewmodel.SolarPowerViewModel
          {
            BaseDetailViewModel model = new SolarPowerViewModel();
            model.hemsDeviceRepository = component.hemsDeviceRepositoryProvider.get();
            return (T) model;
          }

          case 63: // io.mirilin.ecogenie.ui.splash.SplashViewModel
          return (T) new SplashViewModel();

          case 64: // io.mirilin.ecogenie.ui.devicesettings.general.t2msm.T2MSMSettingsViewModel
          return (T) new T2MSMSettingsViewModel(component.hemsDeviceRepositoryProvider.get());

          case 65: // io.mirilin.ecogenie.ui.devicesettings.general.taipowermeter.TPMeterSettingsViewModel
          return (T) new TPMeterSettingsViewModel(component.hemsDeviceRepositoryProvider.get());

          case 66: // io.mirilin.ecogenie.ui.main.device.detail.thermo.viewmodel.ThermoDetailViewModel
          {
            BaseDetailViewModel model = new ThermoDetailViewModel();
            model.hemsDeviceRepository = component.hemsDeviceRepositoryProvider.get();
            return (T) model;
          }

          case 67: // io.mirilin.ecogenie.ui.devicesettings.general.thermo.ThermoSettingsViewModel
          return (T) new ThermoSettingsViewModel(component.hemsDeviceRepositoryProvider.get());

          case 68: // io.mirilin.ecogenie.ui.devicesetup.wifiscan.WiFiScanViewModel
          {
            Application application = ProvideApplicationFactory.provideApplication(component.appModule);
            HemsDeviceRepository repository = component.hemsDeviceRepositoryProvider.get();
            return (T) new WiFiScanViewModel(application, repository);
          }

          case 69: // io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.WiFiSettingCloudViewModel
          return (T) new WiFiSettingCloudViewModel(component.hemsDeviceRepositoryProvider.get());

          // Reached only by an id no case handles, so a view-model provider with a mistyped id
          // fails on its first get().
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity-level component. Its inject methods assign nothing, and it exists to give Hilt the
   * view-model factory inputs and to build fragment components.
   */
  public static final class ActivityComponentImpl extends ActivityComponentBase {
    public final ActivityComponentImpl activityComponent = this;

    public final ApplicationComponent applicationComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ActivityComponentImpl(ApplicationComponent applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call builds a new key set and a new ViewModelComponentBuilderImpl bound to this
      // activity's retained component, then hands both to Hilt's InternalFactoryFactory.
      Application application = ProvideApplicationFactory.provideApplication(applicationComponent.appModule);
      // Keys of every view model the Hilt factory may create
      String[] others = {"io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view.BrandListViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.linkdevice.CamLinkDeviceSettingViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.general.cam.CamSettingsViewModel",
          "io.mirilin.ecogenie.ui.main.device.detail.cam.viewmodel.CameraDetailViewModel",
          "io.mirilin.ecogenie.ui.devicesetup.choosegateway.ChooseGatewayViewModel",
          "io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.FenravioBatteryViewModel",
          "io.mirilin.ecogenie.ui.main.device.detail.obrevel.FenravioDetailViewModel",
          "io.mirilin.ecogenie.ui.main.device.detail.obrevel.pv.FenravioPvViewModel",
          "io.mirilin.ecogenie.ui.main.device.detail.obrevel.t2ms.FenravioT2msViewModel",
          "io.mirilin.ecogenie.ui.main.device.entry.DeviceEntryViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.location.view.DeviceLocationViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.DeviceNetworkViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.base.DeviceSettingsViewModel",
          "io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel",
          "io.mirilin.ecogenie.ui.main.device.detail.selrero.viewmodel.SelreRoDetailViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.general.omronenv.EnvBL01SettingViewModel",
          "io.mirilin.ecogenie.ui.signin.forgetpassword.ForgetPasswordViewModel",
          "io.mirilin.ecogenie.ui.main.device.detail.fuelcell.viewmodel.FuelCellNowViewModel",
          "io.mirilin.ecogenie.ui.main.device.detail.fuelcell.viewmodel.FuelCellTodayViewModel",
          "io.mirilin.ecogenie.ui.devicesetup.bledevice.general.scandevice.presentation.GDPScanBleViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.GatewayNetworkViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.general.NorvoLiaViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.ecnsetting.general.GeneralSettingsViewModel",
          "io.mirilin.ecogenie.ui.main.device.detail.hvsm.demand.HVSMDemandDetailViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.general.hvsm.HVSMSettingsViewModel",
          "io.mirilin.ecogenie.ui.main.device.detail.hvsm.today.HVSMTodayDetailViewModel",
          "io.mirilin.ecogenie.ui.main.home.entry.HomeEntryViewModel",
          "io.mirilin.ecogenie.ui.main.MainActivityViewModel",
          "io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.ModbusParamsViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.general.modbus.ModbusSettingsViewModel",
          "io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.modellist.ModelListViewModel",
          "io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view.ModelListViewModel",
          "io.mirilin.ecogenie.ui.main.device.detail.motion.viewmodel.LordeRioViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.general.motion.MotionSettingsViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.NetworkSettingViewModel",
          "io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment.PWDBoardDetailViewModel",
          "io.mirilin.ecogenie.ui.main.home.search.PostSearchResultViewModel",
          "io.mirilin.ecogenie.ui.main.device.detail.smartmeter.viewmodel.PowerConsumptionViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.ecnsetting.pvlinkagemode.PvLinkageModeViewModel",
          "io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment.GalbeRoDetailViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.GalbeRoListViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.GalbeRoViewModel",
          "io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist.PwdWhiteListViewModel",
          "io.mirilin.ecogenie.ui.main.device.detail.smartmeter.viewmodel.RealTimeViewModel",
          "io.mirilin.ecogenie.ui.devicesetup.bledevice.ScanBleDeviceViewModel",
          "io.mirilin.ecogenie.ui.devicesetup.ecn.ScanECNViewModel",
          "io.mirilin.ecogenie.ui.main.account.biometrics.SetBiometricViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.location.view.SetLocationViewModel",
          "io.mirilin.ecogenie.ui.signin.signup.SignUpViewModel",
          "io.mirilin.ecogenie.ui.signin.entry.SigninEntryViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.general.smartmeter.SmartMeterSettingsViewModel",
          "io.mirilin.ecogenie.ui.main.device.detail.pv.viewmodel.SolarPowerViewModel",
          "io.mirilin.ecogenie.ui.splash.SplashViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.general.t2msm.T2MSMSettingsViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.general.taipowermeter.TPMeterSettingsViewModel",
          "io.mirilin.ecogenie.ui.main.device.detail.thermo.viewmodel.ThermoDetailViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.general.thermo.ThermoSettingsViewModel",
          "io.mirilin.ecogenie.ui.devicesetup.wifiscan.WiFiScanViewModel",
          "io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.WiFiSettingCloudViewModel"};
      // Guava's ImmutableSet.of takes six leading elements and then a varargs array, which is why
      // six keys sit inline and the rest travel in others. Together they hold the same 65 keys as
      // getHiltViewModelMap, and both lists must change together.
      ImmutableSet<String> set = ImmutableSet.of(
          "io.mirilin.ecogenie.ui.devicesettings.apmode.APModeViewModel",
          "io.mirilin.ecogenie.ui.devicesetup.general.AppAttrViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.brouteId.BRouteIdViewModel",
          "io.mirilin.ecogenie.ui.main.device.detail.battery.viewmodel.RenbeNoViewModel",
          "io.mirilin.ecogenie.ui.devicesettings.general.beep.BeepSettingsViewModel",
          "io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.brandlist.BrandListViewModel",
          others);
      // A new builder per call, and each build() on it creates a fresh ViewModelComponentImpl, so
      // component-scoped repositories are not shared between builds.
      ViewModelComponentBuilderImpl viewModelComponentBuilder = new ViewModelComponentBuilderImpl(applicationComponent, activityRetainedComponent);
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(set, viewModelComponentBuilder);
    }

    /**
     * Empty body; every inject*Activity method of this class is empty too, so calling any of them
     * assigns nothing.
     */
    @Override
    public final void injectFirstActivity() {}

    @Override
    public final void injectSecondActivity() {}

    @Override
    public final void injectThirdActivity() {}

    @Override
    public final void injectFourthActivity() {}

    @Override
    public final void injectFifthActivity() {}

    @Override
    public final void injectSixthActivity() {}

    @Override
    public final void injectSeventhActivity() {}

    @Override
    public final void injectEighthActivity() {}

    @Override
    public final void injectNinthActivity() {}

    @Override
    public final void injectTenthActivity() {}

    @Override
    public final void injectEleventhActivity() {}

    @Override
    public final void injectTwelfthActivity() {}

    @Override
    public final void injectThirteenthActivity() {}

    @Override
    public final void injectFourteenthActivity() {}

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragment builders receive this activity component, so the fragments beneath it use the
      // same view-model factory path.
      return new FragmentComponentBuilderImpl(applicationComponent, activityRetainedComponent, activityComponent);
    }
  }

  /**
   * Holds only its activity component. Every inject*Fragment method is empty, and view-model
   * requests are forwarded to the activity.
   */
  public static final class FragmentComponentImpl extends FragmentComponentBase {
    public final ActivityComponentImpl activityComponent;

    public FragmentComponentImpl(ActivityComponentImpl activityComponent) {
      this.activityComponent = activityComponent;
    }

    /**
     * Empty, like every inject*Fragment method in this class.
     */
    @Override
    public final void injectFirstFragment() {}

    @Override
    public final void injectSecondFragment() {}

    @Override
    public final void injectThirdFragment() {}

    @Override
    public final void injectFourthFragment() {}

    @Override
    public final void injectFifthFragment() {}

    @Override
    public final void injectSixthFragment() {}

    @Override
    public final void injectSeventhFragment() {}

    @Override
    public final void injectEighthFragment() {}

    @Override
    public final void injectNinthFragment() {}

    @Override
    public final void injectTenthFragment() {}

    @Override
    public final void injectEleventhFragment() {}

    @Override
    public final void injectTwelfthFragment() {}

    @Override
    public final void injectThirteenthFragment() {}

    @Override
    public final void injectFourteenthFragment() {}

    @Override
    public final void injectFifteenthFragment() {}

    @Override
    public final void injectSixteenthFragment() {}

    @Override
    public final void injectSeventeenthFragment() {}

    @Override
    public final void injectEighteenthFragment() {}

    @Override
    public final void injectNineteenthFragment() {}

    @Override
    public final void injectTwentiethFragment() {}

    @Override
    public final void injectTwentyFirstFragment() {}

    @Override
    public final void injectTwentySecondFragment() {}

    @Override
    public final void injectTwentyThirdFragment() {}

    @Override
    public final void injectTwentyFourthFragment() {}

    @Override
    public final void injectTwentyFifthFragment() {}

    @Override
    public final void injectTwentySixthFragment() {}

    @Override
    public final void injectTwentySeventhFragment() {}

    @Override
    public final void injectTwentyEighthFragment() {}

    @Override
    public final void injectTwentyNinthFragment() {}

    @Override
    public final void injectThirtiethFragment() {}

    @Override
    public final void injectThirtyFirstFragment() {}

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates, so a fragment's factory uses the same key set as its activity. Each call still
      // produces a new builder tied to the activity's retained component.
      return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public final void injectThirtySecondFragment() {}

    @Override
    public final void injectThirtyThirdFragment() {}

    @Override
    public final void injectThirtyFourthFragment() {}

    @Override
    public final void injectThirtyFifthFragment() {}

    @Override
    public final void injectThirtySixthFragment() {}

    @Override
    public final void injectThirtySeventhFragment() {}

    @Override
    public final void injectThirtyEighthFragment() {}

    @Override
    public final void injectThirtyNinthFragment() {}

    @Override
    public final void injectFortiethFragment() {}

    @Override
    public final void injectFortyFirstFragment() {}

    @Override
    public final void injectFortySecondFragment() {}

    @Override
    public final void injectFortyThirdFragment() {}

    @Override
    public final void injectFortyFourthFragment() {}

    @Override
    public final void injectFortyFifthFragment() {}

    @Override
    public final void injectFortySixthFragment() {}

    @Override
    public final void injectFortySeventhFragment() {}

    @Override
    public final void injectFortyEighthFragment() {}

    @Override
    public final void injectFortyNinthFragment() {}

    @Override
    public final void injectFiftiethFragment() {}

    @Override
    public final void injectFiftyFirstFragment() {}

    @Override
    public final void injectFiftySecondFragment() {}

    @Override
    public final void injectFiftyThirdFragment() {}

    @Override
    public final void injectFiftyFourthFragment() {}

    @Override
    public final void injectFiftyFifthFragment() {}

    @Override
    public final void injectFiftySixthFragment() {}

    @Override
    public final void injectFiftySeventhFragment() {}

    @Override
    public final void injectFiftyEighthFragment() {}

    @Override
    public final void injectFiftyNinthFragment() {}

    @Override
    public final void injectSixtiethFragment() {}

    @Override
    public final void injectSixtyFirstFragment() {}

    @Override
    public final void injectSixtySecondFragment() {}

    @Override
    public final void injectSixtyThirdFragment() {}

    @Override
    public final void injectSixtyFourthFragment() {}

    @Override
    public final void injectSixtyFifthFragment() {}

    @Override
    public final void injectSixtySixthFragment() {}

    @Override
    public final void injectSixtySeventhFragment() {}

    @Override
    public final void injectSixtyEighthFragment() {}

    @Override
    public final void injectSixtyNinthFragment() {}

    @Override
    public final void injectSeventiethFragment() {}

    @Override
    public final void injectSeventyFirstFragment() {}

    @Override
    public final void injectSeventySecondFragment() {}

    @Override
    public final void injectSeventyThirdFragment() {}

    @Override
    public final void injectSeventyFourthFragment() {}

    @Override
    public final void injectSeventyFifthFragment() {}

    @Override
    public final void injectSeventySixthFragment() {}

    @Override
    public final void injectSeventySeventhFragment() {}

    @Override
    public final void injectSeventyEighthFragment() {}

    @Override
    public final void injectSeventyNinthFragment() {}

    @Override
    public final void injectEightiethFragment() {}

    @Override
    public final void injectEightyFirstFragment() {}

    /**
     * Last of the empty fragment injection methods; calling it assigns nothing.
     */
    @Override
    public final void injectEightySecondFragment() {}
  }

  /**
   * Each build() makes a new retained component, which starts with its own unfilled lifecycle
   * provider.
   */
  public static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    public final ApplicationComponent applicationComponent;

    public ActivityRetainedComponentBuilderImpl(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public final ActivityRetainedComponentImpl build() {
      return new ActivityRetainedComponentImpl(applicationComponent);
    }
  }

  public static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public SavedStateHandle savedStateHandle;

    public final ApplicationComponent applicationComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ViewModelComponentBuilderImpl(ApplicationComponent applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
      // A null handle throws NullPointerException from requireNonNull; otherwise the builder
      // returns itself for chaining.
      this.savedStateHandle = Objects.requireNonNull(handle);
      return this;
    }

    @Override
    public final ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle lifecycle) {
      return this;
    }

    @Override
    public final ViewModelComponentImpl build() {
      // A new ViewModelComponentImpl per call, so the memoized repositories inside it start
      // unbuilt each time while root singletons stay shared.
      return new ViewModelComponentImpl(applicationComponent, activityRetainedComponent);
    }
  }

  public static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    public Fragment fragment;

    public final ApplicationComponent applicationComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent;

    public FragmentComponentBuilderImpl(ApplicationComponent applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public final FragmentComponentBuilderImpl fragment(Fragment fragment) {
      // Rejects a null fragment with NullPointerException and returns the builder for chaining.
      this.fragment = Objects.requireNonNull(fragment);
      return this;
    }

    @Override
    public final FragmentComponentImpl build() {
      // The new fragment component holds only the activity component given to this builder.
      return new FragmentComponentImpl(activityComponent);
    }
  }

  public static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    public Activity activity;

    public final ApplicationComponent applicationComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ActivityComponentBuilderImpl(ApplicationComponent applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final ActivityComponentBuilderImpl activity(Activity activity) {
      // Rejects a null activity with NullPointerException and returns the builder for chaining.
      this.activity = Objects.requireNonNull(activity);
      return this;
    }

    @Override
    public final ActivityComponentImpl build() {
      // Every activity component built here shares the root and the retained component that
      // created this builder.
      return new ActivityComponentImpl(applicationComponent, activityRetainedComponent);
    }
  }

  public static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    public final ApplicationComponent applicationComponent;

    public ServiceComponentBuilderImpl(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public final ServiceComponentBuilderImpl service(Service service) {
      return this;
    }

    @Override
    public final ServiceComponentImpl build() {
      // A new service component per call, each reading the same root providers.
      return new ServiceComponentImpl(applicationComponent);
    }
  }
}
