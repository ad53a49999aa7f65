/*
 * Single-method hook that the fragment's component is cast to for injection.
 */
package app.detail;

public interface DetailInjector {
    void inject();
}
