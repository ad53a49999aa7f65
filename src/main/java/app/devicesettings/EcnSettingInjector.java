/*
 * Contract whose inject() HiltEcnSettingFragment calls once, on its first attach.
 */
package app.devicesettings;

public interface EcnSettingInjector {
    public void inject();
}
