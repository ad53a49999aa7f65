/*
 * Supplies the transport event database's SchemaManager. The Android Context comes from an
 * injected provider, while the database name and schema version come from fixed module factories.
 */
package app.storage;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;

import javax.inject.Provider;

public final class StoreProvider implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<String> nameProvider;
    public final Provider<Integer> sizeProvider;

    /**
     * Only the context source is configurable; name and version always come from the factories.
     */
    public StoreProvider(Provider provider) {
        EventStoreModule_DbNameFactory defaultNameProvider = EventStoreModule_DbNameFactory.create();
        EventStoreModule_SchemaVersionFactory defaultSizeProvider = EventStoreModule_SchemaVersionFactory.create();
        this.contextProvider = provider;
        this.nameProvider = defaultNameProvider;
        this.sizeProvider = defaultSizeProvider;
    }

    /**
     * All three providers are queried again on every call.
     */
    @Override
    public final Object get() {
        // Each call builds a new SchemaManager (the transport event database).
        return SchemaManager_Factory.newInstance(contextProvider.get(), nameProvider.get(), sizeProvider.get());
    }
}
