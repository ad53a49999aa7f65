package io.mirilin.ecogenie.ui.devicesetup.bledevice;

import android.content.Context;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.device.model.NamedDevice;

import io.mirilin.ecogenie.architecture.ui.dialog.DialogRequest;
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.NDBottomSheetDialog;
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView;
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment;
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$1;
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$3;
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$4;
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$5;
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment$showBottomSheetDialog$1;
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment$showBottomSheetDialog$2;
import io.mirilin.ecogenie.ui.devicesetup.choosedevice.ChooseDeviceBottomView;
import io.mirilin.ecogenie.ui.devicesetup.choosedevice.ChooseDeviceViewModel;
import io.mirilin.product.libraryshared.accessory.data.BleAccessory;
import io.mirilin.product.libraryshared.accessory.data.GenericAccessory;
import io.mirilin.product.libraryshared.utils.SingleEvent;

import binder.BottomSheetBinder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * One observer serves two sources, chosen by mode. Mode 0 takes scan-result events. Any other mode
 * replaces the list of known MACs and restarts scanning.
 */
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
                    int code = ScanBleDeviceFragment.placeholderCode;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // A null content ends the call with nothing shown and scanning left running.
                    List content = (List) singleEvent.getContentInNotHandled();
                    if (content != null) {
                        Iterator iterator = content.iterator();
                        while (true) {
                            BleAccessory bleAccessory = null;
                            if (!iterator.hasNext()) {
                                break;
                            }
                            // Entries that are not BleAccessory are skipped. Only BLE accessories
                            // are checked against known MACs.
                            GenericAccessory genericAccessory = (GenericAccessory) iterator.next();
                            if (genericAccessory instanceof BleAccessory) {
                                bleAccessory = (BleAccessory) genericAccessory;
                            }
                            if (bleAccessory == null) {
                                continue;
                            } else {
                                ArrayList foundDevices = fragment.foundDevices;
                                boolean alreadyFound = false;
                                // The instanceof test always passes for an ArrayList. When
                                // foundDevices is empty, every BLE accessory counts as new.
                                if (!(foundDevices instanceof Collection) || !foundDevices.isEmpty()) {
                                    Iterator macIterator = foundDevices.iterator();
                                    while (true) {
                                        if (macIterator.hasNext()) {
                                            String mac = (String) macIterator.next();
                                            // MACs are compared by value, so an accessory whose
                                            // MAC is already in foundDevices is skipped.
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
                                    NDBottomSheetDialog bottomSheetDialog = fragment.bottomSheetDialog;
                                    // If a sheet is already showing, this accessory is skipped and
                                    // the loop moves on. Scanning is not stopped.
                                    if (bottomSheetDialog == null ? true : !bottomSheetDialog.isShowing()) {
                                        // Scanning stops before the sheet is built. The first new
                                        // accessory ends handling of the whole batch, so later
                                        // entries in the list are never examined.
                                        fragment.stopScanning();
                                        NamedDevice namedDevice = new NamedDevice(fragment.getDeviceSetupViewModel().deviceCategory, bleAccessory.getName(), bleAccessory.getMac());
                                        ScanBleDeviceFragment$showDeviceFoundBottomSheet$1 setUpViewModel = new ScanBleDeviceFragment$showDeviceFoundBottomSheet$1(namedDevice, fragment);
                                        ScanBleDeviceFragment$showDeviceFoundBottomSheet$2 onDismissed = new ScanBleDeviceFragment$showDeviceFoundBottomSheet$2(fragment);
                                        // With no context the view cannot be built. Returning here
                                        // leaves scanning stopped with no sheet shown.
                                        if (fragment.getContext() == null) {
                                            return;
                                        }
                                        // LazyThreadSafetyMode.NONE is enough because LiveData
                                        // observers are called on the main thread.
                                        Lazy ownerLazy = androidx.appcompat.graphics.drawable.a_2.k(new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$1(fragment), LazyThreadSafetyMode.NONE);
                                        // The ChooseDeviceViewModel is resolved through ownerLazy,
                                        // so every lazy built here shares the same owner.
                                        Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(fragment, Reflection.getOrCreateKotlinClass(ChooseDeviceViewModel.class), new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$3(ownerLazy), new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$4(ownerLazy), new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$5(fragment, ownerLazy));
                                        // ChooseDeviceBottomView must keep a constructor taking
                                        // only a Context. The reflection exceptions thrown here
                                        // reach the catch below unchanged.
                                        Constructor declaredConstructor = ChooseDeviceBottomView.class.getDeclaredConstructor(Context.class);
                                        Context context = fragment.getContext();
                                        Object newInstance = declaredConstructor.newInstance(context);
                                        BottomSheetView bottomSheetView = (BottomSheetView) newInstance;
                                        // The view model is given the named device before the
                                        // sheet is bound to it.
                                        setUpViewModel.invoke(BottomSheetDialogFragment.unwrapViewModel(viewModelLazy));
                                        fragment.getDialogManager().show(new DialogRequest.BottomSheetRequest<>(new BottomSheetBinder(bottomSheetView, (ViewModel) viewModelLazy.getValue(), new BottomSheetDialogFragment$showBottomSheetDialog$1(fragment, onDismissed)), new BottomSheetDialogFragment$showBottomSheetDialog$2(fragment)));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
                // If list is null, foundDevices has already been cleared when the null check
                // throws. It stays empty and scanning is not restarted.
                default: {
                    ScanBleDeviceFragment fragment = this.fragment;
                    ArrayList list = (ArrayList) obj;
                    int code = ScanBleDeviceFragment.placeholderCode;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.foundDevices.clear();
                    ArrayList foundDevices = fragment.foundDevices;
                    Intrinsics.checkNotNullExpressionValue(list, "list");
                    // The incoming list replaces the old entries rather than adding to them, so a
                    // MAC dropped from the source is offered again.
                    foundDevices.addAll(list);
                    fragment.startScanning();
                    return;
                }
            }
        } catch (Throwable thrown) {
            // rethrow only ever throws, so this throw statement is never reached. It only
            // satisfies the compiler.
            throw rethrow(thrown);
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
