package app.devicesettings;

import androidx.lifecycle.ViewModelProvider;

import component.ComponentGeneratedInterface;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import ui.base.BaseActivity;

import viewmodel.HiltViewModelFactories;

/**
 * Injection runs from NetworkSettingActivityListener. It is registered in the constructor, so it
 * is in place before any context becomes available.
 */
public abstract class HiltNetworkSettingActivity extends BaseActivity implements ComponentGeneratedInterface {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltNetworkSettingActivity() {
        addOnContextAvailableListener(new NetworkSettingActivityListener(this));
    }

    @Override // component.ComponentGeneratedInterface
    public final Object generatedComponent() {
        // Lazy creation under componentLock. The volatile field lets callers outside the lock see
        // a fully built manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
