/*
 * One observer class shared by several screens, with kind choosing the branch and fixing the types
 * that owner, target and the observed value are cast to. Kind 0 feeds the Modbus slave id from a
 * validity flag, and 2 fills a device list from a device-info resource. Kinds 3 and 4 hand gateway
 * results to the device entry screen, kind 1 ignores its value, and any other kind passes a
 * forgot-password event on. Mismatched types for a kind fail with ClassCastException.
 */
package app.ui.modbusparams;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;



import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo;
import io.mirilin.ecogenie.storage.db.data.DeviceInfo;
import io.mirilin.ecogenie.storage.db.data.GatewayInfo;
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.ModbusParamsFragment;
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.FenravioDetailFragment;
import io.mirilin.ecogenie.ui.main.device.entry.DeviceEntryFragment;
import io.mirilin.ecogenie.ui.main.device.entry.DeviceEntryUtils;
import io.mirilin.ecogenie.ui.signin.forgetpassword.ForgetPasswordFragment;

import java.util.List;
import java.util.Objects;

import app.binding.UsbNetworkSettingsBinding;
import app.obrevel.FenravioDeviceInfo;
import app.obrevel.DeviceListAdapter;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

public final class ModbusFragmentObserver implements Observer<Object> {
  public final int kind;
  public final Object owner;
  public final Object target;

  /**
   * Owner and target are untyped here; their meaning depends on i, for example binding and
   * fragment for kind 0.
   */
  public ModbusFragmentObserver(Object obj, Object obj2, int i) {
    this.kind = i;
    this.owner = obj;
    this.target = obj2;
  }

  @Override
  public final void onChanged(Object obj) {
    // kind selects which screen this shared observer serves
    switch (this.kind) {
      case 0:
        {
          // Modbus TCP: a valid Modbus id (binding.secondInput) goes to the view model, an invalid one clears it.
          UsbNetworkSettingsBinding binding = (UsbNetworkSettingsBinding) this.owner;
          ModbusParamsFragment fragment = (ModbusParamsFragment) this.target;
          // Only Boolean.TRUE counts as valid; FALSE or null both clear the slave id.
          boolean valid = Boolean.TRUE.equals(obj);
          fragment.getModbusViewModel().getSlaveId().setValue(valid ? binding.secondInput.getText() : null);
          return;
        }
      case 1:
        // BaseWiFiFragment observes its access-point result itself; nothing to do here.
        return;
      case 2:
        {
          DeviceListAdapter this_apply = (DeviceListAdapter) this.owner;
          FenravioDetailFragment this$0 = (FenravioDetailFragment) this.target;
          Resource resource = (Resource) obj;
          Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
          Intrinsics.checkNotNullParameter(this$0, "this$0");
          Status status = resource.getStatus();
          // Statuses other than SUCCESS are ignored, as is a successful result with null data,
          // leaving the adapter's current list in place.
          switch (status) {
            case SUCCESS:
              {
                FenravioDeviceInfo deviceInfo = (FenravioDeviceInfo) resource.getData();
                if (deviceInfo == null) {
                  break;
                }
                // The model is set before the items, so the adapter already holds it when the new
                // list arrives.
                this_apply.setModel(deviceInfo.getDeviceModel());
                List<AccessoryInfo> infos = deviceInfo.getInfos();
                // Once the list is committed, the fragment knows its host device (for the control menus).
                Runnable callback = () -> this$0.setHostDevice(deviceInfo);
                Intrinsics.checkNotNullParameter(infos, "newList");
                // The callback is only attached for this one list update.
                this_apply.setRunnable(callback);
                this_apply.setItems(infos);
                this_apply.setRunnable(null);
                break;
              }
            default:
              break;
          }
          return;
        }
      case 3:
        // The target is the string passed on to the gateway status handler alongside the resource.
        DeviceEntryFragment.onGatewayNetworkStatus((DeviceEntryFragment) this.owner, (String) this.target, (Resource) obj);
        return;
      case 4:
        DeviceEntryUtils.showGatewayOfflineDialog((DeviceEntryFragment) this.owner, (DeviceInfo) this.target, (GatewayInfo) obj);
        return;
      default:
        ((ForgetPasswordFragment) this.owner).onForgotPasswordResult((String) this.target, (Event) obj);
        return;
    }
  }
}
