/*
 * When the activity's context becomes available, this runs injection through the activity's
 * component, cast to NetworkSettingActivityInjector. The activity's shared injected flag turns
 * later callbacks into no-ops.
 */
package app.devicesettings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class NetworkSettingActivityListener implements OnContextAvailableListener {
    public final HiltNetworkSettingActivity activity;

    public NetworkSettingActivityListener(HiltNetworkSettingActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        // Inject the activity only once
        if (!this.activity.injected) {
            // The flag is set before inject, so a throwing inject is not retried.
            this.activity.injected = true;
            ((NetworkSettingActivityInjector) this.activity.generatedComponent()).inject();
        }
    }
}
