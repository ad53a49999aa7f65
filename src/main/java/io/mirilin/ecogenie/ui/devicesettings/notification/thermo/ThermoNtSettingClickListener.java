package io.mirilin.ecogenie.ui.devicesettings.notification.thermo;

import android.view.View;

/**
 * One click listener serves two threshold rows, and mode picks which one. Each branch sets up the
 * shared picker view model and then shows a bottom sheet: the screen's own picker members do both
 * (the compiled form of this class held their inlined showBottomSheetDialog expansion, whose
 * compiler-generated classes have no source).
 */
public final class ThermoNtSettingClickListener implements View.OnClickListener {
    public final int mode;

    public final ThermoNtSettingFragment fragment;

    public ThermoNtSettingClickListener(ThermoNtSettingFragment thermoNtSettingFragment, int mode) {
        this.mode = mode;
        this.fragment = thermoNtSettingFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Mode 0: open the picker for the "humidity above" threshold (only while the row's
                // switch is checked; the range starts one above the "below" value).
                this.fragment.showHumidityGTPicker();
                return;
            default:
                // Other modes: open the picker for the "temperature below" threshold, in the
                // user's temperature scale.
                this.fragment.showTemperatureLTPicker();
                return;
        }
    }
}
