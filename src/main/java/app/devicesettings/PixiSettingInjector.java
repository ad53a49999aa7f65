/*
 * Contract whose inject() HiltPixiSettingFragment calls once, on its first attach.
 */
package app.devicesettings;

public interface PixiSettingInjector {
    public void inject();
}
