/*
 * Callback interface with one no-argument method, onSetupEntryRequested, returning nothing.
 */
package devicesetup;

public interface SetupEntryCallback {
    void onSetupEntryRequested();
}
