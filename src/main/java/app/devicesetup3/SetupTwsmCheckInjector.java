/*
 * Single no-argument injection hook that the fragment's component is cast to.
 */
package app.devicesetup3;

public interface SetupTwsmCheckInjector {
    void inject();
}
