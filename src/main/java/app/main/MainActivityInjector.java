/*
 * Single-method hook that the activity's component is cast to for injection.
 */
package app.main;

public interface MainActivityInjector {
    void inject();
}
