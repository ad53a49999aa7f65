/*
 * Turns a click on one of three device-setup screens into that screen's next step. The step is one
 * of: opening a help page, moving from the setup guide to the check screen that suits the chosen
 * device, or saving the typed device name. The action code given to the constructor picks the
 * branch, and each branch casts the stored fragment to its own screen class. The code and the
 * fragment must therefore be passed as a matching pair, or the cast throws ClassCastException.
 */
package io.mirilin.ecogenie.ui.devicesetup.general;

import android.content.Context;
import android.view.View;

import androidx.navigation.fragment.FragmentKt;


import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.url.LinkPageURL;
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDAvailableDevice;

import links.ExternalLinks;

import app.ui.common.CommonExtensionsKt;


public final class DeviceSetupClickListener implements View.OnClickListener {
    // selects which fragment's click handling runs
    public final int action;
    public final NDBaseFragment fragment;

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are matched; every other code, not just 2, falls through to the naming
        // branch.
        switch (this.action) {
            case 0: {
                DeviceSetupCheckFragment checkFragment = (DeviceSetupCheckFragment) this.fragment;
                Context context = checkFragment.getContext();
                // A fragment that is no longer attached has no context, so the click then does
                // nothing instead of opening the link.
                if (context != null) {
                    ExternalLinks.openUrl(context, LinkPageURL.CANT_FIND_CAM.getURL());
                }
                return;
            }
            case 1: {
                DeviceSetupGuideFragment guideFragment = (DeviceSetupGuideFragment) this.fragment;
                NDAvailableDevice availableDevice = guideFragment.getViewModel().getAvailableDevice();
                // The device kind is first reduced to a number: -1 when no device is chosen; 1, 2
                // or 3 for ATTO, TAIPOWER_METER and GENERAL_BLE; and 0 for any other kind.
                int deviceIndex;
                if (availableDevice == null) {
                    deviceIndex = -1;
                } else {
                    switch (availableDevice) {
                        case ATTO: deviceIndex = 1; break;
                        case TAIPOWER_METER: deviceIndex = 2; break;
                        case GENERAL_BLE: deviceIndex = 3; break;
                        default: deviceIndex = 0;
                    }
                }
                // The nested checks send 1, 2 and 3 to their own check screens, while -1 and 0
                // both reach the generic check screen, so a null device and an unlisted kind
                // navigate alike.
                if (deviceIndex != 1) {
                    if (deviceIndex != 2) {
                        if (deviceIndex != 3) {
                            CommonExtensionsKt.navigateIfActionExists(FragmentKt.findNavController(guideFragment),
                                    R.id.action_deviceSetupGuideFragment_to_deviceSetupCheckFragment);
                        } else {
                            CommonExtensionsKt.navigateIfActionExists(FragmentKt.findNavController(guideFragment),
                                    R.id.action_bleDeviceSetupGuideFragment_to_bleDeviceSetupCheckFragment);
                        }
                    } else {
                        CommonExtensionsKt.navigateIfActionExists(FragmentKt.findNavController(guideFragment),
                                R.id.action_deviceSetupGuideFragment_to_setupTWSMCheckFragment);
                    }
                } else {
                    CommonExtensionsKt.navigateIfActionExists(FragmentKt.findNavController(guideFragment),
                            R.id.action_deviceSetupGuideFragment_to_setupAttoCheckFragment);
                }
                return;
            }
            default: {
                DeviceSetupNameFragment nameFragment = (DeviceSetupNameFragment) this.fragment;
                // The name is read from the text field at click time and handed on without
                // trimming, together with the uuid from the screen's navigation arguments.
                String deviceName = ((TextInput) nameFragment.findCachedView(R.id.nameTextInput)).getEditText().getText().toString();
                nameFragment.setDeviceName(nameFragment.getNavArgs().getUuid(), deviceName);
                return;
            }
        }
    }

    public DeviceSetupClickListener(NDBaseFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }
}
