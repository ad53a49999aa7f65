/*
 * Serves as one LiveData observer for three screens, choosing its behaviour by kind, and target
 * must have the type that kind expects. Kind 0 refreshes an AppAttrViewModel's device list from an
 * event's resource data. Kind 1 feeds a device type list to the add-device menu of a
 * DeviceSetupEntryFragment. Every other kind starts a gateway scan in a ScanDeviceFragment.
 */
package devicesetup;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;


import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

import io.mirilin.ecogenie.architecture.ui.recyclerview.adapter.NDConcurrentRecyclerViewAdapter;
import io.mirilin.ecogenie.storage.db.data.GatewayInfo;
import io.mirilin.ecogenie.ui.devicesetup.general.AppAttrViewModel;
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupEntryFragment;
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceTypeAdapter;
import io.mirilin.ecogenie.ui.devicesetup.general.ScanDeviceFragment;

import java.util.List;


public final class ChangeObserver implements Observer<Object> {
    /**
     * Chooses the branch in onChanged: 0, 1, or any other value for the default branch.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                AppAttrViewModel appAttrViewModel = (AppAttrViewModel) this.target;
                Event event = (Event) obj;
                if (event != null) {
                    // Posting an empty list first clears stale items when the resource has no
                    // data. Because postValue is asynchronous, observers may see only the final
                    // list when data follows.
                    appAttrViewModel.getDeviceListItems().postValue(java.util.Collections.emptyList());
                    // This branch reads getContent on every change, unlike the default branch,
                    // which uses getContentIfNotHandled.
                    List list = (List) ((Resource) event.getContent()).getData();
                    if (list != null) {
                        appAttrViewModel.getDeviceListItems().postValue(list);
                    }
                }
                return;
            case 1:
                DeviceSetupEntryFragment deviceSetupEntryFragment = (DeviceSetupEntryFragment) this.target;
                List deviceTypes = (List) obj;
                RecyclerView recyclerView = deviceSetupEntryFragment.getAddDeviceTypeMenu();
                NDConcurrentRecyclerViewAdapter nDConcurrentRecyclerViewAdapter = null;
                // Without the menu view, or when its adapter is not a DeviceTypeAdapter, the list
                // is dropped.
                if (recyclerView == null) {
                    return;
                }
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof DeviceTypeAdapter) {
                    nDConcurrentRecyclerViewAdapter = (DeviceTypeAdapter) adapter;
                }
                if (nDConcurrentRecyclerViewAdapter != null) {
                    nDConcurrentRecyclerViewAdapter.setItems(deviceTypes);
                    return;
                }
                return;
            default:
                ScanDeviceFragment scanDeviceFragment = (ScanDeviceFragment) this.target;
                Event event2 = (Event) obj;
                // Null content returns without action. A gateway with no profile id is logged as
                // an error, and then nothing is set or scanned.
                GatewayInfo gatewayInfo = (GatewayInfo) event2.getContentIfNotHandled();
                if (gatewayInfo != null) {
                    String str = "ScanDeviceFragment";
                    Log.d(str, gatewayInfo.getUuid() + " / " + gatewayInfo.getProfileId());
                    String profileId = gatewayInfo.getProfileId();
                    if (profileId == null) {
                        Log.e(str, "Invalid gateway profile id.");
                        return;
                    }
                    // The scan target, device model and gateway uuid are all set before startScan
                    // is called.
                    scanDeviceFragment.setScanTarget(profileId);
                    scanDeviceFragment.getSetupViewModel().setDeviceModel(gatewayInfo.getModel());
                    scanDeviceFragment.getSetupViewModel().setGatewayUuid(gatewayInfo.getUuid());
                    scanDeviceFragment.startScan();
                    return;
                }
                return;
        }
    }

    /**
     * obj becomes target and must match the type that kind selects.
     */
    public ChangeObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
