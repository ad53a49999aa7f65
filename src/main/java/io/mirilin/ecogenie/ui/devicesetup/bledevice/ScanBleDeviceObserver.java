/*
 * Handles two BLE scan streams for the scan fragment, chosen by the mode given at construction.
 * Mode 0 takes a SingleEvent of scanned accessories and offers the first new BLE device in a
 * bottom sheet. Any other mode replaces the fragment's found-device MAC list and then starts
 * scanning. Both modes work on the same list, so new results are compared with the latest refresh.
 */
package io.mirilin.ecogenie.ui.devicesetup.bledevice;


import androidx.lifecycle.Observer;

import app.device.model.NamedDevice;

import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.NDBottomSheetDialog;
import io.mirilin.product.libraryshared.accessory.data.BleAccessory;
import io.mirilin.product.libraryshared.accessory.data.GenericAccessory;
import io.mirilin.product.libraryshared.utils.SingleEvent;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScanBleDeviceObserver implements Observer<Object> {
    public final int mode;
    public final ScanBleDeviceFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        try {
            switch (this.mode) {
                case 0: {
                    ScanBleDeviceFragment fragment = this.fragment;
                    SingleEvent singleEvent = (SingleEvent) obj;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // A null content means there is nothing to look at, and the method returns
                    // without stopping the scan.
                    List content = (List) singleEvent.getContentInNotHandled();
                    if (content != null) {
                        Iterator iterator = content.iterator();
                        while (true) {
                            BleAccessory bleAccessory = null;
                            if (!iterator.hasNext()) {
                                break;
                            }
                            GenericAccessory genericAccessory = (GenericAccessory) iterator.next();
                            // Accessories that are not BleAccessory are skipped because only a BLE
                            // accessory has the MAC and name used below.
                            if (genericAccessory instanceof BleAccessory) {
                                bleAccessory = (BleAccessory) genericAccessory;
                            }
                            if (bleAccessory == null) {
                                continue;
                            } else {
                                ArrayList foundDevices = fragment.getFoundDevices();
                                boolean alreadyFound = false;
                                // The list is always an ArrayList, so in effect this only tests
                                // for emptiness. An empty list leaves alreadyFound false, so every
                                // BLE accessory counts as new.
                                if (!(foundDevices instanceof Collection) || !foundDevices.isEmpty()) {
                                    Iterator macIterator = foundDevices.iterator();
                                    while (true) {
                                        if (macIterator.hasNext()) {
                                            String mac = (String) macIterator.next();
                                            // areEqual compares in a null-safe way, so a null MAC
                                            // matches a null entry in the list.
                                            if (Intrinsics.areEqual(mac, bleAccessory.getMac())) {
                                                alreadyFound = true;
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                }
                                if (alreadyFound) {
                                    continue;
                                } else {
                                    NDBottomSheetDialog bottomSheetDialog = fragment.getBottomSheetDialog();
                                    // A device is offered only when no sheet exists or the current
                                    // one is hidden. Otherwise the loop keeps going but no
                                    // accessory in this event can be shown.
                                    if (bottomSheetDialog == null ? true : !bottomSheetDialog.isShowing()) {
                                        fragment.stopScanning();
                                        NamedDevice namedDevice = new NamedDevice(fragment.getDeviceSetupViewModel().getDeviceModel(), bleAccessory.getName(), bleAccessory.getMac());
                                        fragment.showDeviceFoundBottomSheet(namedDevice);
                                        // The method returns after the first new device, so at
                                        // most one sheet is opened per event. For example, with
                                        // found ["A","B"] and results [B, C, D], B is skipped, C
                                        // is shown and D is never examined.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
                default: {
                    ScanBleDeviceFragment fragment = this.fragment;
                    ArrayList list = (ArrayList) obj;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The list is changed in place because the fragment's getter returns the same
                    // list that mode 0 reads.
                    fragment.getFoundDevices().clear();
                    ArrayList foundDevices = fragment.getFoundDevices();
                    // This check runs after the clear, so a null list empties the found devices
                    // and then throws without starting a scan.
                    Intrinsics.checkNotNullExpressionValue(list, "list");
                    foundDevices.addAll(list);
                    // The scan starts only after the list is refilled, so the first results are
                    // checked against the new MACs.
                    fragment.startScanning();
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Runtime exceptions pass through unchanged; any other throwable is wrapped so that
            // onChanged can throw it without declaring it.
            if (thrown instanceof RuntimeException) throw (RuntimeException) thrown;
            throw new RuntimeException(thrown);
        }
    }

    public ScanBleDeviceObserver(ScanBleDeviceFragment scanBleDeviceFragment, int mode) {
        this.mode = mode;
        this.fragment = scanBleDeviceFragment;
    }

    // Passes checked exceptions from the reflective view creation through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
