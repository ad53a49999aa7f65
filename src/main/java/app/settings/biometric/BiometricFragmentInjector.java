/*
 * Callback the Hilt component exposes to inject a biometric fragment.
 */
package app.settings.biometric;

public interface BiometricFragmentInjector {
    void injectFragment();
}
