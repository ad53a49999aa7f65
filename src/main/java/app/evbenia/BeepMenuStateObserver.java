/*
 * Shows the beep's humidity and fan speed on the control menu. Kind 0 formats a humidity string
 * into the humidity view, and any other kind turns an air flow rate into a label on the fan view.
 * Both paths need the menu's views set first, otherwise the Kotlin runtime throws.
 */
package app.evbenia;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.main.device.controlmenu.beep.EvbeNiaViewMenu;
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepControls;

public final class BeepMenuStateObserver implements Observer {
    public final int kind;
    public final EvbeNiaViewMenu menu;

    public BeepMenuStateObserver(EvbeNiaViewMenu menu, int kind) {
        this.kind = kind;
        this.menu = menu;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                EvbeNiaViewMenu evbeNiaViewMenu = this.menu;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(evbeNiaViewMenu, "this$0");
                TextView textView = evbeNiaViewMenu.envHumidityView;
                if (textView != null) {
                    // With str "55" the text is the beep_humidity label, a space, then "55%".
                    textView.setText(textView.getContext().getString(R.string.beep_humidity) + " " + str + "%");
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("envHumidity");
                throw null;
            }
            default: {
                EvbeNiaViewMenu evbeNiaViewMenu2 = this.menu;
                NDBeepControls.AirFlowRate airFlowRate = (NDBeepControls.AirFlowRate) obj;
                Intrinsics.checkNotNullParameter(evbeNiaViewMenu2, "this$0");
                Intrinsics.checkNotNullExpressionValue(airFlowRate, "flowRate");
                TextView textView2 = evbeNiaViewMenu2.fanView;
                // The view is checked before the rate switch, so an unset view throws even for a
                // rate that would leave the text unchanged.
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fanState");
                    throw null;
                }
                switch (airFlowRate) {
                    // Auto reuses the device_control_aircon_mode_65 string rather than a string of
                    // its own.
                    case Auto:
                        textView2.setText(R.string.device_control_aircon_mode_65);
                        return;
                    case Level1:
                        textView2.setText(R.string.air_flow_low);
                        return;
                    case Level2:
                        textView2.setText(R.string.air_flow_median);
                        return;
                    case Level3:
                        textView2.setText(R.string.air_flow_high);
                        return;
                    // Any other rate returns without touching the text, so the previous label
                    // stays.
                    default:
                        return;
                }
            }
        }
    }
}
