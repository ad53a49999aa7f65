package io.mirilin.ecogenie.ui.devicesettings.notification.thermo;

import android.content.Context;
import android.view.View;

import androidx.appcompat.graphics.drawable.SharedHelpers;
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
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.component.SwitchItemCellView;
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;

import app.temperature.switchmap.TemperatureScaleMap;

import util.Conversions;

/**
 * One click listener serves two threshold rows, and mode picks which one. Each branch sets up the
 * shared picker view model and then shows a bottom sheet.
 */
public final class ThermoNtSettingClickListener implements View.OnClickListener {
    public final int mode;

    public final ThermoNtSettingFragment fragment;

    public ThermoNtSettingClickListener(ThermoNtSettingFragment thermoNtSettingFragment, int n) {
        this.mode = n;
        this.fragment = thermoNtSettingFragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (this.mode) {
                case 0: {
                    // Mode 0: open the picker for the "humidity above" threshold.
                    ThermoNtSettingFragment thermoNtSettingFragment = this.fragment;
                    // The picker opens only while the row's switch is checked. Otherwise the click
                    // does nothing.
                    if (((SwitchItemCellView) thermoNtSettingFragment.findCachedViewById(R.id.humidAboveSwitch)).isChecked()) {
                        float humidityBelow = thermoNtSettingFragment.getViewModel().humidityBelow;
                        float humidityAbove = thermoNtSettingFragment.getViewModel().humidityAbove;
                        // The lower bound is one above the "below" value, so "above" can never be
                        // picked at or under it. Example: below 40.0 gives a picker range of 41 to
                        // 100.
                        float lowest = humidityBelow + 1;
                        int minValue = (int) lowest;
                        // A stored "above" under the bound is raised to it. The cast truncates
                        // toward zero, so 60.7 becomes 60.
                        int current = (int) (humidityAbove < lowest ? lowest : humidityAbove);
                        ThermoPickerViewModel pickerViewModel = thermoNtSettingFragment.getPickerViewModel();
                        pickerViewModel.humidityMin = minValue;
                        pickerViewModel.humidityMax = 100;
                        // The index is relative to the minimum. Example: min 41 and current 60
                        // give index 19, and a raised value gives index 0.
                        pickerViewModel.selectedIndex = current - minValue;
                        pickerViewModel.updateHumidityItems();
                        ThermoNtSettingFragment$initHumidityGTItem$1$1 onViewModel = new ThermoNtSettingFragment$initHumidityGTItem$1$1(thermoNtSettingFragment);
                        // With no context nothing is shown, even though the picker view model has
                        // already been updated.
                        if (thermoNtSettingFragment.getContext() != null) {
                            // LazyThreadSafetyMode.NONE skips locking. These lazies are only read
                            // inside this click handler on the UI thread.
                            Lazy ownerLazy = SharedHelpers.createLazy(new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$1(thermoNtSettingFragment),
                                    LazyThreadSafetyMode.NONE);
                            Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(thermoNtSettingFragment,
                                    Reflection.getOrCreateKotlinClass(ThermoPickerViewModel.class),
                                    new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$3(ownerLazy),
                                    new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$4(ownerLazy),
                                    new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$5(thermoNtSettingFragment,
                                    ownerLazy));
                            // HumidityPicker must declare a constructor taking only a Context. Any
                            // reflection failure is a checked exception and leaves through the
                            // catch below.
                            BottomSheetView sheetView = (BottomSheetView) HumidityPicker.class
                                    .getDeclaredConstructor(Context.class).newInstance(thermoNtSettingFragment.getContext());
                            // onViewModel runs before show, so the view model is set up before the
                            // sheet appears.
                            onViewModel.invoke(BottomSheetDialogFragment.access$showBottomSheetDialog$viewModel(viewModelLazy));
                            thermoNtSettingFragment.getDialogController().show(new DialogRequest.BottomSheetRequest<>(new BottomSheetBinder(sheetView,
                                    (ViewModel) viewModelLazy.getValue(),
                                    new BottomSheetDialogFragment$showBottomSheetDialog$1(thermoNtSettingFragment, null)),
                                    new BottomSheetDialogFragment$showBottomSheetDialog$2(thermoNtSettingFragment)));
                        }
                    }
                    return;
                }
                default: {
                    // Other modes: open the picker for the "temperature below" threshold.
                    ThermoNtSettingFragment thermoNtSettingFragment = this.fragment;
                    if (((SwitchItemCellView) thermoNtSettingFragment.findCachedViewById(R.id.temperatureBelowSwitch)).isChecked()) {
                        float temperatureBelow = thermoNtSettingFragment.getViewModel().temperatureBelow;
                        float temperatureAbove = thermoNtSettingFragment.getViewModel().temperatureAbove;
                        TemperatureScale scale = thermoNtSettingFragment.getViewModel().getTemperatureScale();
                        int[] scaleMap = TemperatureScaleMap.$SwitchMap$io$mirilin$product$ecogenie$services$device$model$v1$enums$TemperatureScale;
                        // Mapping 1 keeps the stored values. Every other mapping converts them
                        // first, so the max, min and selection below all share one unit.
                        switch (scaleMap[scale.ordinal()]) {
                            case 1:
                                break;
                            default:
                                temperatureAbove = Conversions.convertTemperature(temperatureAbove, 0);
                                break;
                        }
                        // The maximum stays one below "above", after conversion, so "below" can
                        // never reach it.
                        int maxValue = (int) (temperatureAbove - 1);
                        float lowest;
                        switch (scaleMap[scale.ordinal()]) {
                            case 1:
                                lowest = -10.0F;
                                break;
                            default:
                                lowest = 14.0F;
                                break;
                        }
                        // The floor depends only on the scale mapping: -10 for mapping 1 and 14
                        // otherwise.
                        int minValue = (int) lowest;
                        switch (scaleMap[scale.ordinal()]) {
                            case 1:
                                break;
                            default:
                                temperatureBelow = Conversions.convertTemperature(temperatureBelow, 0);
                                break;
                        }
                        int current = (int) temperatureBelow;
                        // A stored value above the maximum is lowered to it. Example with mapping
                        // 1: above 25.0 and below 30.0 give max 24 and selected 24.
                        int selected = current > maxValue ? maxValue : current;
                        ThermoPickerViewModel pickerViewModel = thermoNtSettingFragment.getPickerViewModel();
                        pickerViewModel.temperatureMin = minValue;
                        pickerViewModel.temperatureMax = maxValue;
                        // Continuing that example, min -10 and selected 24 give index 34.
                        pickerViewModel.selectedIndex = selected - minValue;
                        pickerViewModel.updateTemperatureItems();
                        ThermoPickerViewModel pickerViewModel1 = thermoNtSettingFragment.getPickerViewModel();
                        TemperatureScale scale1 = thermoNtSettingFragment.getViewModel().getTemperatureScale();
                        pickerViewModel1.temperatureScale = scale1;
                        ThermoNtSettingFragment$initTemperatureLTItem$1$1 onViewModel = new ThermoNtSettingFragment$initTemperatureLTItem$1$1(thermoNtSettingFragment);
                        if (thermoNtSettingFragment.getContext() != null) {
                            Lazy ownerLazy = SharedHelpers.createLazy(new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$1(thermoNtSettingFragment),
                                    LazyThreadSafetyMode.NONE);
                            Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(thermoNtSettingFragment,
                                    Reflection.getOrCreateKotlinClass(ThermoPickerViewModel.class),
                                    new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$3(ownerLazy),
                                    new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$4(ownerLazy),
                                    new BottomSheetDialogFragment$showBottomSheetDialog$$inlined$viewModels$default$5(thermoNtSettingFragment,
                                    ownerLazy));
                            // TemperaturePicker must also declare a constructor taking only a
                            // Context.
                            BottomSheetView sheetView = (BottomSheetView) TemperaturePicker.class
                                    .getDeclaredConstructor(Context.class).newInstance(thermoNtSettingFragment.getContext());
                            onViewModel.invoke(BottomSheetDialogFragment.access$showBottomSheetDialog$viewModel(viewModelLazy));
                            thermoNtSettingFragment.getDialogController().show(new DialogRequest.BottomSheetRequest<>(new BottomSheetBinder(sheetView,
                                    (ViewModel) viewModelLazy.getValue(),
                                    new BottomSheetDialogFragment$showBottomSheetDialog$1(thermoNtSettingFragment, null)),
                                    new BottomSheetDialogFragment$showBottomSheetDialog$2(thermoNtSettingFragment)));
                        }
                    }
                    return;
                }
            }
        } catch (Throwable undeclared$) {
            // Any throwable, including checked reflection exceptions, is rethrown as is rather
            // than wrapped.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails. The original throwable leaves
        // unchanged, and the declared return type only lets callers write throw.
        throw (T) thrown;
    }
}
