/*
 * Type that PwdWhiteListFragmentBase casts its component to, then calls inject once.
 */
package app.devicesetup;

public interface PwdWhiteListInjector {
    void inject();
}
