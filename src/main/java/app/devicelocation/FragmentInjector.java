/*
 * Callback a fragment's generated component implements to inject that fragment's members.
 */
package app.devicelocation;

public interface FragmentInjector {
    void injectFragment();
}
