/*
 * Contract that NetworkSettingActivityListener casts the activity component to before calling
 * inject.
 */
package app.devicesettings;

public interface NetworkSettingActivityInjector {
    public void inject();
}
