/*
 * Declares the injection call HiltStableConnectionBase makes on attach.
 */
package app.devicesetup.atto;

public interface StableConnectionEntryPoint {
  void injectStableConnectionFragment();
}
