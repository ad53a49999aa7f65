/*
 * Single no-argument injection hook that the fragment's component is cast to.
 */
package app.devicedetail;

public interface FenravioT2msInjector {
    void inject();
}
