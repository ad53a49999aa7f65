/*
 * LiveData observer that wraps each emitted value in a SUCCESS Resource and sets it on the held
 * NetworkBoundResource; its behaviour matches ResourceSuccessNotifier.
 */
package app.observer;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.data.NetworkBoundResource;

import io.mirilin.ecogenie.architecture.util.Resource;

public final class ResourceSuccessObserver implements Observer {
    public final NetworkBoundResource resource;

    public ResourceSuccessObserver(NetworkBoundResource resource) {
        this.resource = resource;
    }

    @Override
    public final void onChanged(Object obj) {
        // No status check is made here; every value received is reported as success.
        resource.setValue(new Resource(Status.SUCCESS, obj));
    }
}
