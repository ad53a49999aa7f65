package app.inject;

import androidx.lifecycle.ViewModelProvider;

import app.component.ComponentGeneratedInterface;
import app.devicesettings2.DeviceSettingsActivity;

public abstract class InjectableActivity extends DeviceSettingsActivity implements ComponentGeneratedInterface {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        // Registered in the constructor so the listener is already in place when the context
        // becomes available.
        addOnContextAvailableListener(new ContextAvailableInjector(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field makes the manager visible across threads, and
        // the lock ensures at most one is created.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return u5.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
