/*
 * Pushes observed temperature values into the beep control menu: kind 0 writes the environment
 * temperature as text, and any other kind moves the temperature picker to the set point.
 */
package app.evbenia;

import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.main.device.controlmenu.beep.EvbeNiaViewMenu;

public final class BeepMenuObserver implements Observer {
    public final int kind;
    public final EvbeNiaViewMenu menu;

    public BeepMenuObserver(EvbeNiaViewMenu menu, int kind) {
        this.kind = kind;
        this.menu = menu;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                EvbeNiaViewMenu evbeNiaViewMenu = this.menu;
                // With str "24" the text is the beep_temperature label, a space, "24", then the
                // Celsius unit string with no space. A null str is appended as "null".
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(evbeNiaViewMenu, "this$0");
                TextView textView = evbeNiaViewMenu.envTemperatureView;
                if (textView != null) {
                    textView.setText(textView.getContext().getString(R.string.beep_temperature) + " " + str + textView.getContext().getString(R.string.thermo_unit_celsius));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("envTemperature");
                throw null;
            }
            default: {
                EvbeNiaViewMenu evbeNiaViewMenu2 = this.menu;
                Integer num = (Integer) obj;
                Intrinsics.checkNotNullParameter(evbeNiaViewMenu2, "this$0");
                // A null temperature throws here, before the picker is touched.
                Intrinsics.checkNotNullExpressionValue(num, "temperature");
                int intValue = num.intValue();
                NumberPicker numberPicker = evbeNiaViewMenu2.temperaturePicker;
                if (numberPicker != null) {
                    // NumberPicker.setValue does not call the picker's OnValueChangeListener, so
                    // this update is not passed back into the view model.
                    numberPicker.setValue(intValue);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("temperaturePicker");
                    throw null;
                }
            }
        }
    }
}
