/*
 * Observer for the service permission screen with two roles, chosen by `kind`. Kind 0 receives a
 * Boolean and enables or disables the allow button. Any other kind receives a one-shot `Event`
 * wrapping a `Resource`; it drives the loading dialog, then closes the screen on success or shows
 * a general error dialog on failure.
 */
package io.mirilin.ecogenie.ui.main.service.detail;

import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.Observer;

import app.binding.ServicePermissionBinding;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.network.retrofit.GeneralErrorKt;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

public final class ServicePermissionObserver implements Observer {
    public final int kind;
    public final ServicePermissionFragment fragment;

    public ServicePermissionObserver(ServicePermissionFragment servicePermissionFragment, int kind) {
        this.kind = kind;
        this.fragment = servicePermissionFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ServicePermissionFragment servicePermissionFragment = this.fragment;
                Boolean it = (Boolean) obj;
                Intrinsics.checkNotNullParameter(servicePermissionFragment, "this$0");
                ServicePermissionBinding binding = servicePermissionFragment.binding;
                // The binding must already be set when values arrive. If it is null, Kotlin's
                // uninitialized-property exception is thrown.
                if (binding != null) {
                    View actionView = binding.allowButton;
                    // A null Boolean fails this check before the button is touched.
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    actionView.setEnabled(it.booleanValue());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                ServicePermissionFragment servicePermissionFragment2 = this.fragment;
                Event event = (Event) obj;
                Intrinsics.checkNotNullParameter(servicePermissionFragment2, "this$0");
                // `getContentIfNotHandled` returns the resource only the first time. A redelivered
                // event therefore gives a null status, and no branch runs.
                Resource resource = (Resource) event.getContentIfNotHandled();
                Status status = resource == null ? null : resource.getStatus();
                if (status == Status.LOADING) {
                    // While loading, the dialog is shown with `NO_FLAGS` and `true` as its first
                    // two arguments and in user-portrait orientation.
                    servicePermissionFragment2.showFullscreenLoadingDialog(ServicePermissionFragment.NO_FLAGS, true, null, true, null, null, null, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
                } else if (status == Status.SUCCESS) {
                    // On success the dialog is dismissed first, and then the activity's back
                    // handling closes the screen. If the fragment has no activity, that step is
                    // skipped.
                    servicePermissionFragment2.dismissDialog(() -> {
                        FragmentActivity activity = servicePermissionFragment2.getActivity();
                        if (activity != null) activity.onBackPressed();
                        return Unit.INSTANCE;
                    });
                } else if (status == Status.ERROR) {
                    // On failure, the error dialog is built from the resource's code with a
                    // vertical layout and an OK action, and it is shown only after the loading
                    // dialog is dismissed.
                    servicePermissionFragment2.dismissDialog(() -> {
                        servicePermissionFragment2.showDialog(GeneralErrorKt.createGeneralErrorConfig(servicePermissionFragment2.requireContext(),
                                resource.getCode(), NDDialog.Type.VERTICAL_ACTION, R.string.alert_action_ok, null, null, null, null, null), null);
                        return Unit.INSTANCE;
                    });
                }
        }
    }
}
