/*
 * Injection hook that the component returned by HiltBrouteConfigFragment.generatedComponent must
 * implement.
 */
package hilt.broute;

public interface BrouteFragmentInjector {
   void injectFragment();
}
