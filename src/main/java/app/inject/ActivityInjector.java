/*
 * Marker interface that an activity's generated component is cast to, so that it can be asked to
 * inject.
 */
package app.inject;

public interface ActivityInjector {
    void inject();
}
