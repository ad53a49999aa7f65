/*
 * Updates the beep control menu's views when an observed value changes, and the instance's kind
 * decides whether that value is an operation mode or a capability config. For a mode it picks an
 * icon and a label string and puts both on the mode view. For a config it enables or masks the
 * temperature picker and its unit view, and enables or disables the fan controls. Every view is
 * read from the menu, which must have it set before a value arrives, or the Kotlin runtime throws
 * UninitializedPropertyAccessException.
 */
package app.evbenia;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.main.device.controlmenu.beep.EvbeNiaViewMenu;
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.Capability;
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepControls;

import kotlin.NoWhenBranchMatchedException;


public final class BeepMenuConfigObserver implements Observer {
    /**
     * Selects the handler: 0 treats each value as an operation mode, and any other number treats
     * it as a capability config.
     */
    public final int kind;
    public final EvbeNiaViewMenu menu;

    public BeepMenuConfigObserver(EvbeNiaViewMenu menu, int kind) {
        this.kind = kind;
        this.menu = menu;
    }

    /**
     * Casts the value to the type its kind expects, so a value of another type fails with
     * ClassCastException before any view changes.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                EvbeNiaViewMenu evbeNiaViewMenu = this.menu;
                NDBeepControls.OperationMode operationMode = (NDBeepControls.OperationMode) obj;
                Intrinsics.checkNotNullParameter(evbeNiaViewMenu, "this$0");
                Intrinsics.checkNotNullExpressionValue(operationMode, "operationMode");
                TextView textView = evbeNiaViewMenu.modeView;
                if (textView != null) {
                    // Maps the mode to 1–5: AUTO is 1, AC is 2, HEATING is 3 and DRY is 4, and any
                    // other mode falls through to 5, the fan case. HEATING, for example, gives the
                    // ic_aircon_heat icon and the code "67".
                    int modeCase = operationMode == NDBeepControls.OperationMode.AUTO ? 1 : operationMode == NDBeepControls.OperationMode.AC ? 2
                            : operationMode == NDBeepControls.OperationMode.HEATING ? 3 : operationMode == NDBeepControls.OperationMode.DRY ? 4 : 5;
                    int iconRes;
                    // Both switches must cover the same cases, so the icon and the label match.
                    switch (modeCase) {
                        case 1:
                            iconRes = R.drawable.ic_aircon_auto;
                            break;
                        case 2:
                            iconRes = R.drawable.ic_aircon_ac;
                            break;
                        case 3:
                            iconRes = R.drawable.ic_aircon_heat;
                            break;
                        case 4:
                            iconRes = R.drawable.ic_aircon_dry;
                            break;
                        case 5:
                            iconRes = R.drawable.ic_aircon_fan;
                            break;
                        // Unreachable, because modeCase is always 1 to 5; the same holds for the
                        // second switch.
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    Drawable drawable = ContextCompat.getDrawable(textView.getContext(), iconRes);
                    Context context = textView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "it.context");
                    // The label is looked up by resource name rather than by a fixed id, and this
                    // code becomes the suffix of that name.
                    String modeCode;
                    switch (modeCase) {
                        case 1:
                            modeCode = "65";
                            break;
                        case 2:
                            modeCode = "66";
                            break;
                        case 3:
                            modeCode = "67";
                            break;
                        case 4:
                            modeCode = "68";
                            break;
                        case 5:
                            modeCode = "69";
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    // getIdentifier returns 0 when the app package has no string of that name.
                    // DRY, for example, looks up device_control_aircon_mode_68.
                    int identifier = context.getResources().getIdentifier(Intrinsics.stringPlus("device_control_aircon_mode_", modeCode), "string", context.getPackageName());
                    // Fall back to the generic mode label when no string exists for the code.
                    String string;
                    if (identifier == 0) {
                        string = context.getString(R.string.device_control_aircon_mode_64);
                        Intrinsics.checkNotNullExpressionValue(string, "{\n        context.getStr\u20264) // default other\n    }");
                    } else {
                        string = context.getString(identifier);
                        Intrinsics.checkNotNullExpressionValue(string, "{\n        context.getString(resId)\n    }");
                    }
                    // Label and icon are applied together, with the icon at the start edge at its
                    // intrinsic size. The return skips the throw below.
                    textView.setText(string);
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                    return;
                }
                // Reached only when the mode view was never set. This call always throws, so the
                // throw null after it never runs.
                Intrinsics.throwUninitializedPropertyAccessException("modeState");
                throw null;
            }
            default: {
                EvbeNiaViewMenu evbeNiaViewMenu2 = this.menu;
                Capability.Config config = (Capability.Config) obj;
                Intrinsics.checkNotNullParameter(evbeNiaViewMenu2, "this$0");
                Intrinsics.checkNotNullExpressionValue(config, "config");
                // Each view is checked in turn. If a later one is unset, the method throws after
                // the earlier ones have already been updated.
                NumberPicker numberPicker = evbeNiaViewMenu2.temperaturePicker;
                if (numberPicker != null) {
                    // The picker is enabled only when the config allows temperature setting. Its
                    // foreground is transparent when enabled, and when disabled it is the
                    // fixed_white_alpha_65 colour laid over it as a mask.
                    numberPicker.setEnabled(config.getTemperatureSetting());
                    numberPicker.setForeground(numberPicker.isEnabled() ? new ColorDrawable(numberPicker.getContext().getColor(android.R.color.transparent)) : new ColorDrawable(numberPicker.getContext().getColor(R.color.fixed_white_alpha_65)));
                    View view = evbeNiaViewMenu2.temperatureUnitView;
                    if (view != null) {
                        // The unit view gets the same mask. It reads the config directly, which
                        // agrees with the picker's new enabled state.
                        view.setForeground(config.getTemperatureSetting() ? new ColorDrawable(view.getContext().getColor(android.R.color.transparent)) : new ColorDrawable(view.getContext().getColor(R.color.fixed_white_alpha_65)));
                        TextView textView2 = evbeNiaViewMenu2.fanTitleView;
                        if (textView2 != null) {
                            // The fan title, the fan value and both step buttons all follow
                            // getAirFlow, so they are enabled or disabled together.
                            textView2.setEnabled(config.getAirFlow());
                            TextView textView3 = evbeNiaViewMenu2.fanView;
                            if (textView3 != null) {
                                textView3.setEnabled(config.getAirFlow());
                                View view2 = evbeNiaViewMenu2.fanPrevButton;
                                if (view2 != null) {
                                    view2.setEnabled(config.getAirFlow());
                                    View view3 = evbeNiaViewMenu2.fanNextButton;
                                    if (view3 != null) {
                                        view3.setEnabled(config.getAirFlow());
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("fanNext");
                                        throw null;
                                    }
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("fanPrev");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("fanState");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("fanTitle");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("temperatureUnit");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("temperaturePicker");
                throw null;
            }
        }
    }
}
