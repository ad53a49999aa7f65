/*
 * Runs the main activity's one-time injection when its context becomes available. It sets the
 * owner's injected flag first, so later callbacks skip the work, and then has the owner's
 * component, cast to MainActivityInjector, inject.
 */
package app.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.mirilin.ecogenie.ui.main.MainActivity;

public final class MainActivityContextListener implements OnContextAvailableListener {

    public final MainActivityBase owner;

    public MainActivityContextListener(MainActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!owner.injected) {
            owner.injected = true;
            MainActivityInjector injector = (MainActivityInjector) owner.generatedComponent();
            MainActivity activity = (MainActivity) owner;
            injector.inject();
        }
    }
}
