/*
 * Dispatches LiveData updates for several unrelated screens to the handler of the fragment given
 * in the constructor, chosen by the action code, along with the extra data object. Codes 0 and 1
 * forward a gateway list or an association event together with a String, and code 2 does nothing.
 * Any other code treats data as a device card adapter and fragment as the device entry screen, and
 * turns an accessory resource into the adapter's item list. The casts in each branch require
 * fragment and data to have the types that branch expects.
 */
package io.mirilin.ecogenie.ui.devicesetup.general;


import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo;
import io.mirilin.ecogenie.storage.db.data.GatewayInfo;
import io.mirilin.ecogenie.storage.db.data.collection.CachedAccessory;
import io.mirilin.ecogenie.storage.db.data.collection.CachedGateway;
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.ModbusParamsFragment;
import io.mirilin.ecogenie.ui.main.device.entry.DeviceEntryFragment;
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardAdapter;
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice;



import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;


public final class MultiFragmentObserver implements Observer<Object> {
    public final int action;
    public final Object fragment;
    public final Object data;

    public MultiFragmentObserver(Object data, Object fragment, int action) {
        this.action = action;
        this.data = data;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean networkMissing = false;
        switch (this.action) {
            case 0:
                ((ScanDeviceFragment) this.fragment).onAccountGateways((String) this.data, (List<CachedGateway>) obj);
                return;
            case 1:
                ModbusParamsFragment.onAssociateResult((ModbusParamsFragment) this.fragment, (String) this.data, (Event) obj);
                return;
            case 2:
                // Modbus TCP input validity: the fragment reads its inputs itself.
                return;
            default: {
                DeviceCardAdapter adapter = (DeviceCardAdapter) this.data;
                DeviceEntryFragment entryFragment = (DeviceEntryFragment) this.fragment;
                Resource resource = (Resource) obj;
                int zeroIndex = DeviceEntryFragment.zeroIndex;
                // These checks throw if the adapter or the fragment is null, before the resource
                // is read.
                Intrinsics.checkNotNullParameter(adapter, "$this_apply");
                Intrinsics.checkNotNullParameter(entryFragment, "this$0");
                Status status = resource.getStatus();
                // Only INTERMEDIATE and SUCCESS update the cards; any other status leaves the
                // adapter's current items untouched.
                switch (status) {
                    case INTERMEDIATE:
                    case SUCCESS: {
                        Object resourceData = resource.getData();
                        List emptyList = java.util.Collections.emptyList();
                        // Null data is treated as an empty list, so a resource without data clears
                        // the cards instead of failing.
                        Iterable cachedAccessoryList = (List) (resourceData == null ? emptyList : resourceData);
                        // Throws NullPointerException when the view model is null; its value is
                        // not used otherwise.
                        Objects.requireNonNull(entryFragment.getDeviceEntryViewModel());
                        Intrinsics.checkNotNullParameter(cachedAccessoryList, "cachedAccessoryList");
                        // Accessories without a gateway are dropped first, so three cached
                        // accessories of which one lacks a gateway give two cards.
                        ArrayList withGateway = new ArrayList();
                        for (Object item : cachedAccessoryList) {
                            if (((CachedAccessory) item).getGateway() != null) {
                                withGateway.add(item);
                            }
                        }
                        ArrayList accessoryInfos = new ArrayList(withGateway.size());
                        // Input order is kept: each remaining accessory yields exactly one info,
                        // and the result list is presized to the filtered count.
                        for (CachedAccessory cachedAccessory : (ArrayList<CachedAccessory>) withGateway) {
                            GatewayInfo gateway = cachedAccessory.getGateway();
                            NDDevice.OnlineStatus onlineStatus;
                            if (gateway == null) {
                                onlineStatus = null;
                            } else {
                                onlineStatus = gateway.getOnlineStatus();
                            }
                            AccessoryInfo accessoryInfo;
                            // ONLINE keeps the accessory's own status. Otherwise the
                            // accessory is marked FAKE_DISCONNECT, unless its gateway is
                            // UNFINISHED.
                            if (onlineStatus == NDDevice.OnlineStatus.ONLINE) {
                                accessoryInfo = cachedAccessory.getAccessory();
                            } else {
                                GatewayInfo gateway2 = cachedAccessory.getGateway();
                                if ((gateway2 == null ? null : gateway2.getOnlineStatus()) != NDDevice.OnlineStatus.UNFINISHED) {
                                    // The status is changed on the cached entry's accessory
                                    // itself, not on a copy made here, and that accessory is then
                                    // read again to be added.
                                    cachedAccessory.getAccessory().setOnlineStatus(NDDevice.OnlineStatus.FAKE_DISCONNECT);
                                }
                                accessoryInfo = cachedAccessory.getAccessory();
                            }
                            accessoryInfos.add(accessoryInfo);
                        }
                        // the runnable is only attached while the new items are handed over
                        adapter.setUpdateRunnable(() -> DeviceEntryFragment.onAccessoryListStatus(resource, entryFragment, (List) cachedAccessoryList));
                        adapter.setItems(accessoryInfos);
                        // Clearing the runnable right after setItems means later setItems calls do
                        // not run this resource's callback.
                        adapter.setUpdateRunnable(null);
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
        }
    }

    /**
     * This constructor fixes the action to 1, the Modbus association branch, and stores the String
     * that is passed to that handler.
     */
    public MultiFragmentObserver(ModbusParamsFragment fragment, String data) {
        this.action = 1;
        this.fragment = fragment;
        this.data = data;
    }
}
