/*
 * Contract whose inject() HiltSmartMeterSettingFragment calls once, on its first attach.
 */
package app.devicesettings;

public interface SmartMeterSettingInjector {
    public void inject();
}
