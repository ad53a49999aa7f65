/*
 * Sends a click on a Modbus RTU picker row to the fragment: kind 0 opens the serial port picker
 * and every other value opens the parity picker, ignoring which view was clicked.
 */
package io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view;

import android.view.View;

/** Picker rows of the Modbus RTU parameters: 0 serial port, anything else parity. */
public final class PickerClickListener implements View.OnClickListener {
    public final int kind;
    public final ModbusParamsFragment fragment;

    public PickerClickListener(ModbusParamsFragment modbusParamsFragment, int i) {
        this.kind = i;
        this.fragment = modbusParamsFragment;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            fragment.showSerialPortPicker();
        } else {
            fragment.showParityPicker();
        }
    }
}
