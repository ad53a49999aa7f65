package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput;
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.UsbNetworkConfigView;

/**
 * Binds the USB network settings layout; getRoot always returns rootView.
 */
public final class UsbNetworkSettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextInput firstInput;

    @NonNull
    public final TextInput secondInput;

    @NonNull
    public final TextInput thirdInput;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Views are stored as passed, with no lookup or null check.
     */
    public UsbNetworkSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull TextInput firstInput,
                                     @NonNull TextInput secondInput, @NonNull TextInput thirdInput,
                                     @NonNull SwitchCompat modeSwitch, @NonNull TextInput networkInput,
                                     @NonNull UsbNetworkConfigView networkConfig, @NonNull UsbNetworkConfigView gatewayConfig,
                                     @NonNull LinearLayout linearLayout) {
        this.rootView = rootView;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        // The linearLayout parameter is exposed under the name contentLayout.
        this.contentLayout = linearLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
