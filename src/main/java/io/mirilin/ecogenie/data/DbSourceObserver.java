/*
 * Each change of the database LiveData builds a NetworkBoundResource$1$1$1 from the resource, the
 * database source and the new value, and passes it with the resource's scope to b_2.W.
 */
package io.mirilin.ecogenie.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public final class DbSourceObserver implements Observer {
    public final LiveData dbSource;
    public final NetworkBoundResource resource;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        com.google.mlkit.common.sdkinternal.b_2.W(this.resource.scope, null, null,
                new NetworkBoundResource$1$1$1(this.resource, this.dbSource, obj, null), 3);
    }

    public DbSourceObserver(NetworkBoundResource resource, LiveData dbSource) {
        this.resource = resource;
        this.dbSource = dbSource;
    }
}
