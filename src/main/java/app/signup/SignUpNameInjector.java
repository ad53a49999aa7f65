/*
 * A component implements this one no-argument inject().
 */
package app.signup;

public interface SignUpNameInjector {
    void inject();
}
