package io.mirilin.ecogenie.ui.devicesettings.network;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;

import resource.Event;
import resource.Resource;

/**
 * This handles the result of one network priority update. wifiFirst is the switch state that was
 * requested, and only the branch-3 action receives it.
 */
public final class AttoNetworkStableConnectionObserver
implements Observer {
    public final AttoNetworkSettingFragment fragment;
    public final boolean wifiFirst;

    public AttoNetworkStableConnectionObserver(AttoNetworkSettingFragment attoNetworkSettingFragment, boolean bl) {
        this.fragment = attoNetworkSettingFragment;
        this.wifiFirst = bl;
    }

    @Override
    public final void onChanged(Object object) {
        AttoNetworkSettingFragment attoNetworkSettingFragment = this.fragment;
        boolean bl = this.wifiFirst;
        Event event = (Event) object;
        // If no content comes back, n2 stays -1 and no branch runs.
        Resource resource = (Resource) event.getContentIfNotHandled();
        Status status;
        if (resource == null) {
            status = null;
        } else {
            status = resource.status;
        }
        int n2;
        if (status == null) {
            n2 = -1;
        } else {
            n2 = AttoNetworkSettingFragment.WhenMappings.$SwitchMap$io$mirilin$ecogenie$architecture$util$Status[status.ordinal()];
        }
        if (n2 != 2) {
            if (n2 != 3) {
                if (n2 == 4) {
                    attoNetworkSettingFragment.runSafely(new AttoNetworkSettingFragment$updateStableConnection$1$2(attoNetworkSettingFragment, resource));
                }
            } else {
                attoNetworkSettingFragment.runSafely(new AttoNetworkSettingFragment$updateStableConnection$1$1(attoNetworkSettingFragment, bl));
            }
        } else {
            // Unlike the AP mode flow, this loading call passes 1002 and no callback.
            NDBaseFragment.showLoading(attoNetworkSettingFragment, 1002, false, 60000L, false, null, null, null, 0, null, 506, null);
        }
    }
}
