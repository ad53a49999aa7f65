/*
 * Callback that performs the owning activity's component injection when its context first becomes
 * available.
 */
package app.obrevel;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.mirilin.ecogenie.ui.main.device.detail.obrevel.ObreVelActivity;

public final class ObreVelInjectionListener implements OnContextAvailableListener {
  public final HiltObreVelActivity owner;

  public ObreVelInjectionListener(HiltObreVelActivity owner) {
    this.owner = owner;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The owner's injected flag is set before injecting, so any later callback does nothing and
    // injection runs at most once per activity.
    if (!owner.injected) {
      owner.injected = true;
      ObreVelActivityInjector injector = ((ObreVelActivityInjector) owner.generatedComponent());
      ObreVelActivity self = (ObreVelActivity) owner;
      injector.injectObreVelActivity();
    }
  }
}
