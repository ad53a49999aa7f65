/*
 * Builds one of two products chosen by kind: kind 0 constructs n_2 from storage, state manager,
 * transfer registry and cache state, and kind 1 constructs ExternalStorage rooted in the app's
 * external files directory. Each constructor stores its arguments in the same six fields but with
 * different meanings. get then reads and casts the fields according to kind.
 */
package app.oblanex;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;

public final class AssetPackStateFactory implements app.inject.Provider {
    /**
     * 0 from the six-argument constructor and 1 from the seven-argument one.
     */
    public final int kind;
    public final app.inject.Provider primaryProvider;
    public final app.inject.Provider secondaryProvider;
    public final app.inject.Provider stateProvider;
    public final app.inject.Provider contextProvider;
    public final app.inject.Provider mainProvider;
    public final app.inject.Provider nameProvider;

    /**
     * The fields are named for kind 1, so here contextProvider holds the Executor, nameProvider
     * the CacheState, mainProvider the transfer registry, and primaryProvider the storage.
     */
    public AssetPackStateFactory(app.inject.Provider<com.google.android.play.core.assetpacks.c_2> primaryProvider, app.inject.Provider<AssetPackRegistry> secondaryProvider, app.inject.Provider<com.google.android.play.core.assetpacks.k_2> stateProvider, app.inject.Provider<Executor> contextProvider, app.inject.Provider<AssetPackTransferRegistry> mainProvider, app.inject.Provider<app.state.CacheState> nameProvider) {
        this.kind = 0;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.stateProvider = stateProvider;
        this.contextProvider = contextProvider;
        this.mainProvider = mainProvider;
        this.nameProvider = nameProvider;
    }

    /**
     * bs is never read; passing a null byte[] is what selects kind 1.
     */
    public AssetPackStateFactory(app.inject.Provider<String> nameProvider, app.inject.Provider<com.google.android.play.core.assetpacks.b_2> secondaryProvider, app.inject.Provider<AssetPackTransferRegistry> mainProvider, app.inject.Provider<Context> contextProvider, app.inject.Provider<PackageVersionCache> stateProvider, app.inject.Provider<Executor> primaryProvider, byte[] bs) {
        this.kind = 1;
        this.nameProvider = nameProvider;
        this.secondaryProvider = secondaryProvider;
        this.mainProvider = mainProvider;
        this.contextProvider = contextProvider;
        this.stateProvider = stateProvider;
        this.primaryProvider = primaryProvider;
    }

    @Override
    public final Object get() {
        if (this.kind != 0) {
            final String name = (String) this.nameProvider.get();
            final Object secondary = this.secondaryProvider.get();
            final Object main = this.mainProvider.get();
            // Requires a ContextProvider instance; another Provider type here throws
            // ClassCastException.
            final Context context = ((ContextProvider) this.contextProvider).get();
            final Object state = this.stateProvider.get();
            final app.inject.ProviderValue primary = app.inject.Providers.lazy(this.primaryProvider);
            final Object logger = ExternalStorage.LOGGER;
            final com.google.android.play.core.assetpacks.b_2 extractor = (com.google.android.play.core.assetpacks.b_2)secondary;
            final AssetPackTransferRegistry registry = (AssetPackTransferRegistry)main;
            final PackageVersionCache cache = (PackageVersionCache)state;
            final File file;
            // For example, a name of "pack" gives the child "pack" under
            // getExternalFilesDir(null), while a null name uses that directory itself.
            if (name != null) {
                final File externalFilesDir = context.getExternalFilesDir((String)null);
                file = new File(externalFilesDir, name);
            }
            else {
                file = context.getExternalFilesDir((String)null);
            }
            final ExternalStorage externalStorage = new ExternalStorage(file, extractor, context, cache, primary);
            return externalStorage;
        }
        final Object storage = this.primaryProvider.get();
        // The registry (secondaryProvider) and the executor (contextProvider) are wrapped with
        // Providers.lazy; the other inputs are resolved now.
        final app.inject.ProviderValue registry2 = app.inject.Providers.lazy(this.secondaryProvider);
        final Object state2 = this.stateProvider.get();
        final app.inject.ProviderValue context2 = app.inject.Providers.lazy(this.contextProvider);
        final Object main2 = this.mainProvider.get();
        final app.state.CacheState cacheState = (app.state.CacheState)this.nameProvider.get();
        final com.google.android.play.core.assetpacks.c_2 storage2 = (com.google.android.play.core.assetpacks.c_2)storage;
        final com.google.android.play.core.assetpacks.k_2 stateManager = (com.google.android.play.core.assetpacks.k_2)state2;
        final AssetPackTransferRegistry transfer = (AssetPackTransferRegistry)main2;
        final com.google.android.play.core.assetpacks.n_2 result = new com.google.android.play.core.assetpacks.n_2(storage2, registry2, stateManager, context2, transfer, cacheState);
        return result;
    }
}
