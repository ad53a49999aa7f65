/*
 * Activity base that creates its Hilt ActivityComponentManager on first use and injects itself,
 * through a listener added in the constructor, when its context becomes available; it also wraps
 * the default ViewModel factory with Hilt's.
 */
package hilt.devicesetup;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import ui.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltDeviceSetupActivity extends BaseActivity implements GeneratedComponentManager<Object> {
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * Read and set by DeviceSetupInjectionListener, not by this class.
    */
   public boolean injected = false;

   public HiltDeviceSetupActivity() {
      // Registered in the constructor, so the listener is in place before the context becomes
      // available.
      this.addOnContextAvailableListener(new DeviceSetupInjectionListener(this));
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking on the volatile field yields one manager even when several threads
      // call at once.
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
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
