/*
 * Callback interface with a single no-argument onReady method returning nothing.
 */
package devicesetup;

public interface ReadyCallback {
    void onReady();
}
