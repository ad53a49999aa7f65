/*
 * Builds one of two asset pack services depending on which constructor ran, recorded in mode. Mode
 * 0 resolves eight providers and constructs h_2; mode 1 resolves a Context and other providers and
 * constructs b_2. Mode 1 reuses the same eight fields for different roles, so a field's name says
 * nothing reliable about its content in that mode. Some inputs are handed on through
 * Providers.lazy instead of being resolved with get.
 */
package app.oblanex;

import android.content.Context;

import java.util.concurrent.Executor;

public final class AssetPackServiceFactory implements app.inject.Provider {
    /**
     * Set to 0 by the eight-argument constructor and to 1 by the nine-argument one; no other code
     * shown assigns it.
     */
    public final int mode;
    public final app.inject.Provider stateManagerProvider;
    public final app.inject.Provider registryProvider;
    public final app.inject.Provider updaterProvider;
    public final app.inject.Provider verifierProvider;
    public final app.inject.Provider deleterProvider;
    public final app.inject.Provider stateValueProvider;
    public final app.inject.Provider managerProvider;
    public final app.inject.Provider listenerProvider;

    /**
     * The parameter order is the order in which get passes the resolved values to the h_2
     * constructor. In AssetPackInjector the arguments arrive at positions whose parameter names
     * differ from what is actually passed.
     */
    public AssetPackServiceFactory(app.inject.Provider<com.google.android.play.core.assetpacks.k_2> stateManagerProvider, app.inject.Provider<AssetPackRegistry> registryProvider, app.inject.Provider<com.google.android.play.core.assetpacks.g_2> updaterProvider, app.inject.Provider<com.google.android.play.core.assetpacks.r_2> verifierProvider, app.inject.Provider<com.google.android.play.core.assetpacks.m_2> deleterProvider, app.inject.Provider<com.google.android.play.core.assetpacks.n_2> stateValueProvider, app.inject.Provider<com.google.android.play.core.assetpacks.o_2> managerProvider, app.inject.Provider<com.google.android.play.core.assetpacks.l_2> listenerProvider) {
        this.mode = 0;
        this.stateManagerProvider = stateManagerProvider;
        this.registryProvider = registryProvider;
        this.updaterProvider = updaterProvider;
        this.verifierProvider = verifierProvider;
        this.deleterProvider = deleterProvider;
        this.stateValueProvider = stateValueProvider;
        this.managerProvider = managerProvider;
        this.listenerProvider = listenerProvider;
    }

    /**
     * Field reuse in mode 1: stateManagerProvider holds the Context provider, managerProvider the
     * k_2 provider, and listenerProvider the h_2 provider. deleterProvider holds the transfer
     * registry, stateValueProvider the listener, and updaterProvider and verifierProvider the two
     * executors. bs is never read and only selects this overload.
     */
    public AssetPackServiceFactory(app.inject.Provider<Context> contextProvider, app.inject.Provider<com.google.android.play.core.assetpacks.k_2> stateManagerProvider, app.inject.Provider<com.google.android.play.core.assetpacks.h_2> serviceProvider, app.inject.Provider<AssetPackRegistry> registryProvider, app.inject.Provider<AssetPackTransferRegistry> transferProvider, app.inject.Provider<AssetPackListener> listenerProvider, app.inject.Provider<Executor> executorProvider, app.inject.Provider<Executor> executorProvider2, byte[] bs) {
        this.mode = 1;
        this.stateManagerProvider = contextProvider;
        this.managerProvider = stateManagerProvider;
        this.listenerProvider = serviceProvider;
        this.registryProvider = registryProvider;
        this.deleterProvider = transferProvider;
        this.stateValueProvider = listenerProvider;
        this.updaterProvider = executorProvider;
        this.verifierProvider = executorProvider2;
    }

    @Override
    public final Object get() {
        if (this.mode != 0) {
            // The cast requires a ContextProvider instance; any other Provider placed in this slot
            // fails with ClassCastException.
            final Context context = ((ContextProvider) this.stateManagerProvider).get();
            final Object stateManager = this.managerProvider.get();
            final Object service = this.listenerProvider.get();
            // The registry and both executors go to b_2 through Providers.lazy rather than get;
            // every other input is resolved here.
            final app.inject.ProviderValue registry = app.inject.Providers.lazy(this.registryProvider);
            final Object transfer = this.deleterProvider.get();
            final Object listener = this.stateValueProvider.get();
            final app.inject.ProviderValue executor = app.inject.Providers.lazy(this.updaterProvider);
            final app.inject.ProviderValue executor2 = app.inject.Providers.lazy(this.verifierProvider);
            final com.google.android.play.core.assetpacks.b_2 assetPackService = new com.google.android.play.core.assetpacks.b_2(context, (com.google.android.play.core.assetpacks.k_2) stateManager, (com.google.android.play.core.assetpacks.h_2) service, registry, (AssetPackTransferRegistry) transfer, (AssetPackListener) listener, executor, executor2);
            return assetPackService;
        }
        final Object stateManager2 = this.stateManagerProvider.get();
        // The registry slot is wrapped with Providers.lazy instead of being resolved. In
        // AssetPackInjector this slot receives delegateProvider, which is filled only at the end
        // of wiring.
        final app.inject.ProviderValue registry2 = app.inject.Providers.lazy(this.registryProvider);
        final Object updater = this.updaterProvider.get();
        final Object verifier = this.verifierProvider.get();
        final Object deleter = this.deleterProvider.get();
        final Object stateValue = this.stateValueProvider.get();
        final Object manager = this.managerProvider.get();
        final Object listener2 = this.listenerProvider.get();
        final com.google.android.play.core.assetpacks.h_2 assetPackStateManagerService = new com.google.android.play.core.assetpacks.h_2((com.google.android.play.core.assetpacks.k_2) stateManager2, registry2, (com.google.android.play.core.assetpacks.g_2) updater, (com.google.android.play.core.assetpacks.r_2) verifier, (com.google.android.play.core.assetpacks.m_2) deleter, (com.google.android.play.core.assetpacks.n_2) stateValue, (com.google.android.play.core.assetpacks.o_2) manager, (com.google.android.play.core.assetpacks.l_2) listener2);
        return assetPackStateManagerService;
    }
}
