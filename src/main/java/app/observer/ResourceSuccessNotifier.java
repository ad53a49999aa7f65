/*
 * LiveData observer that republishes each value it receives on the held NetworkBoundResource,
 * wrapped in a Resource with SUCCESS status.
 */
package app.observer;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.data.NetworkBoundResource;

import io.mirilin.ecogenie.architecture.util.Resource;

public final class ResourceSuccessNotifier implements Observer {
    public final NetworkBoundResource resource;

    public ResourceSuccessNotifier(NetworkBoundResource resource) {
        this.resource = resource;
    }

    @Override
    public final void onChanged(Object obj) {
        // The observed value becomes the Resource's data unchanged, including null.
        this.resource.setValue(new Resource(Status.SUCCESS, obj));
    }
}
