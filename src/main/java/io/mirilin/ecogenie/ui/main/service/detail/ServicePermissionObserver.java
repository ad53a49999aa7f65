package io.mirilin.ecogenie.ui.main.service.detail;

import android.view.View;

import androidx.lifecycle.Observer;

import app.binding.ServicePermissionBinding;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

/**
 * Kind 0 takes a Boolean that enables the action view. Any other kind takes an Event that wraps a
 * Resource.
 */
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
                int noFlags = ServicePermissionFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(servicePermissionFragment, "this$0");
                ServicePermissionBinding binding = servicePermissionFragment.binding;
                // binding is set late. Reaching this point before it is set throws an
                // uninitialized-property exception, not a NullPointerException.
                if (binding != null) {
                    View actionView = binding.actionView;
                    // A null Boolean fails this check before setEnabled is called.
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
                int noFlags2 = ServicePermissionFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(servicePermissionFragment2, "this$0");
                // The content is returned only on first delivery. A repeated delivery gives null,
                // which maps to -1 and is ignored.
                Resource resource = (Resource) event.getContentIfNotHandled();
                Status status = resource == null ? null : resource.status;
                int statusIndex = status != null ? ServicePermissionFragment.WhenMappings.$SwitchMap$io$mirilin$ecogenie$architecture$util$Status[status.ordinal()] : -1;
                // Index 1 shows the loading dialog. Indexes 2 and 3 both dismiss it, but only 3
                // passes the resource to its callback.
                if (statusIndex == 1) {
                    NDBaseFragment.showFullscreenLoadingDialog$default(servicePermissionFragment2, 0, false, null, false, null, null, null, 0, null, 510, null);
                    return;
                } else if (statusIndex != 2) {
                    if (statusIndex != 3) {
                        return;
                    }
                    servicePermissionFragment2.dismissDialog(new ServicePermissionFragment$onViewCreated$6$1$2(servicePermissionFragment2, resource));
                    return;
                } else {
                    servicePermissionFragment2.dismissDialog(new ServicePermissionFragment$onViewCreated$6$1$1(servicePermissionFragment2));
                    return;
                }
        }
    }
}
