package app.devicelocation;

import androidx.lifecycle.ViewModelProvider;

import component.ComponentGeneratedInterface;

import ui.base.BaseActivity;

import viewmodel.HiltViewModelFactories;

public abstract class InjectableActivity extends BaseActivity implements ComponentGeneratedInterface {

    public InjectableActivity() {
        // Registered in the constructor so injection waits until a context exists.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    /**
     * Volatile so the double-checked creation in generatedComponent hands other threads a fully
     * built manager.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object lock = new Object();

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.a();
    }

    /**
     * Set only by ActivityContextListener, which guards injection with it.
     */
    public boolean injected = false;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
