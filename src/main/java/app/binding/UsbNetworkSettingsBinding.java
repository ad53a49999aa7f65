/*
 * Binds the Modbus TCP parameter layout by finding eight child views by id and failing fast on the
 * first one that is missing. The static bind method is the entry point: it resolves the views in a
 * fixed order and then passes them to the constructor. The constructor keeps the root, the three
 * address inputs and the network layout as fields, and getRoot exposes the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mirilin.ecogenie.feneecohome.R;

import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput;
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.UsbNetworkConfigView;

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
     * Maps argument positions to fields: called from bind, firstInput receives the IP address
     * view, secondInput the Modbus id view, thirdInput the port view, and contentLayout the USB
     * network LinearLayout.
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
        this.contentLayout = linearLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Binds the TCP parameter layout: the views are looked up by id, as the Modbus TCP step of
     * TaggedChangeObserver (kind 13) does before it fills them.
     */
    @NonNull
    public static UsbNetworkSettingsBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so when a lookup returns null it still holds the
        // id of that view, which the error message at the end reports.
        int id = R.id.ipAddressView;
        TextInput ipAddressView = ViewBindings.findChildViewById(rootView, id);
        if (ipAddressView != null) {
            id = R.id.modbusIdView;
            TextInput modbusIdView = ViewBindings.findChildViewById(rootView, id);
            if (modbusIdView != null) {
                id = R.id.portView;
                TextInput portView = ViewBindings.findChildViewById(rootView, id);
                if (portView != null) {
                    id = R.id.switchButton;
                    SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
                    if (switchButton != null) {
                        id = R.id.transportView;
                        TextInput transportView = ViewBindings.findChildViewById(rootView, id);
                        if (transportView != null) {
                            id = R.id.usb1ConfigurationView;
                            UsbNetworkConfigView usb1 = ViewBindings.findChildViewById(rootView, id);
                            if (usb1 != null) {
                                id = R.id.usb2ConfigurationView;
                                UsbNetworkConfigView usb2 = ViewBindings.findChildViewById(rootView, id);
                                if (usb2 != null) {
                                    id = R.id.usbNetworkView;
                                    LinearLayout usbNetworkView = ViewBindings.findChildViewById(rootView, id);
                                    if (usbNetworkView != null) {
                                        // The cast requires the root passed in to be a
                                        // ConstraintLayout; any other layout type fails here with
                                        // a ClassCastException even when every child view was
                                        // found.
                                        return new UsbNetworkSettingsBinding((ConstraintLayout) rootView, ipAddressView,
                                                modbusIdView, portView, switchButton, transportView, usb1, usb2, usbNetworkView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. For example, if the port view is absent, id still
        // equals R.id.portView, the later lookups are never tried, and the message names the port
        // view's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
