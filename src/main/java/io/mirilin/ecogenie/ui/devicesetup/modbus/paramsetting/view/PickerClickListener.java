package io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModel;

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
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.picker.PickerViewModel;
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.picker.SimplePickerBottomSheet;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;

/**
 * Click handler for two Modbus pickers. Kind 0 opens the serial port picker and any other value
 * opens the parity picker. Both branches share the same bottom sheet setup and differ only in the
 * value-change callback.
 */
public final class PickerClickListener implements View.OnClickListener {
    public final int kind;
    public final ModbusParamsFragment fragment;

    public PickerClickListener(ModbusParamsFragment modbusParamsFragment, int i) {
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
                    ModbusParamsFragment$showSerialPortPicker$1 onValueChange = new ModbusParamsFragment$showSerialPortPicker$1(fragment);
                    // Without a context the click is ignored and no picker is queued.
                    if (fragment.getContext() != null) {
                        Class<SimplePickerBottomSheet> cls = SimplePickerBottomSheet.class;
                        // NONE skips locking, so this lazy must be read on one thread only. Click
                        // callbacks run on the main thread.
                        Lazy viewModel$delegate = androidx.appcompat.graphics.drawable.a_2.k(new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$1(fragment), LazyThreadSafetyMode.NONE);
                        Lazy viewModel$delegate2 = FragmentViewModelLazyKt.createViewModelLazy(fragment, Reflection.getOrCreateKotlinClass(PickerViewModel.class), new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$3(viewModel$delegate), new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$4(viewModel$delegate), new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$5(fragment, viewModel$delegate));
                        // SimplePickerBottomSheet needs an accessible constructor that takes
                        // exactly one Context. Otherwise reflection throws a checked exception,
                        // which the outer catch lets escape.
                        BottomSheetView view2 = (BottomSheetView) cls.getDeclaredConstructor(new Class[]{Context.class}).newInstance(new Object[]{fragment.getContext()});
                        // The callback gets the picker's view model before the request is queued,
                        // so the callback's changes come before the sheet is shown.
                        onValueChange.invoke(BottomSheetDialogFragment.unwrapViewModel(viewModel$delegate2));
                        // The sheet is queued on the sequence view model instead of being shown
                        // here. The binder reads its view model from the same lazy the callback
                        // used.
                        fragment.getSequenceViewModel().enqueue(new DialogRequest.BottomSheetRequest<>(new BottomSheetBinder(view2, (ViewModel) viewModel$delegate2.getValue(), new BottomSheetDialogFragment$showBottomSheetDialog$1(fragment, null)), new BottomSheetDialogFragment$showBottomSheetDialog$2(fragment)));
                        return;
                    }
                    return;
                default:
                    ModbusParamsFragment$showParityPicker$1 onValueChange2 = new ModbusParamsFragment$showParityPicker$1(fragment);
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
            // Runtime exceptions and errors pass through unchanged. Checked exceptions from
            // reflection escape without being declared.
            throw rethrow(thrown);
        }
    }

    // Rethrows the checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never fails and the original throwable propagates. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
