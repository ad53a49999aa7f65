/*
 * Runs the activity's Hilt injector the first time a context becomes available, and sets the
 * shared injected flag first so that any later callback skips injection.
 */
package app.hilt.linkdevice;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;


public final class ActivityContextAvailableListener implements OnContextAvailableListener {

    public final HiltActivityBase activity;

    public ActivityContextAvailableListener(HiltActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            LinkDeviceActivityInjector injector = (LinkDeviceActivityInjector) activity.generatedComponent();
            injector.inject();
        }
    }
}
