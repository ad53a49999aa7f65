/*
 * Reacts to two gateway feeds of the device-setup check screen, chosen by the constructor's action
 * code. With 0 it receives a one-shot event carrying a picked gateway, and with any other code it
 * receives the account's gateway list. A picked gateway is passed on to the fragment. A non-empty
 * list lets the fragment go on to handle the device model, while an empty list stops the flow with
 * a dialog.
 */
package io.mirilin.ecogenie.ui.devicesetup.general;

import android.content.pm.ActivityInfo;
import androidx.lifecycle.Observer;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig;

import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.storage.db.data.GatewayInfo;

import io.mirilin.ecogenie.architecture.util.Event;


import java.util.List;

public final class GatewayObserver implements Observer<Object> {
    public final int action;
    public final DeviceSetupCheckFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0: {
                DeviceSetupCheckFragment checkFragment = this.fragment;
                Event<GatewayInfo> event = (Event) obj;
                // A null result, whether the content was already taken or was absent, is ignored,
                // and no gateway is picked.
                GatewayInfo gatewayInfo = event.getContentIfNotHandled();
                if (gatewayInfo != null) {
                    checkFragment.onGatewayPicked(gatewayInfo);
                }
                return;
            }
            default: {
                DeviceSetupCheckFragment checkFragment = this.fragment;
                List<GatewayInfo> gatewayList = (List) obj;
                // Any gateway at all is enough to continue; which gateway it is does not matter
                // here.
                if (!gatewayList.isEmpty()) {
                    checkFragment.handleDeviceModel();
                } else {
                    NDDialog.Type type = NDDialog.Type.VERTICAL_ACTION;
                    String title = checkFragment.getString(R.string.str_set_acc_associated_cube_not_found);
                    String message = checkFragment.getString(R.string.str_set_acc_need_setup_cube);
                    // The dialog uses request code 1003, a single OK action and portrait
                    // orientation; handleDeviceModel is not called, so setup does not move on from
                    // an empty list.
                    checkFragment.showActionDialog(1003, type, title, message,
                            new DialogConfig.ActionConfig(checkFragment.getString(R.string.alert_action_ok), null, null),
                            null, null, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
                }
                return;
            }
        }
    }

    public GatewayObserver(DeviceSetupCheckFragment deviceSetupCheckFragment, int i) {
        this.action = i;
        this.fragment = deviceSetupCheckFragment;
    }
}
