/*
 * Injection entry point that the camera detail fragment base casts its component to.
 */
package app.ui.camdetail;

public interface CamDetailInjector {
    void inject();
}
