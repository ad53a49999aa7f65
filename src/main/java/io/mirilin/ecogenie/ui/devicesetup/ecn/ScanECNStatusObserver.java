package io.mirilin.ecogenie.ui.devicesetup.ecn;

import android.view.View;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

import databinding.ScanEcnBinding;

/**
 * Mode 0 toggles the action button from a Boolean. Any other mode drives the loading dialog from
 * scan events.
 */
public final class ScanECNStatusObserver implements Observer<Object> {
    public final int mode;
    public final ScanECNFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0: {
                ScanECNFragment fragment = this.fragment;
                Boolean enabled = (Boolean) obj;
                int id = ScanECNFragment.placeholderId;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ScanEcnBinding scanEcnBinding = fragment.binding;
                // An unset binding makes throwUninitializedPropertyAccessException throw. The
                // throw null after it is never reached.
                if (scanEcnBinding != null) {
                    View view = scanEcnBinding.actionButton;
                    // A null Boolean fails this check with a NullPointerException before the
                    // button changes.
                    Intrinsics.checkNotNullExpressionValue(enabled, "it");
                    view.setEnabled(enabled.booleanValue());
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            default: {
                ScanECNFragment fragment = this.fragment;
                Event event = (Event) obj;
                int id = ScanECNFragment.placeholderId;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The event itself is not null-checked here, so a null event throws, unlike
                // ScanECNObserver.
                Resource resource = (Resource) event.getContent();
                Status status = null;
                if (resource != null) {
                    status = resource.status;
                }
                // A null content or null status gives -1 and is ignored. Index 1 shows loading, 2
                // and 3 dismiss it with different callbacks, and any other index does nothing.
                int statusIndex = status == null ? -1 : ScanECNFragment.WhenMappings.$SwitchMap$io$mirilin$ecogenie$architecture$util$Status[status.ordinal()];
                if (statusIndex == 1) {
                    NDBaseFragment.showFullscreenLoadingDialog$default(fragment, 0, true, 60000L, false, null, new ScanECNFragment$scanObserver$1$1(fragment), new ScanECNFragment$scanObserver$1$2(fragment), 0, null, 408, null);
                    return;
                } else if (statusIndex != 2) {
                    if (statusIndex != 3) {
                        return;
                    }
                    fragment.dismissLoading(new ScanECNFragment$scanObserver$1$4(resource, fragment));
                    return;
                } else {
                    fragment.dismissLoading(new ScanECNFragment$scanObserver$1$3(resource, fragment));
                    return;
                }
            }
        }
    }

    public ScanECNStatusObserver(ScanECNFragment scanECNFragment, int mode) {
        this.mode = mode;
        this.fragment = scanECNFragment;
    }
}
