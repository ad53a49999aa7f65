/*
 * Gives the main activity a lazily created ActivityComponentManager and defers field injection
 * until a context is available, through a MainActivityContextListener registered at construction.
 * generatedComponent builds the manager once under componentLock, and the default view-model
 * factory is routed through DefaultViewModelFactories with the superclass factory passed along.
 */
package app.main;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import ui.base.BaseActivity;


/**
 * Hilt base class for io.mirilin.ecogenie.ui.main.MainActivity
 */
abstract public class MainActivityBase
        extends BaseActivity
        implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public MainActivityBase() {
        // Registering in the constructor puts the listener in place before the activity is
        // created, so no subclass has to trigger injection itself.
        addOnContextAvailableListener(new MainActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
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
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
