/*
 * Callback the activity's generated component implements to perform member injection.
 */
package app.devicelocation;

public interface LocationInjector {
    void inject();
}
