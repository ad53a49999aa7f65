/*
 * Declares the injection call HiltSetupAttoCheckBase makes on attach.
 */
package app.devicesetup.atto;

public interface SetupAttoCheckEntryPoint {
  void injectSetupAttoCheckFragment();
}
