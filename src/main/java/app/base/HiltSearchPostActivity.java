/*
 * Base activity that lazily creates a Hilt ActivityComponentManager and wraps the default
 * ViewModel factory. It registers a listener that performs member injection once the activity's
 * context becomes available.
 */
package app.base;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import ui.base.BaseActivity;

public abstract class HiltSearchPostActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    public boolean injected;
    public final Object lock;
    public volatile ActivityComponentManager componentManager;

    public HiltSearchPostActivity() {
        super();
        this.lock = new Object();
        this.injected = false;
        // The listener runs when ComponentActivity dispatches context availability during
        // onCreate, which is where injection happens.
        this.addOnContextAvailableListener(new SearchPostContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        if(this.componentManager == null) {
            // Double-checked under lock, with the volatile field, so at most one manager is
            // created even with concurrent callers.
            synchronized(this.lock) {
                if(this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
