/*
 * Callback interface with one no-argument method, onSetupGuideRequested, returning nothing.
 */
package devicesetup;

public interface SetupGuideCallback {
    void onSetupGuideRequested();
}
