/*
 * Callback interface with one no-argument method, onSetupFinishRequested, returning nothing.
 */
package devicesetup;

public interface SetupFinishCallback {
    void onSetupFinishRequested();
}
