/*
 * Declares a no-argument callback that signals a result, carrying no data.
 */
package app.devicelocation;

public interface ResultCallback {
    void onResult();
}
