/*
 * Declares a single no-argument injectFragment hook for a component.
 */
package hilt.fenravio;

public interface FenravioPvFragmentInjector {
   void injectFragment();
}
