package app.ui.modbusparams;

import android.view.View;
import android.widget.CompoundButton;


import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.ModbusParamsFragment;

import app.binding.UsbNetworkSettingsBinding;

/**
 * Shows the USB network panel while the switch is on and hides it while it is off.
 */
public final class UsbNetworkToggleListener implements CompoundButton.OnCheckedChangeListener {
  public final UsbNetworkSettingsBinding binding;
  public final ModbusParamsFragment fragment;

  public UsbNetworkToggleListener(UsbNetworkSettingsBinding usbNetworkSettingsBinding, ModbusParamsFragment modbusParamsFragment) {
    this.binding = usbNetworkSettingsBinding;
    this.fragment = modbusParamsFragment;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    UsbNetworkSettingsBinding this_apply = this.binding;
    ModbusParamsFragment this$0 = this.fragment;
    int i = ModbusParamsFragment.DEFAULT_INDEX2;
    Checks.checkParameter(this_apply, "$this_apply");
    Checks.checkParameter(this$0, "this$0");
    View usbNetworkView = this_apply.contentLayout;
    Checks.checkExpression(usbNetworkView, "usbNetworkView");
    // 0 is View.VISIBLE and 8 is View.GONE, so the hidden panel takes no layout space.
    usbNetworkView.setVisibility(checked ? 0 : 8);
    if (checked) {
      // The configs are refilled from the fragment's usbNetworks only when the switch is turned
      // on.
      this$0.showEthernetConfigs(this$0.usbNetworks);
      return;
    }
  }
}
