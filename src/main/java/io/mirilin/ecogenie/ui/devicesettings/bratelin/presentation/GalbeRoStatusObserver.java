package io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation;

import androidx.lifecycle.Observer;

import hg.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;

import m6.Event;
import m6.Resource;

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
        Intrinsics.checkNotNullParameter(galbeRoListFragment, "this$0");
        // A null event content or a null resource maps to -1, which matches no branch and leaves
        // the loading state as it is.
        Resource resource = (Resource) event.getContentIfNotHandled();
        Status status = resource == null ? null : resource.status;
        // The switch map, indexed by Status ordinal, decides which status lands on 1, 2 or 3.
        int branch = status == null ? -1
                : GalbeRoListFragment$showRemoveDeviceDialog$1$1$1.WhenMappings.$SwitchMap$io$mirilin$ecogenie$architecture$util$Status[status.ordinal()];
        if (branch == 1) {
            NDBaseFragment.showLoading$default(galbeRoListFragment, 0, false, null, false, null, null, null, 0, null, 510, null);
        } else if (branch == 2) {
            NDBaseFragment.hideLoading$default(galbeRoListFragment, null, 1, null);
        } else if (branch == 3) {
            // Unlike branch 2, this hides loading with a callback that receives the resource.
            galbeRoListFragment.hideLoading(new GalbeRoListFragment$showRemoveDeviceDialog$1$1$1$1$1(galbeRoListFragment, resource));
        }
    }
}
