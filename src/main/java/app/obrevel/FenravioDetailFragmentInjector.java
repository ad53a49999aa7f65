/*
 * Injection call the fragment component is cast to on first attach.
 */
package app.obrevel;

public interface FenravioDetailFragmentInjector {
  void injectFenravioDetailFragment();
}
