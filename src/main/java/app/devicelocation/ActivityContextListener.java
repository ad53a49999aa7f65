/*
 * Runs member injection for an InjectableActivity the first time a context becomes available to
 * it. The constructor stores the activity, and onContextAvailable sets its injected flag before
 * asking the activity's generated component to inject.
 */
package app.devicelocation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.mirilin.ecogenie.ui.devicesettings.location.view.DeviceLocationActivity;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final InjectableActivity owner;

    @Override
    public final void onContextAvailable(Context context) {
        InjectableActivity activity = this.owner;
        // Injects only once per activity instance.
        if (!activity.injected) {
            activity.injected = true;
            // generatedComponent builds the ActivityComponentManager on first use, so this call
            // may create it; the component it returns must implement LocationInjector.
            LocationInjector injector = (LocationInjector) activity.generatedComponent();
            DeviceLocationActivity deviceLocationActivity = (DeviceLocationActivity) activity;
            injector.inject();
        }
    }

    public ActivityContextListener(InjectableActivity injectable) {
        this.owner = injectable;
    }
}
