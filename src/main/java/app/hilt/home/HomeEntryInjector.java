/*
 * The home fragment's component is cast to this so onAttach can run injection.
 */
package app.hilt.home;

public interface HomeEntryInjector {
  void inject();
}
