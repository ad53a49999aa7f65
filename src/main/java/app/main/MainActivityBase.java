package app.main;

import androidx.lifecycle.ViewModelProvider;

import component.ComponentGeneratedInterface;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import ui.base.BaseActivity;

import viewmodel.ViewModelFactories;

/**
 * Hilt base class for io.mirilin.ecogenie.ui.main.MainActivity
 */
abstract public class MainActivityBase
        extends BaseActivity
        implements ComponentGeneratedInterface {

    /**
     * This field is volatile and is set under componentLock with a second null check, so only one
     * manager is ever created.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public MainActivityBase() {
        // Registered in the constructor so injection happens as soon as a context exists, before
        // subclass code that runs after super.onCreate().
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
        return ViewModelFactories.activityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
