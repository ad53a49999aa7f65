/*
 * Type that PwdPurposeFragmentBase casts its component to, then calls inject once.
 */
package app.devicesetup;

public interface PwdPurposeInjector {
    void inject();
}
