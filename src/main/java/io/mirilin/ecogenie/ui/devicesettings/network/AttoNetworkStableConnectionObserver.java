/*
 * Observes the result of a gateway network-priority update on the Atto network settings screen.
 * AttoNetworkToggleListener creates it with the Wi-Fi-first state the user asked for. Each emitted
 * Event's Resource status picks the step: LOADING opens a full-screen loading dialog, SUCCESS
 * dismisses it with an update action, and ERROR dismisses it with a retry action.
 */
package io.mirilin.ecogenie.ui.devicesettings.network;

import android.content.pm.ActivityInfo;
import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

public final class AttoNetworkStableConnectionObserver
implements Observer {
    public final AttoNetworkSettingFragment fragment;
    /**
     * The state the switch was moved to, not the state read back from the gateway. The success
     * action receives it.
     */
    public final boolean wifiFirst;

    public AttoNetworkStableConnectionObserver(AttoNetworkSettingFragment attoNetworkSettingFragment, boolean wifiFirst) {
        this.fragment = attoNetworkSettingFragment;
        this.wifiFirst = wifiFirst;
    }

    @Override
    public final void onChanged(Object object) {
        Event event = (Event) object;
        // If no content comes back, statusCase stays -1 and no branch runs.
        Resource resource = (Resource) event.getContentIfNotHandled();
        Status status;
        if (resource == null) {
            status = null;
        } else {
            status = resource.getStatus();
        }
        int statusCase;
        if (status == null) {
            statusCase = -1;
        } else {
            // 2 is LOADING, 3 SUCCESS and 4 ERROR.
            statusCase = status == Status.LOADING ? 2 : status == Status.SUCCESS ? 3 : status == Status.ERROR ? 4 : 1;
        }
        if (statusCase != 2) {
            if (statusCase != 3) {
                if (statusCase == 4) {
                    // The retry action receives the failed Resource, so it has the error details
                    // at hand.
                    this.fragment.dismissDialog(new UpdateStableConnectionRetryAction(this.fragment, resource));
                }
            } else {
                this.fragment.dismissDialog(new UpdateStableConnectionAction(this.fragment, this.wifiFirst));
            }
        } else {
            // Unlike the AP mode observer, no error action is passed, and the first argument is
            // 1002 rather than 0.
            this.fragment.showFullscreenLoadingDialog(1002, false, 60000L, false, null, null, null, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
        }
    }
}
