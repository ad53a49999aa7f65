/*
 * Runs the activity's injection when InjectableActivity's constructor registers this listener and
 * the activity's context becomes available. It reads and sets the activity's shared injected flag,
 * so inject runs at most once per activity. The injector comes from the activity's own lazily
 * built component.
 */
package app.inject;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.mirilin.ecogenie.ui.devicesettings.brouteId.BrouteIdActivity;

/**
 * Runs the activity's injection once, when its context becomes available.
 */
public final class ContextAvailableInjector implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public ContextAvailableInjector(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InjectableActivity activity = this.activity;
        // The flag is set before inject is called, so any further context callback on the same
        // activity returns without injecting again.
        if (!activity.injected) {
            activity.injected = true;
            ActivityInjector injector = (ActivityInjector) activity.generatedComponent();
            BrouteIdActivity brouteIdActivity = (BrouteIdActivity) activity;
            injector.inject();
        }
    }
}
