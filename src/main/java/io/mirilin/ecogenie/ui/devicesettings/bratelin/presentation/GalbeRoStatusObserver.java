package io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation;

import androidx.lifecycle.Observer;



import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

/**
 * Reacts to status events from the remove-device flow by showing or hiding the fragment's loading
 * indicator.
 */
public final class GalbeRoStatusObserver implements Observer {
    public final GalbeRoListFragment fragment;

    public GalbeRoStatusObserver(GalbeRoListFragment galbeRoListFragment) {
        this.fragment = galbeRoListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        GalbeRoListFragment galbeRoListFragment = this.fragment;
        Event event = (Event) obj;
        // A null event content or a null resource leaves the loading state as it is.
        Resource resource = (Resource) event.getContentIfNotHandled();
        Status status = resource == null ? null : resource.getStatus();
        if (status == Status.LOADING) {
            galbeRoListFragment.showFullscreenLoadingDialog(0, false, null, true, null, null, null, 12, null);
        } else if (status == Status.SUCCESS) {
            galbeRoListFragment.dismissDialog(null);
        } else if (status == Status.ERROR) {
            // Unlike success, the loading dialog closes and then the error of the resource shows.
            galbeRoListFragment.dismissDialog(() -> {
                new ShowGeneralErrorAction(galbeRoListFragment, resource).invoke();
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
