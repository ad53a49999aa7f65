/*
 * Wires the asset pack object graph in one constructor by creating providers and passing each one
 * into the factories that depend on it. Every built provider is wrapped in Providers.singleton and
 * stored in a field or a local. Two DelegateProvider instances start out empty. They are handed to
 * several factories early and filled near the end, which lets providers refer to each other in a
 * cycle. Because each step reads fields that earlier steps assigned, the statements must keep
 * their order.
 */
package app.oblanex;

import java.util.concurrent.Executor;

public final class AssetPackInjector {
    public final AssetPackModule assetPackModule;
    public ContextProvider contextProvider;
    public app.inject.Provider<PackageVersionCache> packageVersionCacheProvider;
    public app.inject.Provider<com.google.android.play.core.assetpacks.c_2> storageProvider;
    public app.inject.Provider<AssetPackTransferRegistry> transferRegistryProvider;
    public app.inject.Provider<com.google.android.play.core.assetpacks.a_2> extractorProvider;
    public app.inject.Provider<String> nameProvider;
    /**
     * Empty when created. It is given to the state manager, downloader, state value, deleter and
     * other factories before it has a target. It receives the registry provider only near the end
     * of the constructor.
     */
    public app.inject.DelegateProvider delegateProvider;
    public app.inject.Provider<Executor> executorProvider;
    public app.inject.Provider<com.google.android.play.core.assetpacks.k_2> stateManagerProvider;
    /**
     * Also starts empty and is captured by the downloader and the external-storage factory. It is
     * filled with the mode-1 AssetPackServiceFactory provider once that provider has been built.
     */
    public app.inject.DelegateProvider stateManagerDelegate;
    public app.inject.Provider<com.google.android.play.core.assetpacks.g_2> downloaderProvider;
    public app.inject.Provider<com.google.android.play.core.assetpacks.r_2> updaterProvider;
    public app.inject.Provider<com.google.android.play.core.assetpacks.m_2> verifierProvider;
    public app.inject.Provider<app.state.CacheState> cacheStateProvider;
    public app.inject.Provider<com.google.android.play.core.assetpacks.n_2> stateValueProvider;
    public app.inject.Provider<com.google.android.play.core.assetpacks.o_2> deleterProvider;
    public app.inject.Provider<com.google.android.play.core.assetpacks.h_2> managerProvider;
    public app.inject.Provider<AssetPackListener> listenerProvider;
    public app.inject.Provider<AssetPackManagerImpl> cleanerProvider;
    public app.inject.Provider<AssetPackInjectorResult> injectorProvider;

    public AssetPackInjector(final AssetPackModule assetPackModule) {
        this.assetPackModule = assetPackModule;
        // The context provider is the root input: every Context-dependent factory below reads
        // this.contextProvider. It must therefore be assigned before anything else.
        final ContextProvider moduleContext = this.contextProvider = new ContextProvider(assetPackModule);
        final app.inject.Provider versionCache = this.packageVersionCacheProvider = app.inject.Providers.singleton(new SingleProvider(moduleContext));
        final ContextProvider context = this.contextProvider;
        // The null cast to short[] only picks a ProviderWrapper constructor overload. The char[],
        // int[] and byte[] casts further down pick other overloads, so changing a cast type
        // changes what the wrapper builds.
        this.storageProvider = app.inject.Providers.singleton(new app.factory.ProviderWrapper((app.inject.Provider) context, versionCache, (short[]) null));
        final app.inject.Provider transferRegistry = this.transferRegistryProvider = app.inject.Providers.singleton(app.transfer.TransferRegistryFactory.INSTANCE);
        final ContextProvider context1 = this.contextProvider;
        this.extractorProvider = app.inject.Providers.singleton(new app.factory.ProviderWrapper((app.inject.Provider) context1, transferRegistry, (char[]) null));
        final ContextProvider context2 = this.contextProvider;
        this.nameProvider = app.inject.Providers.singleton(new PackageNameProvider(context2));
        this.delegateProvider = new app.inject.DelegateProvider<>();
        final app.inject.Provider executor = this.executorProvider = app.inject.Providers.singleton(app.common.StaticProviders.EXECUTOR);
        final app.inject.Provider<com.google.android.play.core.assetpacks.c_2> storage = this.storageProvider;
        final app.inject.DelegateProvider delegate = this.delegateProvider;
        final app.inject.Provider<AssetPackTransferRegistry> transfer = this.transferRegistryProvider;
        // Captures delegateProvider while it is still empty. Only the DelegateProvider instance is
        // held, so filling it later is seen here.
        this.stateManagerProvider = app.inject.Providers.singleton(new app.factory.ProviderCombiner(storage, delegate, transfer, executor));
        final app.inject.DelegateProvider stateDelegate = this.stateManagerDelegate = new app.inject.DelegateProvider<>();
        final app.inject.Provider<com.google.android.play.core.assetpacks.c_2> storage1 = this.storageProvider;
        final app.inject.DelegateProvider delegate1 = this.delegateProvider;
        final app.inject.Provider<AssetPackTransferRegistry> transfer1 = this.transferRegistryProvider;
        // Receives stateDelegate before it is filled, which lets the downloader reach the service
        // that is created further down.
        this.downloaderProvider = app.inject.Providers.singleton(new app.factory.ProviderCombiner(storage1, delegate1, stateDelegate, transfer1, null));
        final app.inject.Provider<com.google.android.play.core.assetpacks.c_2> storage2 = this.storageProvider;
        // The second argument picks the SingleProvider overload: null here and 0 on the next
        // provider give two different constructors over the same storage provider.
        this.updaterProvider = app.inject.Providers.singleton(new SingleProvider(storage2, null));
        final app.inject.Provider<com.google.android.play.core.assetpacks.c_2> storage3 = this.storageProvider;
        this.verifierProvider = app.inject.Providers.singleton(new SingleProvider(storage3, 0));
        final app.inject.Provider cacheState = this.cacheStateProvider = app.inject.Providers.singleton(app.cache.CacheStateFactory.INSTANCE);
        final app.inject.Provider<com.google.android.play.core.assetpacks.c_2> storage4 = this.storageProvider;
        final app.inject.DelegateProvider delegate2 = this.delegateProvider;
        final app.inject.Provider<com.google.android.play.core.assetpacks.k_2> stateManager = this.stateManagerProvider;
        final app.inject.Provider<Executor> executor1 = this.executorProvider;
        final app.inject.Provider<AssetPackTransferRegistry> transfer2 = this.transferRegistryProvider;
        // The six-argument constructor selects kind 0 of AssetPackStateFactory. Its fields keep
        // these values under other names: contextProvider holds the executor and nameProvider
        // holds the cache state.
        this.stateValueProvider = app.inject.Providers.singleton(new AssetPackStateFactory(storage4, delegate2, stateManager, executor1, transfer2, cacheState));
        final app.inject.Provider<com.google.android.play.core.assetpacks.c_2> storage5 = this.storageProvider;
        final app.inject.DelegateProvider delegate3 = this.delegateProvider;
        this.deleterProvider = app.inject.Providers.singleton(new app.factory.ProviderWrapper(storage5, (app.inject.Provider) delegate3, (int[]) null));
        final app.inject.DelegateProvider delegate4 = this.delegateProvider;
        final app.inject.Provider registryHelper = app.inject.Providers.singleton(new SingleProvider(delegate4, null, 0));
        final app.inject.Provider<com.google.android.play.core.assetpacks.k_2> stateManager1 = this.stateManagerProvider;
        final app.inject.Provider<com.google.android.play.core.assetpacks.c_2> storage6 = this.storageProvider;
        final app.inject.Provider componentProvider = app.inject.Providers.singleton(new AssetPackComponentFactory(stateManager1, storage6, registryHelper));
        final app.inject.Provider<com.google.android.play.core.assetpacks.k_2> stateManager2 = this.stateManagerProvider;
        final app.inject.DelegateProvider delegate5 = this.delegateProvider;
        final app.inject.Provider<com.google.android.play.core.assetpacks.g_2> downloader = this.downloaderProvider;
        final app.inject.Provider<com.google.android.play.core.assetpacks.r_2> updater = this.updaterProvider;
        final app.inject.Provider<com.google.android.play.core.assetpacks.m_2> verifier = this.verifierProvider;
        final app.inject.Provider<com.google.android.play.core.assetpacks.n_2> stateValue = this.stateValueProvider;
        final app.inject.Provider<com.google.android.play.core.assetpacks.o_2> deleter = this.deleterProvider;
        // The positions must match the eight-argument AssetPackServiceFactory constructor. Its
        // mode-0 get casts them, in order, to k_2, lazy registry, g_2, r_2, m_2, n_2, o_2 and l_2,
        // whatever the parameter names say.
        this.managerProvider = app.inject.Providers.singleton(new AssetPackServiceFactory(stateManager2, delegate5, downloader, updater, verifier, stateValue, deleter, componentProvider));
        this.listenerProvider = app.inject.Providers.singleton(app.common.StaticProviders.LISTENER);
        final app.inject.Provider backgroundExecutor = app.inject.Providers.singleton(com.google.mlkit.common.sdkinternal.b_2.g);
        final app.inject.DelegateProvider stateDelegate1 = this.stateManagerDelegate;
        final ContextProvider context3 = this.contextProvider;
        final app.inject.Provider<com.google.android.play.core.assetpacks.k_2> stateManager3 = this.stateManagerProvider;
        final app.inject.Provider<com.google.android.play.core.assetpacks.h_2> manager = this.managerProvider;
        final app.inject.DelegateProvider delegate6 = this.delegateProvider;
        final app.inject.Provider<AssetPackTransferRegistry> transfer3 = this.transferRegistryProvider;
        final app.inject.Provider<AssetPackListener> listener = this.listenerProvider;
        final app.inject.Provider<Executor> executor2 = this.executorProvider;
        // The trailing null byte[] selects the nine-argument constructor, which sets mode 1.
        // backgroundExecutor fills its second Executor slot.
        final app.inject.Provider service = app.inject.Providers.singleton(new AssetPackServiceFactory(context3, stateManager3, manager, delegate6, transfer3, listener, executor2, backgroundExecutor, null));
        // A DelegateProvider may be given a target only once; if one is already set, wiring stops
        // with IllegalStateException. Filling it here closes the loop for the downloader and
        // external storage built earlier.
        if (stateDelegate1.delegate != null) {
            throw new IllegalStateException();
        }
        stateDelegate1.delegate = service;
        final app.inject.Provider<String> name = this.nameProvider;
        final app.inject.DelegateProvider stateDelegate2 = this.stateManagerDelegate;
        final app.inject.Provider<AssetPackTransferRegistry> transfer4 = this.transferRegistryProvider;
        final ContextProvider context4 = this.contextProvider;
        final app.inject.Provider<PackageVersionCache> versionCache1 = this.packageVersionCacheProvider;
        final app.inject.Provider<Executor> executor3 = this.executorProvider;
        // The seven-argument constructor selects kind 1 of AssetPackStateFactory. It builds
        // ExternalStorage from the package-name provider and the now-filled stateManagerDelegate.
        final app.inject.Provider externalStorage = app.inject.Providers.singleton(new AssetPackStateFactory(name, stateDelegate2, transfer4, context4, versionCache1, executor3, null));
        final app.inject.DelegateProvider delegate7 = this.delegateProvider;
        final ContextProvider context5 = this.contextProvider;
        final app.inject.Provider<com.google.android.play.core.assetpacks.a_2> extractor = this.extractorProvider;
        final app.inject.Provider registry = app.inject.Providers.singleton(new AssetPackComponentFactory(context5, extractor, externalStorage, null));
        // The registry depends on externalStorage, which depends on stateManagerDelegate. So
        // delegateProvider can only be filled after both exist, and the same once-only guard
        // applies.
        if (delegate7.delegate != null) {
            throw new IllegalStateException();
        }
        delegate7.delegate = registry;
        final ContextProvider context6 = this.contextProvider;
        final app.inject.Provider platformService = app.inject.Providers.singleton(new app.platform.ContextServiceProvider(context6));
        final app.inject.Provider<com.google.android.play.core.assetpacks.c_2> storage7 = this.storageProvider;
        final app.inject.DelegateProvider delegate8 = this.delegateProvider;
        final app.inject.DelegateProvider stateDelegate3 = this.stateManagerDelegate;
        final app.inject.Provider<com.google.android.play.core.assetpacks.k_2> stateManager4 = this.stateManagerProvider;
        final app.inject.Provider<AssetPackTransferRegistry> transfer5 = this.transferRegistryProvider;
        final app.inject.Provider<AssetPackListener> listener1 = this.listenerProvider;
        final app.inject.Provider<Executor> executor4 = this.executorProvider;
        final app.inject.Provider<app.state.CacheState> cacheState1 = this.cacheStateProvider;
        final app.inject.Provider managerImpl = this.cleanerProvider = app.inject.Providers.singleton(new AssetPackManagerFactory(storage7, delegate8, stateDelegate3, platformService, stateManager4, transfer5, listener1, executor4, cacheState1));
        final ContextProvider context7 = this.contextProvider;
        app.inject.Providers.singleton(new app.factory.ProviderWrapper(managerImpl, context7));
        final ContextProvider context8 = this.contextProvider;
        final app.inject.Provider<com.google.android.play.core.assetpacks.c_2> storage8 = this.storageProvider;
        // The null byte[] picks yet another ProviderWrapper overload, this time over the context
        // and storage providers.
        this.injectorProvider = app.inject.Providers.singleton(new app.factory.ProviderWrapper((app.inject.Provider) context8, storage8, (byte[]) null));
    }
}
