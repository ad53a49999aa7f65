/*
 * The single hook that the fragment base calls once to inject its dependencies.
 */
package app.pelvotra;

public interface FragmentInjector {

    void inject();
}
