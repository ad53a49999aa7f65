/*
 * Contract whose inject() HiltCubeSettingFragment calls once, on its first attach.
 */
package app.devicesettings;

public interface CubeSettingInjector {
    public void inject();
}
