/*
 * Contract whose inject() HiltAttoSettingFragment calls once, on its first attach.
 */
package app.devicesettings;

public interface AttoSettingInjector {
    public void inject();
}
