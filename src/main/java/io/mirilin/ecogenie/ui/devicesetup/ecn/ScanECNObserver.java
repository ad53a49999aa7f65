package io.mirilin.ecogenie.ui.devicesetup.ecn;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

/**
 * Mode 0 feeds the adapter with lists. Any other mode handles scan-result events.
 */
public final class ScanECNObserver implements Observer<Object> {
    public final int mode;
    public final ScanECNFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0: {
                ScanECNFragment fragment = this.fragment;
                List list = (List) obj;
                int id = ScanECNFragment.placeholderId;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.adapter.submitList(list);
                return;
            }
            default: {
                ScanECNFragment fragment = this.fragment;
                Event event = (Event) obj;
                int id = ScanECNFragment.placeholderId;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null event or a null content is ignored.
                if (event != null) {
                    Resource resource = (Resource) event.getContent();
                    if (resource != null) {
                        Status status = resource.status;
                        // A switch on a null enum throws NullPointerException. A resource with a
                        // null status therefore fails here, where the other observers treat it as
                        // no-op.
                        switch (status) {
                            case LOADING:
                                // Only one callback is given, so this dialog has no second
                                // handler.
                                NDBaseFragment.showFullscreenLoadingDialog$default(fragment, 0, false, 60000L, false, null, new ScanECNFragment$resultObserver$1$1$1(fragment), null, 0, null, 472, null);
                                return;
                            case SUCCESS:
                                fragment.dismissLoading(new ScanECNFragment$resultObserver$1$1$2(resource, fragment));
                                return;
                            case ERROR:
                                // The callback takes fragment and resource in the opposite order
                                // from the SUCCESS callback.
                                fragment.dismissLoading(new ScanECNFragment$resultObserver$1$1$3(fragment, resource));
                                return;
                            default:
                                return;
                        }
                    }
                    return;
                }
                return;
            }
        }
    }

    public ScanECNObserver(ScanECNFragment scanECNFragment, int mode) {
        this.mode = mode;
        this.fragment = scanECNFragment;
    }
}
