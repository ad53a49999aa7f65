/*
 * Base activity that lazily builds a Hilt activity component and registers, in its constructor, a
 * listener that runs the component's injection. It also supplies Hilt's default view-model
 * factory, built around the superclass one.
 */
package app.obrevel;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import ui.base.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltObreVelActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Read and set by ObreVelInjectionListener, which uses it to inject only once.
   */
  public boolean injected = false;

  public HiltObreVelActivity() {
    addOnContextAvailableListener(new ObreVelInjectionListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking so only one manager is ever created, even across threads.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
