package landpower;

import androidx.lifecycle.ViewModelProvider;

import app.inject.ActivityInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import ui.base.BaseActivity;

/**
 * Hilt base class for io.mirilin.ecogenie.ui.main.device.detail.smartmeter.activity.LandInstantPowerActivity:
 * injects once the context is available and hands out the Hilt view-model factory.
 */
public abstract class BaseLandPowerActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    public BaseLandPowerActivity() {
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
