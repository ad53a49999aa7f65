package app.storage;

import android.content.Context;

import providers.Provider;

public final class StoreProvider implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<String> nameProvider;
    public final Provider<Integer> sizeProvider;

    /**
     * Only the context is injectable. The name and size always come from the default holders.
     */
    public StoreProvider(Provider provider) {
        DatabaseNameProvider defaultNameProvider = DatabaseNameProvider.Holder.INSTANCE;
        DatabaseSizeProvider defaultSizeProvider = DatabaseSizeProvider.Holder.INSTANCE;
        this.contextProvider = provider;
        this.nameProvider = defaultNameProvider;
        this.sizeProvider = defaultSizeProvider;
    }

    @Override
    public final Object get() {
        // Each call builds a new EventDatabase.
        return new EventDatabase(contextProvider.get(), nameProvider.get(), sizeProvider.get());
    }
}
