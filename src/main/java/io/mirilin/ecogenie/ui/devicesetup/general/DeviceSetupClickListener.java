package io.mirilin.ecogenie.ui.devicesetup.general;

import android.content.Context;
import android.support.v4.media.TextInputs;
import android.view.View;

import androidx.navigation.fragment.FragmentKt;

import devicesetup.SetupCheckFragmentBase;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.url.LinkPageURL;
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDAvailableDevice;

import links.ExternalLinks;

import navigation.SafeNavigation;

import support.KtSupport;

/**
 * One click listener shared by several setup fragments. The action code chosen at construction
 * decides which fragment type the stored fragment is cast to and what the click does.
 */
public final class DeviceSetupClickListener implements View.OnClickListener {
    // selects which fragment's click handling runs
    public final int action;
    public final NDBaseFragment fragment;

    @Override
    public final void onClick(View view) {
        // Action 0 opens the help link, and action 1 navigates on from the guide. Any other value
        // saves the typed name.
        switch (this.action) {
            case 0: {
                SetupCheckFragmentBase checkFragment = (DeviceSetupCheckFragment) this.fragment;
                int placeholder = DeviceSetupCheckFragment.PLACEHOLDER;
                KtSupport.checkNotNullParameter(checkFragment, "this$0");
                Context context = checkFragment.getContext();
                // A detached fragment has no context. In that case the click does nothing rather
                // than opening the link.
                if (context != null) {
                    ExternalLinks.openUrl(context, LinkPageURL.CANT_FIND_CAM.getURL());
                }
                return;
            }
            case 1: {
                DeviceSetupGuideFragment guideFragment = (DeviceSetupGuideFragment) this.fragment;
                int placeholder = DeviceSetupGuideFragment.PLACEHOLDER;
                KtSupport.checkNotNullParameter(guideFragment, "this$0");
                NDAvailableDevice availableDevice = guideFragment.getViewModel().availableDevice;
                int deviceIndex;
                // When no device is selected, -1 is used, which falls through to the general check
                // screen route.
                if (availableDevice == null) {
                    deviceIndex = -1;
                } else {
                    deviceIndex = DeviceSetupGuideFragment.WhenMappings.$SwitchMap$io$mirilin$product$ecogenie$services$appsetting$model$v1$NDAvailableDevice[availableDevice.ordinal()];
                }
                // Mapped values 1, 2 and 3 each pick their own check screen route. Every other
                // value, including -1, uses the general route.
                if (deviceIndex != 1) {
                    if (deviceIndex != 2) {
                        if (deviceIndex != 3) {
                            SafeNavigation.navigate(FragmentKt.findNavController(guideFragment),
                                    R.id.action_deviceSetupGuideFragment_to_deviceSetupCheckFragment);
                        } else {
                            SafeNavigation.navigate(FragmentKt.findNavController(guideFragment),
                                    R.id.action_bleDeviceSetupGuideFragment_to_bleDeviceSetupCheckFragment);
                        }
                    } else {
                        SafeNavigation.navigate(FragmentKt.findNavController(guideFragment),
                                R.id.action_deviceSetupGuideFragment_to_setupTWSMCheckFragment);
                    }
                } else {
                    SafeNavigation.navigate(FragmentKt.findNavController(guideFragment),
                            R.id.action_deviceSetupGuideFragment_to_setupAttoCheckFragment);
                }
                return;
            }
            default: {
                DeviceSetupNameFragment nameFragment = (DeviceSetupNameFragment) this.fragment;
                int placeholder = DeviceSetupNameFragment.PLACEHOLDER;
                KtSupport.checkNotNullParameter(nameFragment, "this$0");
                String profileId = nameFragment.getViewModel().profileId;
                // The name is read from the text input at click time, so the latest typed text is
                // what gets saved.
                String deviceName = TextInputs.getText((TextInput) nameFragment.findViewCached(R.id.nameTextInput));
                // The save runs in a coroutine started from the fragment, so onClick returns
                // without waiting for it.
                KtSupport.launchCoroutine(nameFragment, null, 0, new DeviceSetupNameFragment$setDeviceName$1(profileId, nameFragment, deviceName), 3);
                return;
            }
        }
    }

    public DeviceSetupClickListener(NDBaseFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }
}
