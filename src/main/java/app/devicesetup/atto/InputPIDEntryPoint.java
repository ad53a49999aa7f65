/*
 * Declares the injection call HiltInputPIDBase makes on attach.
 */
package app.devicesetup.atto;

public interface InputPIDEntryPoint {
  void injectInputPIDFragment();
}
