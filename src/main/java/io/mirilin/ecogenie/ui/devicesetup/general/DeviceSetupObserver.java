/*
 * One observer class serves three unrelated setup streams, chosen once by kind in the constructor,
 * so the type of target depends on kind: a scan fragment for 0, a MediatorLiveData for 1, and a
 * naming fragment otherwise. Only the default branch reads argument. Kind 0 and the default branch
 * unwrap an Event, while kind 1 filters a device-type list before reposting it.
 */
package io.mirilin.ecogenie.ui.devicesetup.general;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.storage.db.data.GatewayInfo;

/**
 * Observers of the setup screens:
 * 0 the device-found sheet's answer on the scan screen (the sheet is closed),
 * 1 the device type list: items of collapsed sections are hidden, the rest is posted to the target,
 * anything else the Atto gateway read back on the naming step.
 */
public final class DeviceSetupObserver implements Observer<Object> {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeviceSetupObserver(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                Object answer = ((Event) obj).getContentIfNotHandled();
                // Only a non-null answer closes the sheet, and the answer's value is never looked
                // at.
                if (answer != null) {
                    ((ScanDeviceFragment) target).dismissBottomSheetDialog(null);
                }
                return;
            }
            case 1: {
                MediatorLiveData liveData = (MediatorLiveData) target;
                List<DeviceTypeAdapter.DeviceDataType> list = (List<DeviceTypeAdapter.DeviceDataType>) obj;
                // A null source list becomes an empty list, so the target never receives null from
                // this branch.
                if (list == null) {
                    liveData.postValue(Collections.emptyList());
                    return;
                }
                // Each section adds one flag in list order, so visible.get(n) belongs to the n-th
                // section; a section shows its items when it is not expandable or is expanded.
                List<Boolean> visible = new ArrayList<>();
                for (DeviceTypeAdapter.DeviceDataType item : list) {
                    if (item instanceof DeviceTypeAdapter.DeviceDataType.SectionDataType) {
                        DeviceTypeAdapter.DeviceDataType.SectionDataType section = (DeviceTypeAdapter.DeviceDataType.SectionDataType) item;
                        visible.add(!section.getExpandable() || section.getExpanded());
                    }
                }
                List<DeviceTypeAdapter.DeviceDataType> shown = new ArrayList<>();
                for (DeviceTypeAdapter.DeviceDataType item : list) {
                    boolean show = true;
                    if (item instanceof DeviceTypeAdapter.DeviceDataType.DeviceItemDataType) {
                        // An item's sort order is read as its section index. For example, with
                        // visible [false, true], order 0 is hidden and orders 1, 5 or -1 are
                        // shown; sections and other types are always kept.
                        int order = item.getSortOrder();
                        show = order < 0 || order >= visible.size() || visible.get(order);
                    }
                    if (show) {
                        shown.add(item);
                    }
                }
                liveData.postValue(shown);
                return;
            }
            default: {
                // Unlike kind 0, the unwrapped content is forwarded even when it is null.
                GatewayInfo gateway = (GatewayInfo) ((Event) obj).getContentIfNotHandled();
                ((DeviceSetupNameFragment) target).onAttoGateway((String) argument, gateway);
            }
        }
    }
}
