package io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModel;

import app.ui.modbusparams.ModbusParamsFragmentArgs;

import bottomsheet.BottomSheetBinder;

import io.mirilin.ecogenie.architecture.ui.dialog.DialogRequest;
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView;
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment;
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$1;
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$3;
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$4;
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$5;
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment$showBottomSheetDialog$1;
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment$showBottomSheetDialog$2;
import io.mirilin.ecogenie.ui.devicesetup.general.MultiFragmentObserver;
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.picker.PickerViewModel;
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.picker.SimplePickerBottomSheet;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;

/**
 * Click handler for the Modbus parameter screen. Kind 0 associates the device, 1 opens the baud
 * rate picker, and any other value opens the stop bit picker.
 */
public final class ModbusParamsClickListener implements View.OnClickListener {
    public final int kind;
    public final ModbusParamsFragment fragment;

    public ModbusParamsClickListener(ModbusParamsFragment modbusParamsFragment, int i) {
        this.kind = i;
        this.fragment = modbusParamsFragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            int i = this.kind;
            ModbusParamsFragment fragment = this.fragment;
            switch (i) {
                case 0:
                    try {
                        // A null uuid throws, and the catch below takes it, so the click only
                        // prints a stack trace and nothing is associated.
                        if (fragment.getDeviceSetupViewModel().uuid != null) {
                            // The model number comes from the navigation arguments the screen was
                            // opened with.
                            String modelNumber = ((ModbusParamsFragmentArgs) fragment.navArgsLazy.getValue()).model.getModelNumber();
                            // Observing with the view lifecycle owner stops delivery once the
                            // fragment's view is destroyed.
                            fragment.getModbusViewModel().associateDevice(modelNumber, fragment.getDeviceSetupViewModel().uuid).observe(fragment.getViewLifecycleOwner(), new MultiFragmentObserver(fragment, modelNumber));
                            return;
                        }
                        throw new IllegalArgumentException("Required value was null.".toString());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        return;
                    }
                case 1:
                    ModbusParamsFragment$showBaudRatePicker$1 onValueChange = new ModbusParamsFragment$showBaudRatePicker$1(fragment);
                    // If the fragment has no context, the click does nothing and no picker is
                    // queued.
                    if (fragment.getContext() != null) {
                        Class<SimplePickerBottomSheet> cls = SimplePickerBottomSheet.class;
                        // NONE skips locking, so this lazy must only be read on the main thread,
                        // where clicks arrive.
                        Lazy viewModel$delegate = androidx.appcompat.graphics.drawable.a_2.k(new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$1(fragment), LazyThreadSafetyMode.NONE);
                        Lazy viewModel$delegate2 = FragmentViewModelLazyKt.createViewModelLazy(fragment, Reflection.getOrCreateKotlinClass(PickerViewModel.class), new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$3(viewModel$delegate), new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$4(viewModel$delegate), new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$5(fragment, viewModel$delegate));
                        // Needs an accessible SimplePickerBottomSheet constructor that takes
                        // exactly one Context. Reflection failures are checked exceptions and
                        // escape through the outer catch.
                        BottomSheetView view2 = (BottomSheetView) cls.getDeclaredConstructor(new Class[]{Context.class}).newInstance(new Object[]{fragment.getContext()});
                        // The callback receives the picker's view model before the sheet is
                        // queued.
                        onValueChange.invoke(BottomSheetDialogFragment.unwrapViewModel(viewModel$delegate2));
                        // The request is queued behind any earlier dialog requests. The binder
                        // takes its view model from the same lazy.
                        fragment.getSequenceViewModel().enqueue(new DialogRequest.BottomSheetRequest<>(new BottomSheetBinder(view2, (ViewModel) viewModel$delegate2.getValue(), new BottomSheetDialogFragment$showBottomSheetDialog$1(fragment, null)), new BottomSheetDialogFragment$showBottomSheetDialog$2(fragment)));
                        return;
                    }
                    return;
                default:
                    ModbusParamsFragment$showStopBitPicker$1 onValueChange2 = new ModbusParamsFragment$showStopBitPicker$1(fragment);
                    if (fragment.getContext() != null) {
                        Class<SimplePickerBottomSheet> cls2 = SimplePickerBottomSheet.class;
                        Lazy viewModel$delegate3 = androidx.appcompat.graphics.drawable.a_2.k(new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$1(fragment), LazyThreadSafetyMode.NONE);
                        Lazy viewModel$delegate4 = FragmentViewModelLazyKt.createViewModelLazy(fragment, Reflection.getOrCreateKotlinClass(PickerViewModel.class), new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$3(viewModel$delegate3), new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$4(viewModel$delegate3), new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$5(fragment, viewModel$delegate3));
                        BottomSheetView view3 = (BottomSheetView) cls2.getDeclaredConstructor(new Class[]{Context.class}).newInstance(new Object[]{fragment.getContext()});
                        onValueChange2.invoke(BottomSheetDialogFragment.unwrapViewModel(viewModel$delegate4));
                        fragment.getSequenceViewModel().enqueue(new DialogRequest.BottomSheetRequest<>(new BottomSheetBinder(view3, (ViewModel) viewModel$delegate4.getValue(), new BottomSheetDialogFragment$showBottomSheetDialog$1(fragment, null)), new BottomSheetDialogFragment$showBottomSheetDialog$2(fragment)));
                        return;
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // Unchecked exceptions pass through as they are. Checked reflection exceptions escape
            // without being declared.
            throw rethrow(thrown);
        }
    }

    // Rethrows the checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast never fails. The return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
