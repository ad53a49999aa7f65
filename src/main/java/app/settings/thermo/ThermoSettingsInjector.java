/*
 * Interface the fragment component is cast to; BaseSettingFragment calls it on first attach.
 */
package app.settings.thermo;

public interface ThermoSettingsInjector {
    void inject();
}
