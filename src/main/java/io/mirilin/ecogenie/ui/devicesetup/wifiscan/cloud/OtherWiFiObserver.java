package io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud;

import android.view.View;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.button.FilledButton;
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.feneecohome.R;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

/**
 * 设置 Wi-Fi
 */
public final class OtherWiFiObserver implements Observer<Object> {
    /**
     * mode 0 handles the Wi-Fi connect result. Any other value toggles the next button.
     */
    public final int mode;
    public final OtherWiFiFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        switch (this.mode) {
            case 0: {
                OtherWiFiFragment otherWiFiFragment = this.fragment;
                Event event = (Event) t;
                int i = OtherWiFiFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(otherWiFiFragment, "this$0");
                Resource resource = (Resource) event.getContent();
                // An event with no content is ignored.
                if (resource != null) {
                    Status status = resource.status;
                    switch (status) {
                        case LOADING:
                            // The loading dialog shows the connecting text. Statuses other than
                            // these three leave the dialog as it is.
                            NDBaseFragment.showFullscreenLoadingDialog$default(otherWiFiFragment, 0, false, 60000L, false, otherWiFiFragment.getString(R.string.str_set_cube_wifi_connecting), new OtherWiFiFragment$observer$1$1$1(otherWiFiFragment), null, 0, null, 456, null);
                            break;
                        case SUCCESS:
                            otherWiFiFragment.dismissDialog(new OtherWiFiFragment$observer$1$1$2(otherWiFiFragment));
                            break;
                        case ERROR:
                            // The resource is handed to the callback so the error details remain
                            // available after the dismiss.
                            otherWiFiFragment.dismissDialog(new OtherWiFiFragment$observer$1$1$3(resource, otherWiFiFragment));
                            break;
                        default:
                            break;
                    }
                }
                return;
            }
            default: {
                OtherWiFiFragment otherWiFiFragment2 = this.fragment;
                Boolean bool = (Boolean) t;
                int i3 = OtherWiFiFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(otherWiFiFragment2, "this$0");
                View nextButton = (FilledButton) otherWiFiFragment2.findChildView(R.id.nextButton);
                // The value is unboxed directly, so a null Boolean would throw here.
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                nextButton.setEnabled(bool.booleanValue());
                return;
            }
        }
    }

    public OtherWiFiObserver(OtherWiFiFragment otherWiFiFragment, int i) {
        this.mode = i;
        this.fragment = otherWiFiFragment;
    }
}
