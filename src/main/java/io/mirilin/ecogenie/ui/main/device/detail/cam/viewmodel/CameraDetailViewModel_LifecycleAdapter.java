/*
 * Forwards an owner's lifecycle events to a CameraDetailViewModel: ON_CREATE calls onCreated,
 * ON_DESTROY calls onDestroyed, and every other event, as well as the onAny pass, does nothing.
 */
package io.mirilin.ecogenie.ui.main.device.detail.cam.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class CameraDetailViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final CameraDetailViewModel mReceiver;

    public CameraDetailViewModel_LifecycleAdapter(CameraDetailViewModel receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // With a logger, approveCall under this name and call type can turn down a repeat call
            // of the method; with no logger the call always runs.
            if (!hasLogger || logger.approveCall("onCreated", 1)) {
                mReceiver.onCreated();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroyed", 1)) {
                mReceiver.onDestroyed();
            }
            return;
        }
    }
}
