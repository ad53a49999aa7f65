/*
 * Activity base class that wires in Hilt injection. The constructor registers a
 * ContextAvailableInjector, which calls generatedComponent on the first context. That builds the
 * ActivityComponentManager lazily and reuses it afterwards. The default ViewModel factory is
 * wrapped by Hilt's activity factory, so injected ViewModels can be created.
 */
package app.inject;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.devicesettings2.DeviceSettingsActivity;

public abstract class InjectableActivity extends DeviceSettingsActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a manager published inside the lock is fully visible to threads that read
     * it outside the lock.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Read and set by ContextAvailableInjector; once it is true, no later context callback injects
     * again.
     */
    public boolean injected = false;

    public InjectableActivity() {
        addOnContextAvailableListener(new ContextAvailableInjector(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The outer check skips the lock after the first creation, and the
        // inner check stops two racing threads from each building a manager.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
