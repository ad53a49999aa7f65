package app.hilt.linkdevice;

import androidx.lifecycle.ViewModelProvider;

import app.devicesettings2.DeviceSettingsActivity;

import components.ComponentGeneratedInterface;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import viewmodels.HiltViewModelFactories;

/**
 * Hilt base for the link-device settings activity. It injects through a context-available listener
 * rather than in onCreate.
 */
public abstract class HiltActivityBase extends DeviceSettingsActivity implements ComponentGeneratedInterface {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public HiltActivityBase() {
        // Registered in the constructor so the listener is in place before the activity's context
        // becomes available.
        addOnContextAvailableListener(new ActivityContextAvailableListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field creates the manager at most once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
