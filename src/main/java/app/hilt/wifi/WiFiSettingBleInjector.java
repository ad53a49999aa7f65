/*
 * The BLE WiFi setting component is cast to this to inject the fragment.
 */
package app.hilt.wifi;

public interface WiFiSettingBleInjector {
  void inject();
}
