/*
 * Hooks the detail activity into Hilt. One ActivityComponentManager is built lazily under a lock,
 * and the activity injects itself once when its context becomes available. Its view models come
 * from Hilt's factory wrapped around the default one.
 */
package devicedetail.args;

import androidx.lifecycle.ViewModelProvider;

import app.inject.ActivityInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import ui.base.BaseActivity;

/**
 * Hilt base class for io.mirilin.ecogenie.ui.main.device.detail.DeviceDetailActivity: holds the
 * activity component that the detail fragments and their view models are built from.
 */
public abstract class NDBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    public NDBaseActivity() {
        // Injection runs from the context-available callback, which fires during
        // ComponentActivity's onCreate, so fields are ready once a subclass's super.onCreate
        // returns. The flag stops a second callback from injecting again.
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                ((ActivityInjector) generatedComponent()).inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
