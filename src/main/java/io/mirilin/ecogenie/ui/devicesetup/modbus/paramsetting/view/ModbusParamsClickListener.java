package io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view;

import android.view.View;

/**
 * Clicks on the Modbus parameters screen: 0 Next (register the device), 1 baud rate picker,
 * anything else the stop bits picker.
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
        switch (kind) {
            case 0:
                fragment.onNextClick();
                return;
            case 1:
                fragment.showBaudRatePicker();
                return;
            default:
                fragment.showStopBitPicker();
        }
    }
}
