/*
 * Base activity that wires Hilt injection into itself. The constructor registers an
 * ActivityContextListener, which injects once when a context arrives, using the component from
 * generatedComponent. The component manager is created on first use under a lock and then reused,
 * and view models come from Hilt's activity factory wrapped around the inherited one.
 */
package app.devicelocation;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableActivity extends BaseActivity implements GeneratedComponentManager<Object> {

    public InjectableActivity() {
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets other threads see a fully built manager
        // without taking the lock again.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public boolean injected = false;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
