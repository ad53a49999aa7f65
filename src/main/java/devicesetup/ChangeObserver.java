package devicesetup;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import checks.NullChecks;

import events.Event;
import events.Resource;

import io.mirilin.ecogenie.architecture.ui.recyclerview.adapter.NDConcurrentRecyclerViewAdapter;
import io.mirilin.ecogenie.storage.db.data.GatewayInfo;
import io.mirilin.ecogenie.ui.devicesetup.general.AppAttrViewModel;
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupEntryFragment;
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceTypeAdapter;
import io.mirilin.ecogenie.ui.devicesetup.general.ScanDeviceFragment;

import java.util.List;

import kotlin.collections.EmptyList;

/**
 * One observer for three screens. A kind of 0 fills the view model's device list, 1 fills the
 * entry fragment's menu, and any other value handles the scan fragment's gateway.
 */
public final class ChangeObserver implements Observer {
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                AppAttrViewModel appAttrViewModel = (AppAttrViewModel) this.target;
                Event event = (Event) obj;
                NullChecks.checkParameterNotNull(appAttrViewModel, "this$0");
                // A null event is ignored in this branch.
                if (event != null) {
                    // Posting an empty list first clears old items even when the new data is null.
                    // If both posts land before dispatch, observers see only the later value.
                    appAttrViewModel.deviceListItems.postValue(EmptyList.INSTANCE);
                    List list = (List) ((Resource) event.content).data;
                    if (list != null) {
                        appAttrViewModel.deviceListItems.postValue(list);
                    }
                }
                return;
            case 1:
                DeviceSetupEntryFragment deviceSetupEntryFragment = (DeviceSetupEntryFragment) this.target;
                List list2 = (List) obj;
                int entryMarker = DeviceSetupEntryFragment.initMarker;
                NullChecks.checkParameterNotNull(deviceSetupEntryFragment, "this$0");
                RecyclerView recyclerView = deviceSetupEntryFragment.addDeviceTypeMenu;
                NDConcurrentRecyclerViewAdapter nDConcurrentRecyclerViewAdapter = null;
                // The menu must be set up before a list arrives, or this branch throws.
                if (recyclerView == null) {
                    NullChecks.throwUninitialized("addDeviceTypeMenu");
                    throw null;
                }
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // With any other adapter type, the list is dropped.
                if (adapter instanceof DeviceTypeAdapter) {
                    nDConcurrentRecyclerViewAdapter = (DeviceTypeAdapter) adapter;
                }
                if (nDConcurrentRecyclerViewAdapter != null) {
                    // A null list throws here instead of being passed on.
                    NullChecks.checkExpressionNotNull(list2, "list");
                    nDConcurrentRecyclerViewAdapter.updateItems(list2);
                    return;
                }
                return;
            default:
                ScanDeviceFragment scanDeviceFragment = (ScanDeviceFragment) this.target;
                // Unlike kind 0, a null event here throws.
                Event event2 = (Event) obj;
                int scanMarker = ScanDeviceFragment.initMarker;
                NullChecks.checkParameterNotNull(scanDeviceFragment, "this$0");
                GatewayInfo gatewayInfo = (GatewayInfo) event2.consumeContent();
                if (gatewayInfo != null) {
                    String str = "ScanDeviceFragment";
                    Log.d(str, gatewayInfo.getUuid() + " / " + gatewayInfo.getProfileId());
                    String profileId = gatewayInfo.getProfileId();
                    // Without a profile id the scan is not started.
                    if (profileId == null) {
                        Log.e(str, "Invalid gateway profile id.");
                        return;
                    }
                    // Target, model and gateway uuid are all set before startScan so the scan uses
                    // them.
                    scanDeviceFragment.getScanViewModel().setTargetGatewayUUID(profileId);
                    scanDeviceFragment.getSetupViewModel().setDeviceModel(gatewayInfo.getModel());
                    scanDeviceFragment.getSetupViewModel().gatewayUuid = gatewayInfo.getUuid();
                    scanDeviceFragment.startScan();
                    return;
                }
                return;
        }
    }

    public ChangeObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
