/*
 * Lazily creates one activity component manager per activity and exposes its component. The
 * listener registered in the constructor casts that component to the link-device injector, so
 * generatedComponent must work as soon as a context is available.
 */
package app.hilt.linkdevice;

import androidx.lifecycle.ViewModelProvider;

import app.devicesettings2.DeviceSettingsActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base for the link-device and device settings activities. It injects through a context-available listener
 * rather than in onCreate.
 */
public abstract class HiltActivityBase extends DeviceSettingsActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public HiltActivityBase() {
        addOnContextAvailableListener(new ActivityContextAvailableListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field and componentLock means at most one manager
        // is created, even under concurrent calls.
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
        // Wraps the default factory so that Hilt-aware view models resolve through this activity's
        // component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
