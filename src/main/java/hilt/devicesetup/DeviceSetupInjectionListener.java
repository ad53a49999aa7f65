/*
 * Injects a HiltDeviceSetupActivity once its context becomes available, by casting the activity's
 * component to ActivityInjector and calling inject; the activity's injected flag limits this to
 * one run per activity.
 */
package hilt.devicesetup;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.mirilin.ecogenie.ui.devicesetup.DeviceSetupActivity;

public final class DeviceSetupInjectionListener implements OnContextAvailableListener {
   public final HiltDeviceSetupActivity activity;

   public DeviceSetupInjectionListener(HiltDeviceSetupActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      HiltDeviceSetupActivity activity = this.activity;
      if (!activity.injected) {
         // The flag is set before injecting, so a repeated context-available callback skips the
         // work.
         activity.injected = true;
         Object component = activity.generatedComponent();
         // The cast fails unless the component implements ActivityInjector.
         app.inject.ActivityInjector injector = (app.inject.ActivityInjector) component;

         // Fails fast if this is not the expected concrete activity
         DeviceSetupActivity setupActivity = (DeviceSetupActivity) activity;
         injector.inject();
      }

   }
}
