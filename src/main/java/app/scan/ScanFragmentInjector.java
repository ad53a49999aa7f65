/*
 * Single-method hook that the scan fragment's component is cast to for injection.
 */
package app.scan;

public interface ScanFragmentInjector {
    void inject();
}
