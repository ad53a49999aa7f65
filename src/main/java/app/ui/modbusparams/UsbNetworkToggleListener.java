/*
 * Reacts to the USB network switch by showing or hiding its settings panel and, when the switch is
 * turned on, asking the fragment to display its USB networks.
 */
package app.ui.modbusparams;

import android.view.View;
import android.widget.CompoundButton;

import app.binding.UsbNetworkSettingsBinding;
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.ModbusParamsFragment;

/** The USB network switch of the Modbus TCP parameters: shows the gateway's USB-Ethernet addresses. */
public final class UsbNetworkToggleListener implements CompoundButton.OnCheckedChangeListener {
  public final UsbNetworkSettingsBinding binding;
  public final ModbusParamsFragment fragment;

  public UsbNetworkToggleListener(UsbNetworkSettingsBinding usbNetworkSettingsBinding, ModbusParamsFragment modbusParamsFragment) {
    this.binding = usbNetworkSettingsBinding;
    this.fragment = modbusParamsFragment;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    // GONE rather than INVISIBLE, so the hidden panel takes no space; turning the switch off does
    // not clear any configs already shown.
    binding.contentLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
    if (checked) {
      fragment.showEthernetConfigs(fragment.getUsbNetworks());
    }
  }
}
