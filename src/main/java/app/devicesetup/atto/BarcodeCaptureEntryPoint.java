/*
 * Declares the injection call HiltBarcodeCaptureBase makes on attach.
 */
package app.devicesetup.atto;

public interface BarcodeCaptureEntryPoint {
  void injectBarcodeCaptureFragment();
}
