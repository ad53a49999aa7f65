/*
 * Turns a number picker's new value into a temperature setting on one of two owners, chosen by
 * kind. The beep menu path stores the value unchanged in its view model's state. The floor heater
 * path stores it in one of two settings, depending on the view model's current temperature mode.
 */
package app.evbenia;

import android.widget.NumberPicker;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.ui.main.device.controlmenu.BaseControlMenuView;
import io.mirilin.ecogenie.ui.main.device.controlmenu.beep.EvbeNiaMenuViewModel;
import io.mirilin.ecogenie.ui.main.device.controlmenu.beep.EvbeNiaViewMenu;
import io.mirilin.ecogenie.ui.main.device.controlmenu.floorheater.FloorHeaterControlMenuViewModel;

/**
 * kind 0 requires the owner to be a EvbeNiaViewMenu. Any other kind requires a
 * FloorHeaterControlMenuViewModel. A mismatched owner fails the cast.
 */
public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    // 0: beep control menu, otherwise: floor heater view model
    public final int kind;
    /**
     * Stored as Object and cast on every callback, so a wrong owner fails at the first value
     * change, not at construction.
     */
    public final Object owner;

    public PickerValueListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (this.kind) {
            case 0: {
                BaseControlMenuView evbeNiaViewMenu = (EvbeNiaViewMenu) this.owner;
                Intrinsics.checkNotNullParameter(evbeNiaViewMenu, "this$0");
                ((EvbeNiaMenuViewModel) evbeNiaViewMenu.getViewModel()).getTemperatureSettingState().setValue(newVal);
                return;
            }
            default: {
                FloorHeaterControlMenuViewModel floorHeaterControlMenuViewModel = (FloorHeaterControlMenuViewModel) this.owner;
                Intrinsics.checkNotNullParameter(floorHeaterControlMenuViewModel, "this$0");
                FloorHeaterControlMenuViewModel.Companion.TemperatureMode temperatureMode = floorHeaterControlMenuViewModel.getTemperatureMode();
                switch (temperatureMode) {
                    case TEMPERATURE:
                        floorHeaterControlMenuViewModel.setTemperatureSetting1(newVal);
                        break;
                    default:
                        // Other modes shift the value by 48 before storing it, so a picker value
                        // of 2 becomes (2 + 49) - 1 = 50.
                        floorHeaterControlMenuViewModel.setTemperatureSetting2((newVal + 49) - 1);
                        break;
                }
                return;
            }
        }
    }
}
